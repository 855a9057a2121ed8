package com.obroro.main.dto;

import java.util.List;

/**
 * Model used to recover timetable data
 * 
 * @see JCarrierDataDTO
 */
public class JCarrierTimetableDataDTO 
{
	private Integer tariffType; // 0 - Horário Varejo, 1 - Horário Especial

	private List<List<String>> hoursByDay; // Stores the start and end time lists for each day

	private String region;
	
	// Identifies the phone number to which the timetable will be allocated
	private Integer timetableNumber;

	/**
	 * Leaves every field null, hoursByDay included.
	 */
	public JCarrierTimetableDataDTO() {
	}

	public Integer getTariffType() {
		return this.tariffType;
	}

	public void setTariffType( Integer type ) {
		this.tariffType = type;
	}

	/**
	 * The getter and setter share the caller's nested list without copying it. Nothing checks that
	 * each day holds a start and an end time, or what format they use.
	 */
	public List<List<String>> getHoursByDay()
	{
		return this.hoursByDay;
	}

	public void setHoursByDay( List<List<String>> hoursByDay )
	{
		this.hoursByDay = hoursByDay;
	}

	public String getRegion() {
		return this.region;
	}

	public void setRegion( String region )
	{
		this.region = region;
	}

	public Integer getTimetableNumber() {
		return this.timetableNumber;
	}

	public void setTimetableNumber( Integer timetableNumber )
	{
		this.timetableNumber = timetableNumber;
	}

}
