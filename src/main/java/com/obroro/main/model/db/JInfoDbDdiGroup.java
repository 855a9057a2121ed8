/*
 * Pairs a group id and name with a list of JCountryRequestDTO entries; unlike the row models
 * beside it, no field has a JFieldDatabase name and there is no no-arg constructor.
 */
package com.obroro.main.model.db;

import com.obroro.main.dto.JCountryRequestDTO;

import java.util.List;

public class JInfoDbDdiGroup {

	private Integer idGroup;
	private String group;
	private List<JCountryRequestDTO> countries;

	
	
    /**
     * Keeps the caller's list reference, so later edits to that list show through getCountries.
     */
    public JInfoDbDdiGroup(Integer idGroup, String group, List<JCountryRequestDTO> countries) {
		this.idGroup = idGroup;
		this.group = group;
		this.countries = countries;
	}

    
    
	public Integer getIdGroup() {
		return idGroup;
	}

	public void setIdGroup(Integer idGroup) {
		this.idGroup = idGroup;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public List<JCountryRequestDTO> getCountries() {
		return countries;
	}

	public void setCountries(List<JCountryRequestDTO> countries) {
		this.countries = countries;
	}

}
