/*
 * Declares region reads: the regions listed for a locality id, and a check of whether a region
 * contains a locality, which takes an extra boolean flag. Both may throw SQLException.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.db.JInfoDbRegion;

import java.sql.SQLException;
import java.util.List;

public interface JRegionRepositoryInterface {

    List<JInfoDbRegion> consultRegionList(Integer localityId) throws SQLException;

    boolean regionContainsLocality(Integer localityId, Integer regionId, boolean regionToExtId) throws SQLException;

}
