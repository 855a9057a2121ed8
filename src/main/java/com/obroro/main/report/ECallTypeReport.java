/*
 * Call direction codes for reports, each carrying the label shown for originated, received and
 * internal calls.
 */
package com.obroro.main.report;

public enum ECallTypeReport{

	O("Originadas"),
	R("Recebidas"),
	I("Internas");
  
	private final String callType;       

	private ECallTypeReport(final String callType) {
		this.callType = callType;
	}

	public String getValue(){ return this.callType; }
	
}
