/*
 * Mutable value object holding a route id, a tronco, an originalNumber string and a receivedCall
 * flag, all set by the constructor and exposed through getters and setters.
 */
package com.obroro.main.statemachine;

public class JTicketCutOut {

	/**
	 * The int fields default to 0 and cannot be null, unlike the Integer ids in the input classes;
	 * only originalNumber can be null.
	 */
	private int idRoute;
	private int tronco;
	private String originalNumber;
	private boolean receivedCall;

	public JTicketCutOut(int idRoute, int tronco, String originalNumber,
			boolean receivedCall) {
		super();
		this.idRoute = idRoute;
		this.tronco = tronco;
		this.originalNumber = originalNumber;
		this.receivedCall = receivedCall;
	}

	public int getIdRoute() {
		return idRoute;
	}

	public void setIdRoute(int idRoute) {
		this.idRoute = idRoute;
	}

	public int getTronco() {
		return tronco;
	}

	public void setTronco(int tronco) {
		this.tronco = tronco;
	}

	public String getOriginalNumber() {
		return originalNumber;
	}

	public void setOriginalNumber(String originalNumber) {
		this.originalNumber = originalNumber;
	}

	public boolean isReceivedCall() {
		return receivedCall;
	}

	public void setReceivedCall(boolean receivedCall) {
		this.receivedCall = receivedCall;
	}

	/**
	 * Prints all four fields, with a null originalNumber shown as the text null.
	 */
	@Override
	public String toString() {
		return "JTicketCutOut [idRoute=" + idRoute + ", tronco=" + tronco
				+ ", originalNumber=" + originalNumber + ", receivedCall="
				+ receivedCall + "]";
	}

}
