/*
 * Mutable data holder for one alarm: an alarm id, an input id, a timestamp held as a Long, and a
 * description.
 */
package com.obroro.main.dto;

public class JAlarmResponseDTO {

    private Integer idAlarm;
    private Integer idInput;
    /**
     * The timestamp is a plain Long number, not a date object, so any conversion happens outside
     * this class.
     */
    private Long dateTime;
    private String description;

    public JAlarmResponseDTO(Integer idAlarm,Integer idInput,Long dateTime, String description){
        this.idAlarm=idAlarm;
        this.idInput=idInput;
        this.dateTime=dateTime;
        this.description=description;
    }

    /**
     * Leaves every field null so the object can be filled through setters, as bean-style binders
     * require.
     */
    public JAlarmResponseDTO(){

    }

    public Integer getIdAlarm() {
        return idAlarm;
    }

    public void setIdAlarm(Integer idAlarm) {
        this.idAlarm = idAlarm;
    }

    public Integer getIdInput() {
        return idInput;
    }

    public void setIdInput(Integer idInput) {
        this.idInput = idInput;
    }

    public Long getDateTime() {
        return dateTime;
    }

    public void setDateTime(Long dateTime) {
        this.dateTime = dateTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
