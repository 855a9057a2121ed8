/*
 * Carries tariff settings: two flags, byMinute and shouldTariff, plus a boxed duration and value.
 */
package com.obroro.main.dto;

public class JTariffServiceDTO {

	private boolean byMinute;
	private boolean shouldTariff;
	private Integer duration;
	/**
	 * On a new object the flags are false, while duration and value start as null.
	 */
	private Double value;

	public boolean isByMinute() {
		return byMinute;
	}

	public void setByMinute(boolean byMinute) {
		this.byMinute = byMinute;
	}

	public boolean isShouldTariff() {
		return shouldTariff;
	}

	public void setShouldTariff(boolean shouldTariff) {
		this.shouldTariff = shouldTariff;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}
}
