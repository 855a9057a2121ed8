/*
 * Holds one central record as a mutable bean. Four fields carry @JFieldDatabase column names
 * (idCentral, hasLicense, ticketType, serialNumber), while central, idSite and siteName carry
 * none. siteName is not a constructor parameter and is set only through setSiteName.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbCentral {

    @JFieldDatabase(name = "id_central")
    private Integer idCentral;

    private String central;

    /**
     * hasLicense is an Integer rather than a Boolean, and no range of values is enforced on it.
     */
    @JFieldDatabase(name = "possui_licenca")
    private Integer hasLicense;

    private Integer idSite;

    /**
     * siteName is filled only by setSiteName, so it stays null after either constructor.
     */
    private String siteName;

    @JFieldDatabase(name = "tipo_bilhete")
    private String ticketType;
    
    @JFieldDatabase(name = "serial")
    private String serialNumber;

    /**
     * Sets every field except siteName.
     */
    public JInfoDbCentral(Integer idCentral, String central, Integer hasLicense, Integer idSite, String ticketType, String serialNumber) {
        this.idCentral = idCentral;
        this.central = central;
        this.hasLicense = hasLicense;
        this.idSite = idSite;
        this.ticketType = ticketType;
        this.serialNumber = serialNumber;
    }

    /**
     * Leaves all fields null, including the annotated ones.
     */
    public JInfoDbCentral() {
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public Integer getIdCentral() {
        return idCentral;
    }

    public void setIdCentral(Integer idCentral) {
        this.idCentral = idCentral;
    }

    public String getCentral() {
        return central;
    }

    public void setCentral(String central) {
        this.central = central;
    }

    public Integer getHasLicense() {
        return hasLicense;
    }

    public void setHasLicense(Integer hasLicense) {
        this.hasLicense = hasLicense;
    }

    public Integer getIdSite() {
        return idSite;
    }

    public void setIdSite(Integer idSite) {
        this.idSite = idSite;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

}
