// Stand-in for the maker's sign-in client library (com.obroro.apphostauthclient): checks a local users file in process.
package com.obroro.apphostauthclient;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class JUser {

	private String username;
	private String name;
	private String email;
	private String extension;
	private String phone;
	private String tag;
	private List<ERole> userRole = new ArrayList<>();

	public JUser() {
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public List<ERole> getUserRole() {
		return userRole;
	}

	public void setUserRole(List<ERole> userRole) {
		this.userRole = userRole;
	}

	/**
	 * The comma-separated tags, trimmed; an empty array when there are none.
	 */
	public String[] getTagAsList() {
		return tag == null || tag.isBlank() ? new String[0] : tag.trim().split("\\s*,\\s*");
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof JUser && Objects.equals(username, ((JUser) o).username);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(username);
	}
}
