/*
 * Report row model that adds a cost center and a local to JReportModel. The cost center is bound
 * to the database column ccusto through JFieldDatabase, while local has no mapping.
 */
package com.obroro.main.report;

import com.obroro.main.model.JFieldDatabase;
import com.obroro.main.model.JReportModel;

public class JCostCenterReportModel extends JReportModel {

	@JFieldDatabase(name="ccusto")
	private String ccost;
	private String local;

	public String getCcost() {
		return ccost;
	}
	public void setCcost(String ccost) {
		this.ccost = ccost;
	}
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
}
