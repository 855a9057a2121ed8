/*
 * Declares locality reads by id and as a list by state id, both throwing SQLException, plus a
 * total count.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.db.JInfoDbLocality;

import java.sql.SQLException;
import java.util.List;

public interface JLocalityRepositoryInterface {

    JInfoDbLocality consultLocations(int localityId) throws SQLException;

    List<JInfoDbLocality> getLocalitiesByState(String stateId) throws SQLException;

    Integer countTotal();

}
