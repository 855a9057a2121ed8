/*
 * Filled through setters with name, email, extension, phone, tag, username and a list of ERole
 * roles. setUserRole stores the given list itself, so later changes to that list show through.
 */
package com.obroro.main.dto;

import com.obroro.apphostauthclient.ERole;
import java.util.List;

public class JLoggedUserDTO {

	private String name;
	private String email;
	private String extension;
	private String phone;
	private String tag;
	private String username;
	private List<ERole> userRole;

	public void setName(String name) {
		this.name = name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUserRole(List<ERole> userRole) {
		this.userRole = userRole;
	}
}
