/*
 * Extends JInfoDbSites with a list of JInfoDbRoutes, which is stored and returned as the same
 * list.
 */
package com.obroro.main.dto;

import com.obroro.main.model.db.JInfoDbRoutes;
import com.obroro.main.model.db.JInfoDbSites;

import java.util.List;

/**
 * A site as the API takes it, with its routes.
 */
public class JSitesRequestDTO extends JInfoDbSites {

	private List<JInfoDbRoutes> routes;

	public List<JInfoDbRoutes> getRoutes() {
		return routes;
	}

	public void setRoutes(List<JInfoDbRoutes> routes) {
		this.routes = routes;
	}

	/**
	 * The capitalised name is kept as it stands; the method returns the result of the inherited
	 * isSearchExtensionsByApi as a Boolean.
	 */
	public Boolean IsSearchExtensionsByApi() {
		return isSearchExtensionsByApi();
	}
}
