/*
 * Wraps a list of JDistinctTagsDto entries under one tags property; the getter returns that same
 * list.
 */
package com.obroro.main.api.phonebook;

import java.util.List;

public class JDistinctSubscriberTagsDto {

	private List<JDistinctTagsDto> tags;

	public List<JDistinctTagsDto> getTags() {
		return tags;
	}

	public void setTags(List<JDistinctTagsDto> tags) {
		this.tags = tags;
	}
}
