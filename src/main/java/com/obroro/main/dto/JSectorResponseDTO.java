/*
 * Describes one sector by id, name, an obs text and the id of its site. It offers an empty
 * constructor for setter-based filling and an all-field constructor that stores the four values as
 * given, with nothing validated.
 */
package com.obroro.main.dto;

public class JSectorResponseDTO {
    private Integer idSector;
    private String sector;
    private String obs;
    private Integer idSite;

    public JSectorResponseDTO() {
    }

    public JSectorResponseDTO(Integer idSector, String sector, String obs, Integer idSite) {
        this.idSector = idSector;
        this.sector = sector;
        this.obs = obs;
        this.idSite = idSite;
    }

    public Integer getIdSector() {
        return idSector;
    }

    public void setIdSector(Integer idSector) {
        this.idSector = idSector;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Integer getIdSite() {
        return idSite;
    }

    public void setIdSite(Integer idSite) {
        this.idSite = idSite;
    }
}
