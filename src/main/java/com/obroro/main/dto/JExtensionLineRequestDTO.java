/*
 * Mutable request object that holds one extension line's number text, description, email, tags and
 * five numeric ids. The accessors only store and return values, with no validation, defaults or
 * conversion.
 */
package com.obroro.main.dto;

public class JExtensionLineRequestDTO {

	/**
	 * Boxed Integer, so it stays null until set, and the setter stores whatever it receives,
	 * including null.
	 */
	private Integer idExtensionLine;
	private String extensionLine;
	private String description;
	private String email;
	/**
	 * Each of these five ids is boxed and null when unset, and nothing here checks that they agree
	 * or exist.
	 */
	private Integer idArea;
	private Integer idSector;
	private Integer idCost;
	private Integer idDepartment;
	private Integer idSite;
	/**
	 * Tags are kept as one String, and this class defines no separator or parsing for it.
	 */
	private String tags;
	
	public Integer getIdExtensionLine() {
		return idExtensionLine;
	}
	public void setIdExtensionLine(Integer extensionLineId) {
		this.idExtensionLine = extensionLineId;
	}
	public String getExtensionLine() {
		return extensionLine;
	}
	public void setExtensionLine(String extensionLine) {
		this.extensionLine = extensionLine;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public Integer getIdArea() {
		return idArea;
	}
	public void setIdArea(Integer areaId) {
		this.idArea = areaId;
	}
	public Integer getIdSector() {
		return idSector;
	}
	public void setIdSector(Integer sectorId) {
		this.idSector = sectorId;
	}
	public Integer getIdCost() {
		return idCost;
	}
	public void setIdCost(Integer coustId) {
		this.idCost = coustId;
	}
	public Integer getIdDepartment() {
		return idDepartment;
	}
	public void setIdDepartment(Integer departmentId) {
		this.idDepartment = departmentId;
	}
	public Integer getIdSite() {
		return idSite;
	}
	public void setIdSite(Integer siteId) {
		this.idSite = siteId;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	
	
}
