/*
 * A mutable bean for one report column. Every field starts null, and nothing here checks that
 * name, header or width are set or that the width is positive.
 */
package com.obroro.main.utils;

/**
 * One column of JGeneratePDF: the bean property name, the header text and the width.
 */
public class JReportMetaData {

	private String name;
	private String header;
	private Integer width;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public Integer getWidth() {
		return width;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
}
