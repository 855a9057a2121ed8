/*
 * A plain bean holding one typed list. The content stays null until setContent is called.
 */
package com.obroro.main.utils;

import java.util.List;

/**
 * Page of the Flux API; only its content is read.
 */
public class JPage<T> {

	private List<T> content;

	public List<T> getContent() {
		return content;
	}

	public void setContent(List<T> content) {
		this.content = content;
	}
}
