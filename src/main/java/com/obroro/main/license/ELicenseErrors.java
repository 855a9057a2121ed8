/*
 * Enum of license-control outcomes, each with a user-facing description and a separate log
 * message. JLicenseManagerComponent returns the description of LICENSE_BLOCKED,
 * INTERNAL_ERROR_ON_LOADING or LICENSE_NUMBER_EXCEEDED when it denies an extension.
 */
package com.obroro.main.license;

public enum ELicenseErrors {
	/**
	 * SUCCESS is the one constant whose log message is empty.
	 */
	SUCCESS("sucesso", ""),
	LICENSE_NUMBER_EXCEEDED("Número de ramais excedidos. Contate a Acme para mais licenças.", "Número de ramais excedidos."),
	INTERNAL_ERROR_ON_LOADING("Erro interno do controle de licenças", "Erro interno do controle de licenças -  impossível carregar ou gerenciar."),
	LICENSE_BLOCKED("Licença Bloqueada", "Licença Bloqueada"),
	RESET_LICENSES_MAN("Erro ao resetar o gerenciamento do sistema", "Erro ao resetar o gerenciamento do sistema"),
	RESTART_NOT_NEEDED("Os requisitos para reset não foram atingidos", "Os requisitos para reset não foram atingidos");

	private String description;
	private String logMessage;

	private ELicenseErrors(String description, String logMessage) {
		this.description = description;
		this.logMessage = logMessage;
	}

	public String getDescription() {
		return description;
	}

	public String getLogMessage() {
		return logMessage;
	}
}
