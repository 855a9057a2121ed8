/*
 * Declares one lookup of the JInfoDbStatesICMS record for a state id.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.db.JInfoDbStatesICMS;

public interface JStatesICMSRepositoryInterface {

    JInfoDbStatesICMS consultStatesIcms(String stateId);

}
