/*
 * Names the ticket temp files and directory under the relative .lcdr directory, built from
 * String.format templates.
 */
package com.obroro.main.utils;

public enum ETmpFiles {
	TICKET_TMP_FILE(".lcdr/tck_tmp%s.txt"),
	TICKET_OLD_FILE(".lcdr/tck_%s%s.txt"),
	TICKET_TMP_DIR(".lcdr");

	private String message;

	ETmpFiles(String message) {
		this.message = message;
	}

	/**
	 * Fills the template's %s slots in order: TICKET_OLD_FILE.getFile("a", "b") gives
	 * ".lcdr/tck_ab.txt". TICKET_TMP_DIR has no slots, so any arguments are ignored.
	 */
	public String getFile(Object... msg) {
		return String.format(message, msg);
	}

}
