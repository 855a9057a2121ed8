/*
 * Subscriber name and tags of a calculated call, stored as plain strings and set through setters
 * that return this.
 */
package com.obroro.main.machine.model.output;

/**
 * Classe de informações de saída do objeto Subscriber
 *
 */
public class JSubscriberOutput {

	private String subscriber;
	private String tags;

	public String getSubscriber() {
		return this.subscriber;
	}
	
	
	
	
	public JSubscriberOutput setSubscriber(String subscriber) {
		this.subscriber = subscriber;
		return this;
	}
	
	public String getTags() {
		return tags;
	}
	
	public JSubscriberOutput setTags(String tags) {
		this.tags = tags;
		return this;
	}
}
