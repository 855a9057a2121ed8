/*
 * Carries a contact's first, middle and last name plus tags, all as mutable strings with no
 * checks; JPhonebookContactResponseDTO wraps one of these.
 */
package com.obroro.main.api.phonebook;

public class JPhonebookContactDTO {

	private String firstName;
	private String middleName;
	private String lastName;
	/**
	 * Tags come as one string rather than as a list of JDistinctTagsDto entries; nothing here
	 * splits it.
	 */
	private String tags;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
}
