/*
 * Carries locality data back to a caller, with the same scalar fields as JLocalityRequestDTO but
 * no prefix list. The no-argument constructor fills every field with an empty string, zero or
 * false, so an object built that way holds no nulls until a setter or the full constructor stores
 * one. The full constructor copies its thirteen arguments as given, nulls included.
 */
package com.obroro.main.dto;

public class JLocalityResponseDTO {

    private String locality;
    private String uf;
    private String area;
    private String regionOfTariff;
    private String ddd;
    private Integer capital;
    private Integer idCountry;
    private String longitude;
    private String latitude;
    /**
     * Boolean, so unlike the request's primitive field it can hold null when set through the
     * constructor or setter.
     */
    private Boolean mobileLocality;
    private Integer conurbated;
    private String localCNLInitials;

    private String localityDisplay;

    /**
     * Defaults let callers read and print any field without null checks: for example, toString on
     * a fresh object gives locality= with nothing after it, and capital=0 rather than null.
     */
    public JLocalityResponseDTO() {
        locality = "";
        uf = "";
        area = "";
        regionOfTariff = "";
        ddd = "";
        // Integer fields default to 0 rather than null.
        capital = 0;
        idCountry = 0;
        longitude = "";
        latitude = "";
        // Starts false here, matching the primitive default on the request side.
        mobileLocality = false;
        conurbated = 0;
        localCNLInitials = "";
        localityDisplay = "";
    }

    /**
     * Arguments follow the field order, and countryId lands in idCountry; nothing is checked, so a
     * null argument is stored as null.
     */
    public JLocalityResponseDTO(String locality, String uf, String area, String regionOfTariff, String ddd, Integer capital,
                                Integer countryId, String longitude, String latitude, Boolean mobileLocality, Integer conurbated, String localCNLInitials, String localityDisplay) {
        this.locality = locality;
        this.uf = uf;
        this.area = area;
        this.regionOfTariff = regionOfTariff;
        this.ddd = ddd;
        this.capital = capital;
        this.idCountry = countryId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.mobileLocality = mobileLocality;
        this.conurbated = conurbated;
        this.localCNLInitials = localCNLInitials;
        this.localityDisplay = localityDisplay;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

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

    public String getRegionOfTariff() {
        return regionOfTariff;
    }

    public void setRegionOfTariff(String regionOfTariff) {
        this.regionOfTariff = regionOfTariff;
    }

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public Integer getCapital() {
        return capital;
    }

    public void setCapital(Integer capital) {
        this.capital = capital;
    }

    public Integer getIdCountry() {
        return idCountry;
    }

    /**
     * The countryId parameter is written to idCountry.
     */
    public void setIdCountry(Integer countryId) {
        this.idCountry = countryId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Returns the wrapper itself, which is null only if null was stored.
     */
    public Boolean getMobileLocality() {
        return mobileLocality;
    }

    public void setMobileLocality(Boolean mobileLocality) {
        this.mobileLocality = mobileLocality;
    }

    public Integer getConurbated() {
        return conurbated;
    }

    public void setConurbated(Integer conurbated) {
        this.conurbated = conurbated;
    }

    public String getLocalCNLInitials() {
        return localCNLInitials;
    }

    public void setLocalCNLInitials(String localCNLInitials) {
        this.localCNLInitials = localCNLInitials;
    }

    public String getLocalityDisplay() {
        return localityDisplay;
    }

    public void setLocalityDisplay(String localityDisplay) {
        this.localityDisplay = localityDisplay;
    }

    /**
     * Prints values unquoted in declaration order, so an empty string shows as an empty slot and
     * null as the word null.
     */
    @Override
    public String toString() {
        return "JLocalityResponseDTO{" +
                "locality=" + locality +
                ", uf=" + uf +
                ", area=" + area +
                ", regionOfTariff=" + regionOfTariff +
                ", ddd=" + ddd +
                ", capital=" + capital +
                ", idCountry=" + idCountry +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", mobileLocality=" + mobileLocality +
                ", conurbated=" + conurbated +
                ", localCNLInitials=" + localCNLInitials +
                ", localityDisplay=" + localityDisplay +
                '}';
    }
}
