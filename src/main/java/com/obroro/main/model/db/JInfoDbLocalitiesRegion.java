/*
 * Holds a locality, its uf and a region id, each tagged with a JFieldDatabase name. It can be
 * built from the parts directly or from one combined string split on underscores.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbLocalitiesRegion {
    
    @JFieldDatabase(name = "localidade")
    private String locality;

    @JFieldDatabase(name = "localidade_uf")
    private String localityUf;

    @JFieldDatabase(name = "id_regiao")
    private Integer idRegion;
    
    public JInfoDbLocalitiesRegion(String locality, String localityUf, Integer idRegion) {
        super();
        this.locality = locality;
        this.localityUf = localityUf;
        this.idRegion = idRegion;
    }

    /**
     * Splits on "_" and keeps the first two pieces: "CITY_XY" gives locality "CITY" and uf "XY",
     * while "A_B_C" drops "C". A string with no underscore, or with only a trailing one such as
     * "A_", yields one piece, so result[1] throws ArrayIndexOutOfBoundsException. A null argument
     * throws NullPointerException.
     */
    public JInfoDbLocalitiesRegion(String localityAndUf, Integer idRegion) {
    	String result[] = localityAndUf.split("_");
    	this.locality = result[0];
    	this.localityUf = result[1];
    	this.idRegion = idRegion;
    }

	public String getLocality() {
        return locality;
    }
    
    public void setLocality(String locality) {
        this.locality = locality;
    }
    
    public String getLocalityUf() {
        return localityUf;
    }
    
    public void setLocalityUf(String localityUf) {
        this.localityUf = localityUf;
    }
    
    public Integer getIdRegion() {
        return idRegion;
    }
    
    public void setIdRegion(Integer idRegion) {
        this.idRegion = idRegion;
    }

    @Override
    public String toString() {
        return "JInfoDbLocalitiesRegion{" +
                "locality=" + locality +
                ", localityUf=" + localityUf +
                ", idRegion=" + idRegion +
                '}';
    }
}
