/*
 * Holds one dialing rule: a mask, an allocation, a dial ruler, an example number and a route id,
 * each tagged with a JFieldDatabase name. Instances sort by mask alone, compared without regard to
 * case.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbProcessingDialing implements Comparable<JInfoDbProcessingDialing> {

    @JFieldDatabase(name = "id_proc_discagem")
    private Integer id;
    @JFieldDatabase(name = "mascara")
    private String mask;
    @JFieldDatabase(name = "atribuicao")
    private String allocation;
    @JFieldDatabase(name = "regua_discagem")
    private String dialRuler;
    @JFieldDatabase(name = "numero_exemplo")
    private String example;
    @JFieldDatabase(name = "id_rota")
    private Integer idRoute;
    
    public JInfoDbProcessingDialing() {
        super();
    }

    /**
     * Sets everything except idRoute, which stays null until setIdRoute is called.
     */
    public JInfoDbProcessingDialing(Integer id, String mask, String allocation, String dialRuler, String example) {
        super();
        this.id = id;
        this.mask = mask;
        this.allocation = allocation;
        this.dialRuler = dialRuler;
        this.example = example;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getAllocation() {
        return allocation;
    }

    public void setAllocation(String allocation) {
        this.allocation = allocation;
    }

    public String getDialRuler() {
        return dialRuler;
    }

    public void setDialRuler(String dialRuler) {
        this.dialRuler = dialRuler;
    }
    
    public String getExample() {
        return example;
    }
    
    public void setExample(String example) {
        this.example = example;
    }
    
    public Integer getIdRoute() {
        return idRoute;
    }
    
    public void setIdRoute(Integer idRoute) {
        this.idRoute = idRoute;
    }

    /**
     * Orders by mask using compareToIgnoreCase, so masks "ab" and "AB" compare as 0 even though
     * equals, inherited from Object, treats the two objects as different. A sorted set would
     * therefore keep only one of them. A null mask on either side throws NullPointerException.
     */
    @Override
    public int compareTo(JInfoDbProcessingDialing o) {
        return this.getMask().compareToIgnoreCase(o.getMask());
    }
}
