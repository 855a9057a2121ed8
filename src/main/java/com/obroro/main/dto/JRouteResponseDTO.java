/*
 * Carries one trunk route back to a caller as a mutable bean: fields start null, each setter
 * stores its argument as given and each getter returns it unchanged. Unlike the request form, the
 * carrier is held as a whole JInfoDbCarrier rather than an id, and no field is checked or derived
 * here.
 */
package com.obroro.main.dto;

import com.obroro.main.model.db.JInfoDbCarrier;

/**
 * Classe de usada para retornar as informações de tronco.
 */
public class JRouteResponseDTO {

    private Integer idRoute; //Id da rota primária no banco de dados.

    private String route;
    private String area;
    /**
     * The trunk interval ends are strings, so number formatting and leading zeros pass through
     * untouched; nothing here compares the start with the end.
     */
    private String initialIntervalTronco;
    private String finalIntervalTronco;
    /**
     * A full carrier object, not an id; toString below embeds it through its own toString and
     * prints null when it is unset.
     */
    private JInfoDbCarrier carrier;
    private String locality;
    private String localityUf;
    private Integer idSite;
    /**
     * Both flags are wrapper types, so null (never set) stays distinct from 0 or false.
     */
    private Integer keepRouteCarrier;
    private Boolean interconnection;

    public Integer getIdRoute() {
        return idRoute;
    }

    public void setIdRoute(Integer idRoute) {
        this.idRoute = idRoute;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getInitialIntervalTronco() {
        return initialIntervalTronco;
    }

    public void setInitialIntervalTronco(String initialIntervalTronco) {
        this.initialIntervalTronco = initialIntervalTronco;
    }

    public String getFinalIntervalTronco() {
        return finalIntervalTronco;
    }

    public void setFinalIntervalTronco(String finalIntervalTronco) {
        this.finalIntervalTronco = finalIntervalTronco;
    }

    public JInfoDbCarrier getCarrier() {
        return carrier;
    }

    public void setCarrier(JInfoDbCarrier carrier) {
        this.carrier = carrier;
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

    public Integer getIdSite() {
        return idSite;
    }

    public void setIdSite(Integer idSite) {
        this.idSite = idSite;
    }

    public Integer getKeepRouteCarrier() {
        return keepRouteCarrier;
    }

    public void setKeepRouteCarrier(Integer keepRouteCarrier) {
        this.keepRouteCarrier = keepRouteCarrier;
    }

    public Boolean getInterconnection() {
        return interconnection;
    }

    public void setInterconnection(Boolean interconnection) {
        this.interconnection = interconnection;
    }

    @Override
    public String toString() {
        // Lists nine of the eleven fields; keepRouteCarrier and interconnection are not printed,
        // so they never show in text built from this method.
        return "JRouteResponseDTO{" +
                "idRoute=" + idRoute +
                ", route=" + route +
                ", area=" + area +
                ", initialIntervalTronco=" + initialIntervalTronco +
                ", finalIntervalTronco=" + finalIntervalTronco +
                ", carrier=" + carrier +
                ", locality=" + locality +
                ", localityUf=" + localityUf +
                ", idSite=" + idSite +
                '}';
    }
}
