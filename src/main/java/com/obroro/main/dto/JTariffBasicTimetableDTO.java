/*
 * Pairs a list of tariff entries of any type with the timetable they apply to; the no-argument
 * constructor starts with an empty list and an empty JTimetableDTO instead of nulls.
 */
package com.obroro.main.dto;

import java.util.ArrayList;
import java.util.List;

public class JTariffBasicTimetableDTO<T> {
	private List<T> tariffs;
	private JTimetableDTO timetable;
	
	public JTariffBasicTimetableDTO() {
		this.tariffs = new ArrayList<>();
		this.timetable = new JTimetableDTO();
	}

	public JTariffBasicTimetableDTO(List<T> tariffs, JTimetableDTO timetable) {
		this.tariffs = tariffs;
		this.timetable = timetable;
	}

	public List<T> getTariffs() {
		return tariffs;
	}

	public void setTariffs(List<T> tariffs) {
		this.tariffs = tariffs;
	}

	public JTimetableDTO getTimetable() {
		return timetable;
	}

	public void setTimetable(JTimetableDTO timetable) {
		this.timetable = timetable;
	}

	@Override
	public String toString() {
		return "JTariffBasicTimetableDTO [tariffs=" + tariffs + ", timetable=" + timetable + "]";
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equality rests on List.equals, which compares elements in order using their own equals,
		// and then on the timetable's equals.
		if(obj instanceof JTariffBasicTimetableDTO) {
			JTariffBasicTimetableDTO<?> other = (JTariffBasicTimetableDTO<?>) obj;
			return this.tariffs.equals(other.getTariffs()) &&
					this.timetable.equals(other.getTimetable());
		}
		return false;
	}

}
