/*
 * Pairs an extension string with a site id and defines equality over both, so instances can serve
 * as keys in hash-based collections.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

import java.util.Objects;

public class JInfoDbManagement {

	@JFieldDatabase(name = "ramal")
	private String extension;
	
	private int id_site;

	public JInfoDbManagement(String extension, int id_site) {
		super();
		this.extension = extension;
		this.id_site = id_site;
	}

	@Override
	public int hashCode() {
		return Objects.hash(extension, id_site);
	}

	/**
	 * Equal when id_site matches and extension matches via Objects.equals, which counts two null
	 * extensions as equal. hashCode uses the same two values.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof JInfoDbManagement)) {
			return false;
		}
		JInfoDbManagement infoDbManagement = (JInfoDbManagement) obj;
		return id_site == infoDbManagement.id_site && Objects.equals(extension, infoDbManagement.extension);
	}

	public String getExtension() {
		return extension;
	}

	/**
	 * Changing either value changes hashCode, so an instance already stored in a HashSet, or used
	 * as a HashMap key, can no longer be found there.
	 */
	public void setExtension(String extension) {
		this.extension = extension;
	}

	public int getId_site() {
		return id_site;
	}

	public void setId_site(int id_site) {
		this.id_site = id_site;
	}

}
