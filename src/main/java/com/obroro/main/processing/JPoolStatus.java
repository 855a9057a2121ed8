/*
 * Snapshot of a processing pool's counters plus collected error messages; every counter starts at
 * zero and the message list starts empty.
 */
package com.obroro.main.processing;

import java.util.ArrayList;
import java.util.List;

/**
 * Counters of a processing pool; DEFAULT stands for a pool that does not exist.
 */
public class JPoolStatus {

	/**
	 * One shared instance; since it has setters and a mutable list, writing to it would change
	 * what every reader of DEFAULT sees.
	 */
	public static final JPoolStatus DEFAULT = new JPoolStatus();

	private Integer running = 0;
	private Integer waiting = 0;
	/**
	 * A Long while the other counters are Integer, so the done count can pass Integer.MAX_VALUE.
	 */
	private Long done = 0L;
	private Integer error = 0;
	private List<String> errorMessages = new ArrayList<>();

	public Integer getRunning() {
		return running;
	}

	public void setRunning(Integer running) {
		this.running = running;
	}

	public Integer getWaiting() {
		return waiting;
	}

	public void setWaiting(Integer waiting) {
		this.waiting = waiting;
	}

	public Long getDone() {
		return done;
	}

	public void setDone(Long done) {
		this.done = done;
	}

	public Integer getError() {
		return error;
	}

	public void setError(Integer error) {
		this.error = error;
	}

	public List<String> getErrorMessages() {
		return errorMessages;
	}

	public void setErrorMessages(List<String> errorMessages) {
		this.errorMessages = errorMessages;
	}
}
