/*
 * Holds one cached portability lookup: the previous and current code and carrier for a dialed
 * number, when the check was made, its type, city and state, and a carrier group id. There is no
 * declared constructor, so the implicit one leaves every field null and callers fill them through
 * the setters.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

import java.sql.Timestamp;

public class JInfoDbPortabilityCache {

    @JFieldDatabase(name = "id_cache_portabilidade")
    private Integer id;
    @JFieldDatabase(name = "codigo_anterior")
    private Integer previousCode;
    /**
     * previousCode and currentCode are boxed, so a missing code reads back as null rather than 0.
     */
    @JFieldDatabase(name = "codigo_atual")
    private Integer currentCode;
    @JFieldDatabase(name = "operadora_anterior")
    private String previousCarrier;
    @JFieldDatabase(name = "operadora_atual")
    private String currentCarrier;
    @JFieldDatabase(name = "numero_discado")
    private String dialedNumber;
    @JFieldDatabase(name = "data_hora_consulta")
    private Timestamp dateTimeCheck;
    @JFieldDatabase(name = "tipo")
    private Integer type;
    @JFieldDatabase(name = "cidade")
    private String city;
    @JFieldDatabase(name = "estado")
    private String state;
    /**
     * idCarrierGroup alone has no JFieldDatabase tag, and only setIdCarrierGroup sets it.
     */
    private Integer idCarrierGroup;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPreviousCode() {
        return previousCode;
    }

    public void setPreviousCode(Integer previousCode) {
        this.previousCode = previousCode;
    }

    public Integer getCurrentCode() {
        return currentCode;
    }

    public void setCurrentCode(Integer currentCode) {
        this.currentCode = currentCode;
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

    public String getDialedNumber() {
        return dialedNumber;
    }

    public void setDialedNumber(String dialedNumber) {
        this.dialedNumber = dialedNumber;
    }

    /**
     * Returns the stored Timestamp itself rather than a copy, and Timestamp is mutable, so
     * changing the returned value changes this record.
     */
    public Timestamp getDateTimeCheck() {
        return dateTimeCheck;
    }

    /**
     * Keeps the caller's Timestamp reference, so any later change the caller makes to it shows up
     * here too.
     */
    public void setDateTimeCheck(Timestamp dateTimeCheck) {
        this.dateTimeCheck = dateTimeCheck;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getIdCarrierGroup() {
        return this.idCarrierGroup;
    }

    public void setIdCarrierGroup(Integer idCarrierGroup) {
        this.idCarrierGroup = idCarrierGroup;
    }
}
