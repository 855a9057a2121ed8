/*
 * Pairs an extension's display text with its tags, both set once in the constructor; no setters
 * exist.
 */
package com.obroro.main.model;

public class JExtensionLineData {

	private String extensionExhibition;
	private String tags;

	public JExtensionLineData(String extensionExhibition, String tags) {
		this.extensionExhibition = extensionExhibition;
		this.tags = tags;
	}

	public String getExtensionExhibition() {
		return extensionExhibition;
	}

	public String getTags() {
		return tags;
	}
}
