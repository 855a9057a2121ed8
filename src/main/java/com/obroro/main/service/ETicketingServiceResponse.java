/*
 * Lists the outcomes of a ticket reading run against a central, each paired with a fixed
 * user-facing message returned by getDescription.
 */
package com.obroro.main.service;

public enum ETicketingServiceResponse {

	ERROR("Erro ao efetuar a leitura da central: Impossível conectar. Verifique seu usuário e senha e se a central está acessível via rede"), SUCCESS("Leitura da Central concluída com sucesso"), ALREADY_TICKETING("Central já se encontra efetuando a leitura pelo agendamento"), HAS_NO_TICKET("A Central não possui bilhetes para serem lidos"), INTERNAL_ERROR(""), WARNING("");

	/**
	 * Set once by the constructor and never reassigned in this enum.
	 */
	private String description;

	private ETicketingServiceResponse(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
