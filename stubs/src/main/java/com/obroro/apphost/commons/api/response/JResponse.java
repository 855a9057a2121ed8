// Stand-in for the maker's shared API types library (com.obroro.apphost.commons).
package com.obroro.apphost.commons.api.response;

public class JResponse<T> {

	private T data;

	public JResponse() {
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
