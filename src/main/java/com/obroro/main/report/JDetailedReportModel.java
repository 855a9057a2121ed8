/*
 * Detailed report row that extends JReportModel with site, department, sector, subscriber, area,
 * local and segLig. Most getters turn null into a single space, and segLig into 0, so report
 * output gets a printable value. local is the exception, because its default is applied when it is
 * set.
 */
package com.obroro.main.report;

import com.obroro.main.model.JFieldDatabase;
import com.obroro.main.model.JReportModel;

public class JDetailedReportModel extends JReportModel {

	private String site;
	/**
	 * Only departament, sector and subscriber are bound to database columns through
	 * JFieldDatabase; the other fields have no mapping.
	 */
	@JFieldDatabase(name="departamento")
	private String departament;
	@JFieldDatabase(name="setor")
	private String sector;
	@JFieldDatabase(name="assinante")
	private String subscriber;
	private String area;
	private String local;
	private Integer segLig;
	
	/**
	 * Overrides the parent's site accessors to add the blank default.
	 */
	@Override
	public String getSite() {
		return site == null ? " " : site;
	}
	@Override
	public void setSite(String site) {
		this.site = site;
	}
	public String getDepartament() {
		return departament == null ? " " : departament;
	}
	public void setDepartament(String departament) {
		this.departament = departament;
	}
	public String getSector() {
		return sector == null ? " " : sector;
	}
	public void setSector(String sector) {
		this.sector = sector;
	}
	public String getArea() {
		return area == null ? " " : area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getSubscriber() {
		return subscriber == null ? " " : subscriber;
	}
	public void setSubscriber(String subscriber) {
		this.subscriber = subscriber;
	}
	/**
	 * Returns the stored value unchanged, so it is null until setLocal is called.
	 */
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		// A null argument is stored as a single space, which gives local the same blank default as
		// the other fields once it has been set.
		this.local = local == null ? " " : local;
	}
	public Integer getSegLig() {
		return segLig == null ? 0 : segLig;
	}
	public void setSegLig(Integer segLig) {
		this.segLig = segLig;
	}
}
