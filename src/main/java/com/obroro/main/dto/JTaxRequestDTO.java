/*
 * Carries a tax value with its id and a uf string; boxed types let each field be null, which the
 * primitive fields in the tariff DTOs cannot be.
 */
package com.obroro.main.dto;

public class JTaxRequestDTO {

    private Integer idTax;
    private String uf;
    private Double tax;

    public Integer getIdTax() {
        return idTax;
    }

    public void setIdTax(Integer idTax) {
        this.idTax = idTax;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

}
