/*
 * Receives the data of one route from a caller, holding the carrier as a bare id alongside the
 * trunk interval, locality and flags. Four constructors cover different subsets of fields, and any
 * field a constructor skips stays null until its setter is called; no constructor sets
 * interconnection. Values are stored as given, with no validation or normalisation.
 */
package com.obroro.main.dto;

/**
 * Classe utilizada para recepção dos dados das rotas. (Routes).
 */
public class JRoutesRequestDTO {

    private Integer idRoute; // (id da rota na tabela)
    private Integer idSite;
    private String route; // (código da rota)
    private String area; // (área de aplicação. Ex: departamentos da empresa onde será roteada)
    private String initialIntervalTronco; // (número telefônico)
    private String finalIntervalTronco; // (número telefônico)
    /**
     * Only the carrier's id arrives here; the response form carries a whole JInfoDbCarrier
     * instead.
     */
    private Integer idCarrier;
    private String locality; // (nome do munucipio)
    private String localityUf; // (sigla do estado do municipio)
    /**
     * Set only by the ten-argument constructor or its setter; the other constructors leave it
     * null.
     */
    private Integer keepRouteCarrier;
    /**
     * No constructor takes this flag, so it stays null unless setInterconnection is called.
     */
    private Boolean interconnection;

    /**
     * Fills the route data but leaves idRoute, idSite, keepRouteCarrier and interconnection null.
     */
    public JRoutesRequestDTO(String route, String area, String initialIntervalTronco, String finalIntervalTronco,
                             Integer idCarrier, String locality, String localityUf) {
        this.route = route;
        this.area = area;
        this.initialIntervalTronco = initialIntervalTronco;
        this.finalIntervalTronco = finalIntervalTronco;
        this.idCarrier = idCarrier;
        this.locality = locality;
        this.localityUf = localityUf;
    }

    /**
     * Takes idSite as the last argument, whereas the ten-argument constructor takes it second;
     * swapping idRoute and idSite, or mixing up the two constructors' orders, still compiles and
     * silently stores the wrong ids.
     */
    public JRoutesRequestDTO(Integer idRoute, String route, String area, String initialIntervalTronco, String finalIntervalTronco, Integer idCarrier, String locality, String localityUf, Integer idSite) {
        this.idRoute = idRoute;
        this.route = route;
        this.area = area;
        this.initialIntervalTronco = initialIntervalTronco;
        this.finalIntervalTronco = finalIntervalTronco;
        this.idCarrier = idCarrier;
        this.locality = locality;
        this.localityUf = localityUf;
        this.idSite = idSite;
    }

    /**
     * Same data as above plus keepRouteCarrier, but idSite comes second, right after idRoute;
     * check argument order against this signature, not the nine-argument one.
     */
    public JRoutesRequestDTO(Integer idRoute, Integer idSite, String route, String area, String initialIntervalTronco,
                             String finalIntervalTronco, Integer idCarrier, String locality, String localityUf,
                             Integer keepRouteCarrier) {
        this.idRoute = idRoute;
        this.idSite = idSite;
        this.route = route;
        this.area = area;
        this.initialIntervalTronco = initialIntervalTronco;
        this.finalIntervalTronco = finalIntervalTronco;
        this.idCarrier = idCarrier;
        this.locality = locality;
        this.localityUf = localityUf;
        this.keepRouteCarrier = keepRouteCarrier;
    }

    /**
     * Leaves every field null, for callers or reflection-based tools that fill the object purely
     * through setters.
     */
    public JRoutesRequestDTO() {
    }

    public Integer getIdRoute() {
        return idRoute;
    }

    public void setIdRoute(Integer idRoute) {
        this.idRoute = idRoute;
    }

    public Integer getIdSite() {
        return idSite;
    }

    public void setIdSite(Integer idSite) {
        this.idSite = idSite;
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

    public Integer getIdCarrier() {
        return idCarrier;
    }

    public void setIdCarrier(Integer idCarrier) {
        this.idCarrier = idCarrier;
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
        // Prints nine fields; keepRouteCarrier and interconnection are left out, so text built
        // from a request does not show them.
        return "JRoutesRequestDTO{" +
                "idRoute=" + idRoute +
                ", idSite=" + idSite +
                ", route=" + route +
                ", area=" + area +
                ", initialIntervalTronco=" + initialIntervalTronco +
                ", finalIntervalTronco=" + finalIntervalTronco +
                ", idCarrier=" + idCarrier +
                ", locality=" + locality +
                ", localityUf=" + localityUf +
                '}';
    }
}
