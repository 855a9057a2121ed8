/*
 * Base report row plus local and arg strings, both unannotated and null until their setters run;
 * same shape as JPasswordCallReportModel.
 */
package com.obroro.main.report;

import com.obroro.main.model.JReportModel;

public class JPasswordReportModel extends JReportModel {

	private String local;
	private String arg;

	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
	public String getArg() {
		return arg;
	}
	public void setArg(String arg) {
		this.arg = arg;
	}
}
