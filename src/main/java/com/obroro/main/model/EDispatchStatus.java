/*
 * Tracks whether an alarm notification was sent, failed or is pending. Each status has a numeric
 * type and a Portuguese message.
 */
package com.obroro.main.model;

public enum EDispatchStatus {
	
	dsSent(0, "Enviado com sucesso"), 
	dsNotSent(1, "Não enviado"), 
	dsWaitingToBeSend(2, "Aguardando envio");
	
	private Integer type;
	private String message;

	private EDispatchStatus(Integer type, String message) {
		this.type = type;
		this.message = message;
	}

	public Integer getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}
	
	/**
	 * Returns the message for the first status whose type matches, or null when none matches, for
	 * example for 3.
	 */
	public static String getMessageByType(Integer type) {
		for (EDispatchStatus t : EDispatchStatus.values()) {
			if (t.getType() == type)
				return t.getMessage();
		}
		
		return null;
	}
}
