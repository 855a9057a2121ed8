/*
 * Holds one input's settings and alarm state as boxed Integers plus an alarm email string, each
 * tagged with a JFieldDatabase name. The two constructors differ only in whether idInput is
 * supplied, and the shorter one leaves it null. No field is validated, so nulls and any integer
 * pass through the getters and setters unchanged.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbInput {
    
    @JFieldDatabase(name = "id_input")
    private Integer idInput;
    
    @JFieldDatabase(name = "tipo")
    private Integer type;
    
    @JFieldDatabase(name = "estado")
    private Integer state;
    
    @JFieldDatabase(name = "id_central")
    private Integer idCentral;
    
    @JFieldDatabase(name = "email_alarme")
    private String alarmEmail;
    
    /**
     * alarmed, dispatchStatus and onStart are Integers rather than booleans, so each may hold any
     * value or null; this class does not restrict them.
     */
    @JFieldDatabase(name = "alarmado")
    private Integer alarmed;
    
    @JFieldDatabase(name = "status_envio")
    private Integer dispatchStatus;
    
    @JFieldDatabase(name = "ao_iniciar")
    private Integer onStart;
    
    /**
     * All fields start null, and nothing is given a default.
     */
    public JInfoDbInput() {
        super();
    }
    
    /**
     * Takes all eight values in declaration order, with idInput first.
     */
    public JInfoDbInput(Integer idInput, Integer type, Integer state, Integer idCentral, String alarmEmail,
            Integer alarmed,
            Integer dispatchStatus, Integer onStart) {
        super();
        this.idInput = idInput;
        this.type = type;
        this.state = state;
        this.idCentral = idCentral;
        this.alarmEmail = alarmEmail;
        this.alarmed = alarmed;
        this.dispatchStatus = dispatchStatus;
        this.onStart = onStart;
    }
    
    /**
     * Same as the full constructor minus idInput, which stays null until setIdInput is called. The
     * other parameters keep the same order, so dropping the first argument is the only difference
     * at call sites.
     */
    public JInfoDbInput(Integer type, Integer state, Integer idCentral, String alarmEmail,
            Integer alarmed,
            Integer dispatchStatus, Integer onStart) {
        super();
        this.type = type;
        this.state = state;
        this.idCentral = idCentral;
        this.alarmEmail = alarmEmail;
        this.alarmed = alarmed;
        this.dispatchStatus = dispatchStatus;
        this.onStart = onStart;
    }
    
    public Integer getIdInput() {
        return idInput;
    }
    
    public void setIdInput(Integer idInput) {
        this.idInput = idInput;
    }
    
    public Integer getType() {
        return type;
    }
    
    public void setType(Integer type) {
        this.type = type;
    }
    
    public Integer getState() {
        return state;
    }
    
    public void setState(Integer state) {
        this.state = state;
    }
    
    public Integer getIdCentral() {
        return idCentral;
    }
    
    public void setIdCentral(Integer idCentral) {
        this.idCentral = idCentral;
    }
    
    public Integer getAlarmed() {
        return alarmed;
    }
    
    public void setAlarmed(Integer alarmed) {
        this.alarmed = alarmed;
    }
    
    public Integer getDispatchStatus() {
        return dispatchStatus;
    }
    
    public void setDispatchStatus(Integer dispatchStatus) {
        this.dispatchStatus = dispatchStatus;
    }
    
    public Integer getOnStart() {
        return onStart;
    }
    
    public void setOnStart(Integer onStart) {
        this.onStart = onStart;
    }
    
    /**
     * These alarmEmail accessors sit after the others but behave the same way: they store and
     * return a plain reference with no format check.
     */
    public String getAlarmEmail() {
        return alarmEmail;
    }
    
    public void setAlarmEmail(String alarmEmail) {
        this.alarmEmail = alarmEmail;
    }
}
