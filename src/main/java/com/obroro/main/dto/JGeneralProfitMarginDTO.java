/*
 * Holds one boxed Float profit, which is null when the object is built empty; a Float keeps about
 * seven significant decimal digits.
 */
package com.obroro.main.dto;

public class JGeneralProfitMarginDTO {

	private Float profit;

	public JGeneralProfitMarginDTO() {
	}

	public JGeneralProfitMarginDTO(Float profit) {
		this.profit = profit;
	}

	public Float getProfit() {
		return profit;
	}

	public void setProfit(Float profit) {
		this.profit = profit;
	}
}
