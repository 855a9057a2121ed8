/*
 * Holds a UF code with its ICMS tax rate as a Float and a record id. There is no no-argument
 * constructor and no @JFieldDatabase tag, so instances are built by passing all three values
 * directly.
 */
package com.obroro.main.model.db;

public class JInfoDbStatesICMS {

    private Integer stateICMSId;
    private String uf;
    private Float tax;
    
    public JInfoDbStatesICMS(Integer stateICMSId, String uf, Float tax) {
        this.stateICMSId = stateICMSId;
        this.uf = uf;
        this.tax = tax;
    }

    public Integer getStateICMSId() {
        return stateICMSId;
    }

    public void setStateICMSId(Integer stateICMSId) {
        this.stateICMSId = stateICMSId;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public Float getTax() {
        return tax;
    }

    public void setTax(Float tax) {
        this.tax = tax;
    }
}
