/*
 * Labels printed beside report summary rows for each call category and the total. Every label ends
 * with a colon except TOTAL.
 */
package com.obroro.main.report;

public enum ESummaryName{

	EXTRAS("EXTRAS:"),
	RECEBIDAS("Recebidas:"),
	ORIGINADAS("Originadas:"),
	DDD("DDD:"),
	DDI("DDI:"),
	SERVICOS("Serviços:"),
	GRATUITAS("Gratuitas:"),
	CELULAR("Celular:"),
	LOCAIS("Locais:"),
	VOIP("Voip:"),
	TOTAL("Total");
  
	private final String summaryName;       

	private ESummaryName(final String callType) {
		this.summaryName = callType;
	}

	public String getValue(){ return this.summaryName; }
}
