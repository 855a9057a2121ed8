/*
 * Declares a profit lookup by site id and extension-line id, plus one general profit value as a
 * Float.
 */
package com.obroro.main.repository.interfaces;

import com.obroro.main.model.db.JInfoDbProfitExtensionLine;

public interface JExtesionLineProfitRepositoryInterface {

    JInfoDbProfitExtensionLine consultProfitExtensionLines(int siteId, String extensionLineId);

    Float consultGeneralProfit();
}
