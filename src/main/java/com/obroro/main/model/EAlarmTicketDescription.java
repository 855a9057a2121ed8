/*
 * Gives Portuguese alarm texts for failures when fetching ticket files from a central over FTP: no
 * connection, no file, failed delete, bad credentials and read error.
 */
package com.obroro.main.model;

public enum EAlarmTicketDescription {
	
	atdFtpNoConnection ("Central não responde a tentativa de conexão"),	
	atdFtpNoFile ("Não existe arquivo de bilhetes na central para efetuar o download"),	
	atdFtpFailedToDelete ("Não foi possível deletar arquivo da central"),
	atdFtpWrongUserOrPwd ("Usuário ou senha incorretos"),
	atdFtpReadError ("Erro na leitura do arquivo");
	
	/**
	 * This is the message shown for the alarm; the constant name only selects it.
	 */
	private String description;	
	
	EAlarmTicketDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
}
