/*
 * Holds one row of the alarm settings list: a central's id and name, its site, an input id,
 * whether it is alarmed, an email and a dispatch status. Instances come from the seven-argument
 * constructor or from the empty one followed by setters. Nothing validates the email or limits
 * dispatchStatus to any set of values. alarmed is a boxed Boolean, so it can be null as well as
 * true or false.
 */
package com.obroro.main.dto;

/**
 * Dto for list in settings in Alarm
 *
 */
public class JCentralAlarmDTO {

    private Integer idCentral;

    private String central;

    private String site;

    private Integer idInput;

    private Boolean alarmed;

    private String email;

    private String dispatchStatus;



    public JCentralAlarmDTO(Integer idCentral, String central, String site, Integer idInput, Boolean alarmed, String email, String dispatchStatus) {
        this.idCentral = idCentral;
        this.central = central;
        this.site = site;
        this.idInput = idInput;
        this.alarmed = alarmed;
        this.email = email;
        this.dispatchStatus = dispatchStatus;
    }

    public JCentralAlarmDTO() {
    }

    public Integer getIdCentral() {return idCentral;}

    public void setIdCentral(Integer idCentral) {this.idCentral = idCentral;}

    public String getCentral() {return central;}

    public void setCentral(String central) {this.central = central;}

    public String getSite() {return site;}

    public void setSite(String site) {this.site = site;}

    public Integer getIdInput() {return idInput;}

    public void setIdInput(Integer idInput) {this.idInput = idInput;}

    public Boolean getAlarmed() {return alarmed;}

    public void setAlarmed(Boolean alarmed) {this.alarmed = alarmed;}

    public String getEmail() {return email;}

    public void setEmail(String email) {this.email = email;}

    public String getDispatchStatus() {return dispatchStatus;}

    public void setDispatchStatus(String dispatchStatus) {this.dispatchStatus = dispatchStatus;}
}
