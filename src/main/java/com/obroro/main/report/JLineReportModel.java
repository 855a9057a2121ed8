/*
 * Base report row plus a local text, with no column mapping, set through setLocal.
 */
package com.obroro.main.report;

import com.obroro.main.model.JReportModel;

public class JLineReportModel extends JReportModel {

	private String local;

	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
}
