/*
 * Monetary figures of a calculated call: base value, tax factor, taxed value and profit figures,
 * all held as Float.
 */
package com.obroro.main.machine.model.output;

/**
 * Classe de informações de Saída de dados calculado na tarifa.
 *
 */
public class JTariffOutput {

	/**
	 * Every field starts at 0f, so getters return zero rather than null before a stage writes
	 * them; a setter called with null replaces that zero with null.
	 */
	private Float tax = 0f;
	private Float profit = 0f;

	private Float calculatedProfitValue = 0f;
	private Float calculatedValue = 0f;
	private Float taxCalculatedValue = 0f;

	public Float getTax() {
		return tax;
	}
	
	/**
	 * The calc-method stage sets this to the ICMS factor, or to 0 for the service calculation
	 * method.
	 */
	public JTariffOutput setTax(Float tax) {
		this.tax = tax;
		return this;
	}
	
	public Float getProfit() {
		return profit;
	}
	
	public JTariffOutput setProfit(Float profit) {
		this.profit = profit;
		return this;
	}
	
	public Float getCalculatedProfitValue() {
		return calculatedProfitValue;
	}
	
	public JTariffOutput setCalculatedProfitValue(Float calculatedProfitValue) {
		this.calculatedProfitValue = calculatedProfitValue;
		return this;
	}
	
	public Float getCalculatedValue() {
		return calculatedValue;
	}
	
	public JTariffOutput setCalculatedValue(Float calculatedValue) {
		this.calculatedValue = calculatedValue;
		return this;
	}
	
	public Float getTaxCalculatedValue() {
		return taxCalculatedValue;
	}
	
	public JTariffOutput setTaxCalculatedValue(Float taxCalculatedValue) {
		this.taxCalculatedValue = taxCalculatedValue;
		return this;
	}
}
