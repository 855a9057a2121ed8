/*
 * Bundles three lists of JItemDTO for reports (classifications, phone numbers and extension
 * lines), each null until its setter is called and stored as passed.
 */
package com.obroro.main.dto;

import java.util.List;

public class JReportInitDataDTO {
	
	private List<JItemDTO> classifications;
	private List<JItemDTO> phoneNumbers;
	private List<JItemDTO> extensionLines;

	public List<JItemDTO> getClassifications() {
		return classifications;
	}

	public void setClassifications(List<JItemDTO> classifications) {
		this.classifications = classifications;
	}

	public List<JItemDTO> getPhoneNumbers() {
		return phoneNumbers;
	}

	public void setPhoneNumbers(List<JItemDTO> phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public List<JItemDTO> getExtensionLines() {
		return extensionLines;
	}

	public void setExtensionLines(List<JItemDTO> extensionLines) {
		this.extensionLines = extensionLines;
	}

}
