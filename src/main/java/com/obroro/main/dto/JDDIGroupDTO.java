/*
 * Groups countries under a named group, with an optional id and a selection flag. Equality depends
 * on the group name and the country list. List.equals compares countries pairwise in order using
 * JCountryRequestDTO.equals, so two groups holding the same countries in a different order are not
 * equal.
 */
package com.obroro.main.dto;

import java.util.ArrayList;
import java.util.List;

public class JDDIGroupDTO {

    private Integer idGroup;
    private String group;
    private List<JCountryRequestDTO> countries;
    /**
     * This initializer runs for every constructor, so selected starts as false and becomes null
     * only if setSelected(null) is called.
     */
    private Boolean selected = false;
    
    /**
     * Only the no-argument constructor creates an empty list. The other two store whatever list
     * reference they are given, including null.
     */
    public JDDIGroupDTO() {
		this.countries = new ArrayList<>();
    }

    public JDDIGroupDTO(Integer idGroup, String group, List<JCountryRequestDTO> countries) {
		this.idGroup = idGroup;
		this.group = group;
		this.countries = countries;
	}

	/**
	 * Leaves idGroup null; the group still compares by name and countries.
	 */
	public JDDIGroupDTO(String group, List<JCountryRequestDTO> countries) {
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

	@Override
	public String toString() {
		return "JDDIGroupDTO [idGroup=" + idGroup + ", group=" + group + ", countries=" + countries + "]";
	}

	@Override
	public boolean equals(Object obj) {
		
		if(obj instanceof JDDIGroupDTO) {
			JDDIGroupDTO other = (JDDIGroupDTO) obj;
			// Compares group names first, then the lists element by element. Countries with
			// matching codes and names in the same order make the lists equal even when their ids
			// differ.
			return this.group.equals(other.getGroup()) && this.countries.equals(((JDDIGroupDTO) obj).countries);
		}
		
		return false;
	}

	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
}
