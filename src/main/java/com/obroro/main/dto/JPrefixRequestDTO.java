/*
 * Carries a prefix in a request: its id, the prefix text, an inverted form, and the locality name
 * and its UF. The class only stores what callers supply and derives nothing; invertedPrefix is not
 * computed from prefix here.
 */
package com.obroro.main.dto;

public class JPrefixRequestDTO {
	
	private Integer idPrefix;
	private String prefix;
	private String invertedPrefix;
	
	private String locality;
	
	private String localityUF;
	
	/**
	 * getidPrefix/setidPrefix and getIdPrefix/setIdPrefix read and write the same idPrefix field,
	 * so either pair can be used interchangeably.
	 */
	public Integer getidPrefix() {
		return idPrefix;
	}
	
	public void setidPrefix(Integer idPrefix) {
		this.idPrefix = idPrefix;
	}
	
	public String getPrefix() {
		return prefix;
	}
	
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	public String getInvertedPrefix() {
		return invertedPrefix;
	}
	
	public void setInvertedPrefix(String invertedPrefix) {
		this.invertedPrefix = invertedPrefix;
	}
	
	
	public Integer getIdPrefix() {
		return idPrefix;
	}
	
	public void setIdPrefix(Integer idPrefix) {
		this.idPrefix = idPrefix;
	}


	public String getLocality() {
		return locality;
	}


	public void setLocality(String locality) {
		this.locality = locality;
	}


	public String getLocalityUF() {
		return localityUF;
	}


	public void setLocalityUF(String localityUF) {
		this.localityUF = localityUF;
	}

	@Override
	public String toString() {
		return "JPrefixRequestDTO{" +
				"idPrefix=" + idPrefix +
				", prefix=" + prefix +
				", invertedPrefix=" + invertedPrefix +
				", locality=" + locality +
				", localityUF=" + localityUF +
				'}';
	}
}
