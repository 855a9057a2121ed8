/*
 * Declares carrier lookups by numeric id, and transport-carrier lookups by code; both may throw
 * SQLException. Also declares two processing lookups, one narrowed further by extension and site
 * code.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.db.JInfoDbCarrier;
import com.obroro.main.model.processing.JProcessingCarrier;

import java.sql.SQLException;

public interface JCarrierRepositoryInterface {

    JInfoDbCarrier consultCarriers(int carrierId) throws SQLException;

    JInfoDbCarrier consultTransportCarriers(String carrierCode) throws SQLException;

    JProcessingCarrier getCarrierForProcessing(Integer carrierId);

    JProcessingCarrier getExtensionLineCarrierForProcessing(Integer carrierId, String extension, String siteCode);
}
