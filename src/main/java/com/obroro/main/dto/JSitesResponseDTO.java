/*
 * Reuses all of JInfoDbSites and adds one getter that forwards to the inherited
 * isSearchExtensionsByApi.
 */
package com.obroro.main.dto;

import com.obroro.main.model.db.JInfoDbSites;

/**
 * A site as the API answers it; the getter below gives the switch a JSON name.
 */
public class JSitesResponseDTO extends JInfoDbSites {

	public Boolean getSearchExtensionsByApi() {
		return isSearchExtensionsByApi();
	}
}
