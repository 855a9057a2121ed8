/*
 * Declares a single lookup of a JInfoDbPrefix by its string id.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.db.JInfoDbPrefix;

public interface JPrefixRepositoryInterface {

    JInfoDbPrefix consultPrefixes(String prefixId);
}
