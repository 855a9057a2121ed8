/*
 * Declares one boolean check of whether a carrier id is used; it may throw SQLException.
 */
package com.obroro.main.repository.interfaces;

import java.sql.SQLException;

public interface JProcessingDialingRepositoryInterface {

    boolean usesCarrier(Integer carrierId) throws SQLException;

}
