package com.obroro.main.report;

import com.obroro.main.model.JFieldDatabase;
import com.obroro.main.model.JReportModel;

/**
 * Report row carrying a route. Route is tagged with JFieldDatabase name "rota", while local
 * carries no tag.
 */
public class JRouteReportModel extends JReportModel {

	@JFieldDatabase(name="rota")
	private String route;
	private String local;

	/**
	 * @return the route
	 */
	public String getRoute() {
		return route;
	}

	/**
	 * @param route the route to set
	 */
	public void setRoute(String route) {
		this.route = route;
	}

	/**
	 * @return the local
	 */
	public String getLocal() {
		return local;
	}

	/**
	 * @param local the local to set
	 */
	public void setLocal(String local) {
		this.local = local;
	}

}
