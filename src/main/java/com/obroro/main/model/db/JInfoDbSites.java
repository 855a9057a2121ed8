/*
 * Holds a site record: contact details, location, an extension-line count, and a flag for looking
 * up extensions through an API. Fields with @JFieldDatabase carry their column names; site, ddd,
 * obs, email, uf and area are untagged. The no-argument constructor sets blanks, zero and false
 * for most fields. The full constructor copies sixteen arguments in declaration order, and the
 * rest of the class is accessors.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbSites {

    @JFieldDatabase(name = "id_site")
    private Integer idSite;
    private String site;
    private String ddd;
    @JFieldDatabase(name = "endereco")
    private String address;
    @JFieldDatabase(name = "responsavel")
    private String responsible;
    @JFieldDatabase(name = "telefone")
    private String phone;
    private String obs;
    private String email;
    @JFieldDatabase(name = "cidade")
    private String city;
    @JFieldDatabase(name = "pais")
    private String country;
    @JFieldDatabase(name = "nrramais")
    private Integer extesionLinesNumber;
    @JFieldDatabase(name = "localidade")
    private String locality;
    @JFieldDatabase(name = "localidade_uf")
    private String localityUf;
    private String uf;
    private String area;
    @JFieldDatabase(name = "consulta_api_ramais")
    private Boolean searchExtensionsByApi;

    /**
     * uf and area are not assigned here and stay null, while every other field gets an empty
     * string, 0 or false.
     */
    public JInfoDbSites() {
        idSite = 0;
        site = "";
        ddd = "";
        address = "";
        responsible = "";
        phone = "";
        obs = "";
        email = "";
        city = "";
        country = "";
        extesionLinesNumber = 0;
        locality = "";
        localityUf = "";
        searchExtensionsByApi = false;
    }

    /**
     * Thirteen of the sixteen parameters are String, so passing, say, city and country in swapped
     * positions still compiles and stores them crossed.
     */
    public JInfoDbSites(Integer idSite, String site, String ddd, String address, String responsible, String phone, String obs, String email, String city, String country, Integer extesionLinesNumber, String locality, String localityUf, String uf, String area, Boolean searchExtensionsByApi) {
        this.idSite = idSite;
        this.site = site;
        this.ddd = ddd;
        this.address = address;
        this.responsible = responsible;
        this.phone = phone;
        this.obs = obs;
        this.email = email;
        this.city = city;
        this.country = country;
        this.extesionLinesNumber = extesionLinesNumber;
        this.locality = locality;
        this.localityUf = localityUf;
        this.uf = uf;
        this.area = area;
        this.searchExtensionsByApi = searchExtensionsByApi;
    }

    /**
     * Null after the no-argument constructor, since only the full constructor or this setter
     * assigns uf.
     */
    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Integer getIdSite() {
        return idSite;
    }

    public void setIdSite(Integer idSite) {
        this.idSite = idSite;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getResponsible() {
        return responsible;
    }

    public void setResponsible(String responsible) {
        this.responsible = responsible;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getExtesionLinesNumber() {
        return extesionLinesNumber;
    }

    public void setExtesionLinesNumber(Integer extesionLinesNumber) {
        this.extesionLinesNumber = extesionLinesNumber;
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

    /**
     * Returns the boxed flag: false after the no-argument constructor, and null only if null was
     * passed in.
     */
    public Boolean isSearchExtensionsByApi() {
        return searchExtensionsByApi;
    }

    public void setSearchExtensionsByApi(Boolean searchExtensionsByApi) {
        this.searchExtensionsByApi = searchExtensionsByApi;
    }

    @Override
    public String toString() {
        // Lists idSite through area inside braces; null fields print as the text null.
        return "JInfoDbSites{" + "idSite=" + idSite + ", site=" + site + ", ddd=" + ddd + ", address=" + address + ", responsible=" + responsible + ", phone=" + phone + ", obs=" + obs + ", email=" + email + ", city=" + city + ", country=" + country + ", extesionLinesNumber=" + extesionLinesNumber + ", locality=" + locality + ", localityUf=" + localityUf + ", uf=" + uf + ", area=" + area + '}';
    }
}
