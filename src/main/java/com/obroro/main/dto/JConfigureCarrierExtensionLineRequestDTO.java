/*
 * Pairs a carrier id with an extension line id for a configure request. The fields are public, so
 * they can be read or written directly as well as through the accessors.
 */
package com.obroro.main.dto;

public class JConfigureCarrierExtensionLineRequestDTO {

	public Integer carrierId;
	public Integer extensionLineId;

	public Integer getCarrierId() {
		return carrierId;
	}

	public void setCarrierId(Integer carrierId) {
		this.carrierId = carrierId;
	}

	public Integer getExtensionLineId() {
		return extensionLineId;
	}

	public void setExtensionLineId(Integer extensionLineId) {
		this.extensionLineId = extensionLineId;
	}

}
