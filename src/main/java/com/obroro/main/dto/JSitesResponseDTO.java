package com.obroro.main.dto;

public class JSitesResponseDTO {

	private Integer idSite;
	private String site;
	private String ddd;
	private String address;
	private String responsible;
	private String phone;
	private String obs;
	private String email;
	private String city;
	private String country;
	private Integer extesionLinesNumber;
	private String locality;
	private String localityUf;
	private String uf;
	private String area;
	private Boolean searchExtensionsByApi;

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getDdd() {
		return ddd;
	}

	public void setDdd(String ddd) {
		this.ddd = ddd;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getResponsible() {
		return responsible;
	}

	public void setResponsible(String responsible) {
		this.responsible = responsible;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getObs() {
		return obs;
	}

	public void setObs(String obs) {
		this.obs = obs;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Integer getExtesionLinesNumber() {
		return extesionLinesNumber;
	}

	public void setExtesionLinesNumber(Integer extesionLinesNumber) {
		this.extesionLinesNumber = extesionLinesNumber;
	}

	public String getLocality() {
		return locality;
	}

	public void setLocality(String locality) {
		this.locality = locality;
	}

	public String getLocalityUf() {
		return localityUf;
	}

	public void setLocalityUf(String localityUf) {
		this.localityUf = localityUf;
	}

	public String getUf() {
		return uf;
	}

	public void setUf(String uf) {
		this.uf = uf;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public Boolean getSearchExtensionsByApi() {
		return searchExtensionsByApi;
	}

	public void setSearchExtensionsByApi(Boolean searchExtensionsByApi) {
		this.searchExtensionsByApi = searchExtensionsByApi;
	}
}
