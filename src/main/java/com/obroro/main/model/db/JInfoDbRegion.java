/*
 * Holds one region record as a plain mutable bean. Each field except none carries a JFieldDatabase
 * annotation naming its column, so field names and column names differ (idCarrier maps to
 * id_operadora, for example). Values are filled either through the five-argument constructor or
 * through the setters one at a time.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbRegion {

    @JFieldDatabase(name = "id_regiao")
    private Integer idRegion;

    @JFieldDatabase(name = "regiao")
    private String region;

    @JFieldDatabase(name = "id_obroro")
    private Integer idObroro;

    @JFieldDatabase(name = "id_operadora")
    private Integer idCarrier;

    @JFieldDatabase(name = "regiao_destino")
    private Integer destinationRegion;

    /**
     * Only four fields get defaults here: zero for the three ids and an empty string for the name.
     * destinationRegion is not set and stays null, so code reading it from a default-built object
     * must handle null.
     */
    public JInfoDbRegion() {
        this.idRegion = 0;
        this.region = "";
        this.idObroro = 0;
        this.idCarrier = 0;
    }

    /**
     * Stores each argument as given; a null argument leaves that field null.
     */
    public JInfoDbRegion(
            Integer idRegion, String region, Integer idObroro, Integer idCarrier,
            Integer destinationRegion) {
        this.idRegion = idRegion;
        this.region = region;
        this.idObroro = idObroro;
        this.idCarrier = idCarrier;
        this.destinationRegion = destinationRegion;
    }

    /**
     * Unlike the other Integer fields, this one has no non-null default in either constructor
     * path.
     */
    public Integer getDestinationRegion() {
        return destinationRegion;
    }

    public void setDestinationRegion(Integer destinationRegion) {
        this.destinationRegion = destinationRegion;
    }

    /**
     * @return the idRegion
     */
    public Integer getIdRegion() {
        return idRegion;
    }

    /**
     * @param idRegion the idRegion to set
     */
    public void setIdRegion(Integer idRegion) {
        this.idRegion = idRegion;
    }

    /**
     * @return the region
     */
    public String getRegion() {
        return region;
    }

    /**
     * @param region the region to set
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * @return the idObroro
     */
    public Integer getIdObroro() {
        return idObroro;
    }

    /**
     * @param idObroro the idObroro to set
     */
    public void setIdObroro(Integer idObroro) {
        this.idObroro = idObroro;
    }

    /**
     * @return the idCarrier
     */
    public Integer getIdCarrier() {
        return idCarrier;
    }

    /**
     * @param idCarrier the idCarrier to set
     */
    public void setIdCarrier(Integer idCarrier) {
        this.idCarrier = idCarrier;
    }

}
