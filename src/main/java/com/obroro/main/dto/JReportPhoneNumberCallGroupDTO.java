/*
 * Groups report calls under one number, keeping a call count and a running cost total beside the
 * list of calls.
 */
package com.obroro.main.dto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class JReportPhoneNumberCallGroupDTO {

	private String number;
	private Integer amount = 0;
	private BigDecimal partial = BigDecimal.ZERO;
	private List<JReportPhoneNumberCallDTO> calls;

	public JReportPhoneNumberCallGroupDTO() {
		this.calls = new ArrayList<>();
	}

	public JReportPhoneNumberCallGroupDTO(String number) {
		this.calls = new ArrayList<>();
		this.number = number;
	}

	/**
	 * Updates only the count and total, while addCall updates only the list, so both must be
	 * called to keep them in step. For example, add(1.50) then add(2.255) gives amount 2 and
	 * getPartial "3.75", since the tie 3.755 rounds down.
	 */
	public void add(BigDecimal cost) {
		this.amount++;
		this.partial = this.partial.add(cost);
	}

	public String getNumber() {
		return number;
	}

	public Integer getAmount() {
		return amount;
	}

	public String getPartial() {
		return partial.setScale(2, RoundingMode.HALF_DOWN).toString();
	}

	public List<JReportPhoneNumberCallDTO> getCalls() {
		return calls;
	}

	public void addCall(JReportPhoneNumberCallDTO call) {
		this.calls.add(call);
	}

}
