/*
 * Declares reads of configuration-input records by state id or by id, and a save that returns a
 * record. All three may throw SQLException.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.db.JInfoDbConfigurationInput;

import java.sql.SQLException;

public interface JConfigurationInputRepositoryInterface {

    JInfoDbConfigurationInput consultConfigInput(int stateId) throws SQLException;

    JInfoDbConfigurationInput saveConfigInput(JInfoDbConfigurationInput configurationInput) throws SQLException;

    JInfoDbConfigurationInput consultConfigInputFromInput(int id) throws SQLException;
}
