/*
 * Lists time entries as strings for three kinds of day: util, saturday and sunday. The no-argument
 * constructor gives three empty lists, and equals matches two timetables when each of the three
 * lists is equal element by element in order.
 */
package com.obroro.main.dto;

import java.util.ArrayList;
import java.util.List;

public class JTimetableDTO {
	private List<String> util;
	private List<String> saturday;
	private List<String> sunday;

	public JTimetableDTO() {
		this.util = new ArrayList<>();
		this.saturday= new ArrayList<>();
		this.sunday= new ArrayList<>();
	}

	/**
	 * Keeps the given lists as passed rather than copying them.
	 */
	public JTimetableDTO(List<String> util, List<String> saturday, List<String> sunday) {
		this.util = util;
		this.saturday = saturday;
		this.sunday = sunday;
	}

	public List<String> getUtil() {
		return util;
	}

	public void setUtil(List<String> util) {
		this.util = util;
	}

	public List<String> getSaturday() {
		return saturday;
	}

	public void setSaturday(List<String> saturday) {
		this.saturday = saturday;
	}

	public List<String> getSunday() {
		return sunday;
	}

	public void setSunday(List<String> sunday) {
		this.sunday = sunday;
	}

	@Override
	public String toString() {
		return "JTimetableDTO [util=" + util + ", saturday=" + saturday + ", sunday=" + sunday + "]";
	}
	
	@Override
	public boolean equals(Object obj) {
		// List order matters here, so the same entries in a different order make the timetables
		// unequal.
		if(obj instanceof JTimetableDTO) {
			JTimetableDTO other = (JTimetableDTO) obj;
			return this.util.equals(other.getUtil()) &&
					this.saturday.equals(other.getSaturday()) &&
					this.sunday.equals(other.getSunday());
		}
		return false;
	}
}
