/*
 * Reports processing progress counters through public fields, plus two chaining methods. The
 * constructor takes startProcessing as its last argument although it assigns it first.
 * errorMessages stays null and total stays 0 until withErrorMessages or setTotal is called; each
 * returns the same object.
 */
package com.obroro.main.dto;

import java.util.List;

public class JProcessingStatusDTO {

	public boolean processing;
	public boolean startProcessing;
	public Integer executing;
	public Integer waiting;
	public Long done;
	public Integer error;
	public List<String> errorMessages;
	public Integer total = 0;


	public JProcessingStatusDTO(boolean processing, Integer executing, Integer waiting, Long done, Integer error, boolean startProcessing) {
		super();
		this.startProcessing = startProcessing;
		this.processing = processing;
		this.executing = executing;
		this.waiting = waiting;
		this.done = done;
		this.error = error;
	}

	public JProcessingStatusDTO withErrorMessages(List<String> errorMessages) {
		this.errorMessages = errorMessages;
		return this;
	}

	public Integer getTotal(){
		return total;
	}

	public JProcessingStatusDTO setTotal(Integer total) {
		this.total = total;
		return this;
	}
}
