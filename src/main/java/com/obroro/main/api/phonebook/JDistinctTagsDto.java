/*
 * Holds one tag name; JDistinctSubscriberTagsDto keeps a list of these.
 */
package com.obroro.main.api.phonebook;

public class JDistinctTagsDto {

	private String tagName;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
}
