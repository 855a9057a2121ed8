/*
 * Holds one cached portability record: a numeric id, the dialed number, the previous and current
 * carrier names, and a date stored as a Long. The no-argument constructor makes an empty instance
 * for setters to fill, and the full constructor copies all five values as given. Nothing is
 * validated, so nulls pass through.
 */
package com.obroro.main.dto;

public class JPortabilityCacheDTO {

    private Integer id;
    private String dialedNumber;
    private String previousCarrier;
    private String currentCarrier;
    /**
     * Kept as a Long, with no unit or conversion applied in this class.
     */
    private Long date;

    public JPortabilityCacheDTO() {
    }

    public JPortabilityCacheDTO(Integer id, String dialedNumber, String previousCarrier, String currentCarrier, Long date){
        this.id = id;
        this.dialedNumber = dialedNumber;
        this.previousCarrier = previousCarrier;
        this.currentCarrier = currentCarrier;
        this.date = date;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDialedNumber() {
        return dialedNumber;
    }

    public void setDialedNumber(String dialedNumber) {
        this.dialedNumber = dialedNumber;
    }

    public String getPreviousCarrier() {
        return previousCarrier;
    }

    public void setPreviousCarrier(String previousCarrier) {
        this.previousCarrier = previousCarrier;
    }

    public String getCurrentCarrier() {
        return currentCarrier;
    }

    public void setCurrentCarrier(String currentCarrier) {
        this.currentCarrier = currentCarrier;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }
}
