/*
 * Mutable request holder pairing an origin area and a destiny area with a degree, plus a record
 * id. Every field except the id is a string. Only the implicit no-argument constructor exists, so
 * each field stays null until its setter runs.
 */
package com.obroro.main.dto;

public class JAreasAndDegreeRequestDTO {

    private Integer idAreasAndDegree;
    private String originArea;
    private String destinyArea;
    private String degree;

    public Integer getIdAreasAndDegree() {
        return idAreasAndDegree;
    }

    public void setIdAreasAndDegree(Integer idAreasAndDegree) {
        this.idAreasAndDegree = idAreasAndDegree;
    }

    public String getOriginArea() {
        return originArea;
    }

    public void setOriginArea(String originArea) {
        this.originArea = originArea;
    }

    public String getDestinyArea() {
        return destinyArea;
    }

    public void setDestinyArea(String destinyArea) {
        this.destinyArea = destinyArea;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }
}
