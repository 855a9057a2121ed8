/*
 * Declares route lookups by site code and carrier id, by locality id, as a list for a site id, and
 * by code and extension line for processing.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.db.JInfoDbRoutes;

import java.sql.SQLException;
import java.util.List;

public interface JRoutesRepositoryInterface {

    JInfoDbRoutes consultRoutesBySite(String site, int carrierId) throws SQLException;

    JInfoDbRoutes consultRoutes(Integer localityId) throws SQLException;

    List<JInfoDbRoutes> consultRoutesList(int siteId) throws SQLException;

    JInfoDbRoutes getRouteForProcessing(String code, Integer extensionLine);

}
