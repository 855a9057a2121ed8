/*
 * Origin line data with two string fields, ddd and numberWithoutCarrier, whose setters return this
 * so both can be set in one chain.
 */
package com.obroro.main.machine.model.output;

/**
 * Classe de informações de saída do objeto Line (linha* Origem)
 *
 */
public class JLineOutput {

	private String ddd;
	private String numberWithoutCarrier;

	public String getDdd() {
		return ddd;
	}

	public JLineOutput setDdd(String ddd) {
		this.ddd = ddd;
		return this;
	}

	public String getNumberWithoutCarrier() {
		return numberWithoutCarrier;
	}

	public JLineOutput setNumberWithoutCarrier(String numberWithoutCarrier) {
		this.numberWithoutCarrier = numberWithoutCarrier;
		return this;
	}
}
