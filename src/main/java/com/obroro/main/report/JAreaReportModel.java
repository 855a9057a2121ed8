/*
 * Base report row plus area and local texts, neither annotated with JFieldDatabase; both are set
 * through setters.
 */
package com.obroro.main.report;

import com.obroro.main.model.JReportModel;

public class JAreaReportModel extends JReportModel {

	private String area;
	private String local;

	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
}
