/*
 * Holds a number prefix with a provider name, provider code and provider id. The last two are
 * Integer, so they can be null, and every field starts null.
 */
package com.obroro.main.model;

public class JTeleinPrefixModel {

    private String prefix;
    private Integer idTeleinProvider;
    private String provider;
    private Integer providerCode;

    /**
     * This accessor and its setter read and write the prefix field; the class has no separate
     * telephone number field.
     */
    public String getTelephoneNumber() {
        return prefix;
    }

    public void setTelephoneNumber(String telephoneNumber) {
        this.prefix = telephoneNumber;
    }

    public Integer getIdTeleinProvider() {
        return idTeleinProvider;
    }

    public void setIdTeleinProvider(Integer id) {
        idTeleinProvider = id;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public Integer getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(Integer providerCode) {
        this.providerCode = providerCode;
    }
}
