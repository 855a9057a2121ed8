/*
 * Blocking ticket queue that also tracks progress for its worker threads. poll() counts a taken
 * ticket as running, and done() or error() move it into the finished or failed totals. The
 * shouldExecute flag, set by the owner through setShouldExecute, is what worker loops check to
 * keep polling.
 */
package com.obroro.main.processing;

import com.obroro.main.model.processing.JProcessingTicket;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class JProcessingQueue extends LinkedBlockingQueue<JProcessingTicket>{

	private static final long serialVersionUID = 1L;
	private static final int ERROR_MESSAGES_LIMIT = 5;
	private boolean shouldExecute = false;
	private Integer running = 0;
	private Long done = 0L;
	private Integer error = 0;
	/**
	 * Newest message first, trimmed to ERROR_MESSAGES_LIMIT entries.
	 */
	private List<String> errorMessages = new LinkedList<String>();

	@Override
	public synchronized JProcessingTicket poll() {
		JProcessingTicket t = super.poll();
		if(t!=null){
			// Only a real ticket counts, so idle workers polling an empty queue leave running
			// unchanged.
			running++;
		}
		return t;
	}

	public synchronized void done(){
		running--;
		done++;
	}

	public synchronized void error(String message) {
		running--;
		error++;
		// The message goes in at the head and the tail is dropped, so after six errors the list
		// holds the five newest messages.
		errorMessages.add(0, message);
		if(errorMessages.size()>ERROR_MESSAGES_LIMIT){
			errorMessages.remove(errorMessages.size()-1);
		}
	}

	public Integer getRunning() {
		return running;
	}

	public Long getDone() {
		return done;
	}

	public Integer getError() {
		return error;
	}

	public boolean shouldExecute() {
		return shouldExecute;
	}

	public synchronized void setShouldExecute(boolean execute) {
		this.shouldExecute = execute;
	}

	public List<String> getErrorMessages() {
		return errorMessages;
	}
}
