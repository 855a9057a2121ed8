/*
 * Base report row plus a carrier filled from column operadora and a local text with no column
 * mapping, set through setLocal.
 */
package com.obroro.main.report;

import com.obroro.main.model.JFieldDatabase;
import com.obroro.main.model.JReportModel;

public class JCarrierReportModel extends JReportModel {

	@JFieldDatabase(name="operadora")
	private String carrier;
	private String local;

	public String getCarrier() {
		return carrier;
	}
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
}
