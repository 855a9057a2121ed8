/*
 * Declares one lookup of a calculation-method record by carrier id, holidays value and tariff
 * type; it may throw SQLException.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.ETariffType;
import com.obroro.main.model.db.JInfoDbCalculationMethod;

import java.sql.SQLException;

public interface JCalculationMethodRepositoryInterface {

    JInfoDbCalculationMethod findCalculationMethod(Integer carrierId, Integer holidays, ETariffType tariffType) throws SQLException;

}
