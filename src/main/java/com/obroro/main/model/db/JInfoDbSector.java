/*
 * Holds a sector record whose id and name carry @JFieldDatabase column names, while obs, idSite
 * and siteName are untagged. The four-argument constructor fills all but siteName, which must be
 * supplied through setSiteName. The no-argument constructor leaves every field null.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbSector {
	
	@JFieldDatabase(name = "id_setor")
    private Integer idSector;
	@JFieldDatabase(name = "setor")
    private String sector;
    private String obs;
    private Integer idSite;
    /**
     * Not part of either constructor; it stays null until setSiteName is called.
     */
    private String siteName;

    public JInfoDbSector(Integer idSetor, String setor, String obs, Integer idSite) {
        this.idSector = idSetor;
        this.sector = setor;
        this.obs = obs;
        this.idSite = idSite;
    }

    public JInfoDbSector() {

    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public Integer getIdSector() {
        return idSector;
    }

    public void setIdSector(Integer idSetor) {
        this.idSector = idSetor;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String setor) {
        this.sector = setor;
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
