/*
 * Wraps the result of checking one ticket as either a received ticket or a rejected one. Each
 * one-argument constructor fills one field and leaves the other null, and the no-argument
 * constructor leaves both null.
 */
package com.obroro.main.model;

import com.obroro.main.model.db.JInfoDbReceivedTicket;
import com.obroro.main.model.db.JInfoDbRejectedTicket;

public class JFluxApiPosValidateTicket {
	/**
	 * These fields are package-private, so classes in the same package can bypass the accessors.
	 * The setters do not clear the other field.
	 */
	JInfoDbReceivedTicket validTicket = null;
	JInfoDbRejectedTicket rejectedTicket = null;
	
	public JFluxApiPosValidateTicket(){
		this.validTicket = null;
		this.rejectedTicket = null;
	}
	
	public JFluxApiPosValidateTicket(JInfoDbReceivedTicket validTicket){
		this.validTicket = validTicket;
		this.rejectedTicket = null;
	}
	
	public JFluxApiPosValidateTicket(JInfoDbRejectedTicket rejectedTicket){
		this.validTicket = null;
		this.rejectedTicket = rejectedTicket;
	}
	
	public JInfoDbReceivedTicket getValidTicket() {
		return validTicket;
	}
	public void setValidTicket(JInfoDbReceivedTicket validTicket) {
		this.validTicket = validTicket;
	}
	public JInfoDbRejectedTicket getRejectedTicket() {
		return rejectedTicket;
	}
	public void setRejectedTicket(JInfoDbRejectedTicket rejectedTicket) {
		this.rejectedTicket = rejectedTicket;
	}
}
