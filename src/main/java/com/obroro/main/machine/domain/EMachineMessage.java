/*
 * Error message templates, written in Portuguese, for failed lookups and invalid numbers during
 * calculation; each constant holds a String.format pattern that getMessage fills.
 */
package com.obroro.main.machine.domain;

public enum EMachineMessage {

	SITE_NOT_FOUND("Site não encontrado: %s"),
	ROUTE_NOT_FOUND("Rota não encontrada: %s."),
	CARRIER_NOT_FOUND("Operadora não encontrada. ID: %s."),
	LOCALITY_NOT_FOUND("Localidade não encontrada. ID: %s."),
	/**
	 * The only template with two placeholders: carrier first, then UF.
	 */
	REGION_NOT_FOUND("Região não encontrada. Operadora: %s, UF: %s."),
	DESTINATION_LOCALITY_NOT_FOUND("Localidade destino não encontrada. Prefixo: %s."),
	APPROXIMATE_DESTINATION_LOCALITY_NOT_FOUND("Localidade destino não encontrada. Prefixo Aproximado: %s."),
	COUNTRY_NOT_FOUND("País não encontrado. Código: %s."),
	TRANSPORT_CARRIER_NOT_FOUND("Operadora Transporte não encontrada. Código: %s."),
	NUMBER_NOT_VALID("Número inválido: %s."),
	TARIFF_NOT_FOUND("Degrau não encontrado: %s.");

	private String message;

	private EMachineMessage(String message) {

		this.message = message;
	}

	/**
	 * Arguments fill the %s slots in order; too few throws MissingFormatArgumentException, and
	 * extras are ignored.
	 */
	public String getMessage(Object... args) {
		
		return String.format(message, args);
	}
}
