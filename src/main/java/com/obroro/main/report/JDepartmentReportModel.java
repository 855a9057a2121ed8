/*
 * Report row model that adds a department name and an unmapped local field to JReportModel. The
 * department name is bound to the database column departamento through JFieldDatabase. Unlike
 * JDetailedReportModel, its getters return null when a value is unset.
 */
package com.obroro.main.report;

import com.obroro.main.model.JFieldDatabase;
import com.obroro.main.model.JReportModel;

public class JDepartmentReportModel extends JReportModel {

	@JFieldDatabase(name="departamento")
	private String department;
	private String local;
	
	public String getDepartment() {
		return department;
	}
	public void setDepartment(String department) {
		this.department = department;
	}
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
}
