/*
 * Wraps a single JPhonebookContactDTO under the contact property, which stays null until
 * setContact is called.
 */
package com.obroro.main.api.phonebook;

public class JPhonebookContactResponseDTO {

	private JPhonebookContactDTO contact;

	public JPhonebookContactDTO getContact() {
		return contact;
	}

	public void setContact(JPhonebookContactDTO contact) {
		this.contact = contact;
	}
}
