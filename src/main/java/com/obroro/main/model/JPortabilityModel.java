/*
 * Plain holder for a telephone number, its provider name and a provider id kept as text. No
 * constructor is declared, so all three fields start null until the setters run.
 */
package com.obroro.main.model;

public class JPortabilityModel {

    private String telephoneNumber;
    private String idTeleinProvider;
    private String provider;

    public String getTelephoneNumber() {
        return telephoneNumber;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.telephoneNumber = telephoneNumber;
    }

    public String getIdTeleinProvider() {
        return idTeleinProvider;
    }

    public void setIdTeleinProvider(String id) {
        idTeleinProvider = id;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

}
