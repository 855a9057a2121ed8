/*
 * Turns underscore-separated names into camelCase, the form findField tries when matching
 * attribute names.
 */
package com.obroro.main.utils;

public final class JStringUtils {

	private JStringUtils() {
	}

	/**
	 * "id_site" gives "idSite"; a name without "_" is returned unchanged.
	 */
	public static String toCamelCase(String name) {
		if (name == null || !name.contains("_")) {
			return name;
		}
		StringBuilder result = new StringBuilder();
		boolean upper = false;
		// The whole name is lowercased first, so "ID_SITE" also gives "idSite".
		for (char c : name.toLowerCase().toCharArray()) {
			if (c == '_') {
				// An underscore capitalises the next letter only once something has been appended,
				// so "_id" gives "id". Repeated underscores act as one, so "a__b" gives "aB".
				upper = result.length() > 0;
			} else {
				result.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}
		return result.toString();
	}
}
