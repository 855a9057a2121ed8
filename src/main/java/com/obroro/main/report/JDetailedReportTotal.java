/*
 * Holds one row of numeric totals: eight Double amounts, two Integer counts and a Double grand
 * total. Every field starts at zero, so a new instance reads as all zeros rather than null, yet
 * the boxed setters still accept null.
 */
package com.obroro.main.report;

public class JDetailedReportTotal {
    private Double locais = 0.0;
    private Double ddd = 0.0;
    private Double ddi = 0.0;
    private Double cel = 0.0;
    private Double serv = 0.0;
    private Double voip = 0.0;
    private Double orig = 0.0;
    private Double receb = 0.0;
    /**
     * ligTotal and tTotal are Integer, unlike the other amounts, so they hold whole numbers only.
     */
    private Integer ligTotal = 0;
    private Integer tTotal = 0;
    private Double $Total = 0.0;

    public Double getLocais() {
        return locais;
    }

    public void setLocais(Double locais) {
        this.locais = locais;
    }

    public Double getDdd() {
        return ddd;
    }

    public void setDdd(Double ddd) {
        this.ddd = ddd;
    }

    public Double getDdi() {
        return ddi;
    }

    public void setDdi(Double ddi) {
        this.ddi = ddi;
    }

    public Double getCel() {
        return cel;
    }

    public void setCel(Double cel) {
        this.cel = cel;
    }

    public Double getServ() {
        return serv;
    }

    public void setServ(Double serv) {
        this.serv = serv;
    }

    public Double getVoip() {
        return voip;
    }

    public void setVoip(Double voip) {
        this.voip = voip;
    }

    public Double getOrig() {
        return orig;
    }

    public void setOrig(Double orig) {
        this.orig = orig;
    }

    public Double getReceb() {
        return receb;
    }

    public void setReceb(Double receb) {
        this.receb = receb;
    }

    public Integer getLigTotal() {
        return ligTotal;
    }

    public void setLigTotal(Integer ligTotal) {
        this.ligTotal = ligTotal;
    }

    /**
     * The accessor names mirror the field names exactly, so bean introspection sees the properties
     * tTotal and $Total. Renaming a field or its accessor changes the property name that any
     * bean-based reader looks up.
     */
    public Integer gettTotal() {
        return tTotal;
    }

    public void settTotal(Integer tTotal) {
        this.tTotal = tTotal;
    }

    public Double get$Total() {
        return $Total;
    }

    public void set$Total(Double $Total) {
        this.$Total = $Total;
    }
}
