/*
 * Maps call statuses from the Flux API to the lowercase strings it uses.
 */
package com.obroro.main.model;

public enum EFluxCallStatus {
	fluxAnswered("answered"),
	fluxBusy("busy"),
	fluxNoAnswer("no answer"),
	fluxCalnceled("cancel"),
	fluxCongestion("congestion"),
	fluxChanunavail("chanunavail"),
	fluxRejected("dontcall"),
	fluxTorture("torture"),
	fluxInvalid("invalidargs"),
	fluxFailed("failed"),
	fluxUnknown("unknow");
	
	/**
	 * There is no lookup from a raw string to a constant here, so callers match incoming text
	 * against getValue(), which is case-sensitive.
	 */
	private String value;

	private EFluxCallStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}	
}
