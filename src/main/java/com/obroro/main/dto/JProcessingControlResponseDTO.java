/*
 * Builds responses to processing-control calls, pairing a processing status with a license status.
 * The constructor is private, so instances come only from the two success factories; success
 * starts true and has no setter, so every response reports success.
 */
package com.obroro.main.dto;

public class JProcessingControlResponseDTO {

	private boolean success = true;
	private JProcessingStatusDTO status;
	private JLicenseStatusDTO licenseStatus;

	private JProcessingControlResponseDTO() {
	}

	public boolean isSuccess() {
		return success;
	}

	public JProcessingStatusDTO getStatus() {
		return status;
	}

	public void setStatus(JProcessingStatusDTO status) {
		this.status = status;
	}


	public static JProcessingControlResponseDTO success() {
		return new JProcessingControlResponseDTO();
	}

	public void setLicenseStatus(JLicenseStatusDTO licenseStatus) {
		this.licenseStatus = licenseStatus;
	}
	
	public JLicenseStatusDTO getLicenseStatus() {
		return licenseStatus;
	}

	/**
	 * Creates a bare response, then sets both parts; either may be null.
	 */
	public static JProcessingControlResponseDTO success(JProcessingStatusDTO status, JLicenseStatusDTO license) {
		JProcessingControlResponseDTO response = success();
		response.setStatus(status);
		response.setLicenseStatus(license);
		return response;
	}
	
}
