// Stand-in for the maker's sign-in client library (com.obroro.apphostauthclient): checks a local users file in process.
package com.obroro.apphostauthclient;

import java.util.ArrayList;
import java.util.List;

public class JUserTag {

	private final String name;
	private final List<JUser> userList = new ArrayList<>();

	public JUserTag(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<JUser> getUserList() {
		return userList;
	}
}
