/*
 * Declares a tariff lookup by string id and carrier id, and a read of tariff values for a
 * JInfoTariffInput that may throw SQLException.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.db.JInfoDbTariff;
import com.obroro.main.model.db.JInfoTariffValue;
import com.obroro.main.statemachine.JInfoTariffInput;

import java.sql.SQLException;

public interface JTariffsRepositoryInterface {

    JInfoDbTariff consultTariff(String id, String carrierId);

    JInfoTariffValue consultTariffValues(JInfoTariffInput input) throws SQLException;

}
