package com.obroro.main.report;

import com.obroro.main.model.JFieldDatabase;
import com.obroro.main.model.JReportModel;

/**
 * Report row carrying a subscriber. Subscriber is tagged with JFieldDatabase name "assinante",
 * while local carries no tag.
 */
public class JSubscriberReportModel extends JReportModel {
	
	@JFieldDatabase(name="assinante")
	private String subscriber;
	private String local;

	/**
	 * @return the subscriber
	 */
	public String getSubscriber() {
		return subscriber;
	}

	/**
	 * @param subscriber the subscriber to set
	 */
	public void setSubscriber(String subscriber) {
		this.subscriber = subscriber;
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
