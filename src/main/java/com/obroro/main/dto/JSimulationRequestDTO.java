/*
 * Carries phoneNumber, route, idRoute, idSite, date, hour and duration with plain accessors; the
 * route is given both as text and as a boxed id.
 */
package com.obroro.main.dto;

import java.util.Calendar;

public class JSimulationRequestDTO {

	private String phoneNumber;
	private String route;
	private Integer idRoute;
	private Integer idSite;
	/**
	 * date and hour are separate Calendar objects, and the getters return the stored instances, so
	 * changing one from outside changes this request.
	 */
	private Calendar date;
	private Calendar hour;
	/**
	 * Boxed Long, so null when not given.
	 */
	private Long duration;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getRoute() {
		return route;
	}

	public void setRoute(String route) {
		this.route = route;
	}

	public Integer getIdRoute() {
		return idRoute;
	}

	public void setIdRoute(Integer idRoute) {
		this.idRoute = idRoute;
	}

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}

	public Calendar getDate() {
		return date;
	}

	public void setDate(Calendar date) {
		this.date = date;
	}

	public Calendar getHour() {
		return hour;
	}

	public void setHour(Calendar hour) {
		this.hour = hour;
	}

	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}
}
