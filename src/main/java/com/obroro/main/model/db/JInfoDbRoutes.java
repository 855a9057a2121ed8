/*
 * Carries one route record: trunk interval bounds, carrier, site, locality and two flags, with
 * @JFieldDatabase naming the column behind each tagged field. Three kinds of constructor fill
 * different subsets, so which fields can be null depends on how an instance was built. The
 * no-argument form sets most fields to empty strings, zero or false. The six-argument form sets
 * only the text fields and the carrier. The two eleven-argument forms set everything.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbRoutes {

    @JFieldDatabase(name = "id_rota")
    private Integer idRoute;
    @JFieldDatabase(name = "rota")
    private String route;
    private String area;
    @JFieldDatabase(name = "faixainicialtronco")
    private String initialIntervalTronco;
    @JFieldDatabase(name = "faixafinaltronco")
    private String finalIntervalTronco;
    @JFieldDatabase(name = "id_operadora")
    private Integer idCarrier;
    @JFieldDatabase(name = "id_site")
    private Integer idSite;
    @JFieldDatabase(name = "localidade")
    private String locality;
    @JFieldDatabase(name = "localidade_uf")
    private String localityUf;
    @JFieldDatabase(name = "manter_operadora")
    private Integer keepRouteCarrier;
    @JFieldDatabase(name = "interligacao")
    private Boolean interconnection;
    

    /**
     * Every field gets an empty string, 0 or false except keepRouteCarrier, which is not assigned
     * and stays null.
     */
    public JInfoDbRoutes() {
        idRoute = 0;
        route = "";
        area = "";
        initialIntervalTronco = "";
        finalIntervalTronco = "";
        idCarrier = 0;
        locality = "";
        localityUf = "";
        idSite = 0;
        interconnection = false;
    }

    /**
     * Covers the same fields as the other eleven-argument constructor, but here the site id is the
     * ninth argument, named idSistema, stored into idSite. The two overloads are told apart by the
     * type of the seventh argument: a String there selects this one, an Integer selects the other.
     */
    public JInfoDbRoutes(Integer idRoute, String route, String area, String initialIntervalTronco, String finalIntervalTronco, Integer idCarrier, String locality, String localityUf, Integer idSistema, Integer keepRouteCarrier, Boolean interconnection) {
        this.idRoute = idRoute;
        this.route = route;
        this.area = area;
        this.initialIntervalTronco = initialIntervalTronco;
        this.finalIntervalTronco = finalIntervalTronco;
        this.idCarrier = idCarrier;
        this.locality = locality;
        this.localityUf = localityUf;
        this.idSite = idSistema;
        this.keepRouteCarrier = keepRouteCarrier;
        this.interconnection = interconnection;
    }

    /**
     * Sets only six fields. idRoute, idSite, localityUf, keepRouteCarrier and interconnection stay
     * null, because none of the no-argument constructor's defaults are applied.
     */
    public JInfoDbRoutes(String route, String area, String initialIntervalTronco, String finalIntervalTronco, Integer idCarrier, String locality) {
        this.route = route;
        this.area = area;
        this.initialIntervalTronco = initialIntervalTronco;
        this.finalIntervalTronco = finalIntervalTronco;
        this.idCarrier = idCarrier;
        this.locality = locality;
    }

    /**
     * Example: new JInfoDbRoutes(1, r, a, i, f, 5, 9, loc, uf, 0, true) resolves to this
     * constructor and stores idCarrier 5 and idSite 9. Putting loc seventh and 9 ninth instead
     * resolves to the idSistema constructor with the same result.
     */
    public JInfoDbRoutes(Integer idRoute, String route, String area, String initialIntervalTronco, String finalIntervalTronco, Integer idCarrier, Integer idSite, String locality, String localityUf, Integer keepRouteCarrier, Boolean interconnection) {
        this.idRoute = idRoute;
        this.route = route;
        this.area = area;
        this.initialIntervalTronco = initialIntervalTronco;
        this.finalIntervalTronco = finalIntervalTronco;
        this.idCarrier = idCarrier;
        this.idSite = idSite;
        this.locality = locality;
        this.localityUf = localityUf;
        this.keepRouteCarrier = keepRouteCarrier;
        this.interconnection = interconnection;
    }

    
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

    /**
     * The parameter is named interval but always lands in initialIntervalTronco; the final bound
     * has its own setter below.
     */
    public void setInitialIntervalTronco(String interval) {
        this.initialIntervalTronco = interval;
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

    public Integer getIdSite() {
        return idSite;
    }

    public void setIdSite(Integer idSite) {
        this.idSite = idSite;
    }

    /**
     * Null after the no-argument or six-argument constructor; only an eleven-argument constructor
     * or the setter gives it a value.
     */
    public Integer getKeepRouteCarrier() {
        return keepRouteCarrier;
    }

    public void setKeepRouteCarrier(Integer keepRouteCarrier) {
        this.keepRouteCarrier = keepRouteCarrier;
    }

    /**
     * Returns the boxed flag, which is false after the no-argument constructor but null after the
     * six-argument one.
     */
    public Boolean getInterconnection() {
        return interconnection;
    }

    public void setInterconnection(Boolean interconnection) {
        this.interconnection = interconnection;
    }

    @Override
    public String toString() {
        // Prints idRoute through localityUf inside braces; null fields appear as the text null.
        return "JInfoDbRoutes{" + "idRoute=" + idRoute + ", route=" + route + ", area=" + area + ", initialIntervalTronco=" + initialIntervalTronco + ", finalIntervalTronco=" + finalIntervalTronco + ", idCarrier=" + idCarrier + ", idSite=" + idSite + ", locality=" + locality + ", localityUf=" + localityUf + '}';
    }
}
