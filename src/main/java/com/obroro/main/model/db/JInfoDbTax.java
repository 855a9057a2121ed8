package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

/**
 * Classe que representa um objeto SQL do imposto.
 */
public class JInfoDbTax {

    @JFieldDatabase(name = "id_icmsestado")
    private Integer idTax;

    private String uf;

    @JFieldDatabase(name = "imposto")
    private Double tax;

    public JInfoDbTax() {
        // Construtor padrão
    }

    /**
     * Construtor da classe.
     *
     * @param idTax O ID do imposto
     * @param uf A UF do imposto
     * @param tax O valor do imposto
     */
    public JInfoDbTax(Integer idTax, String uf, Double tax) {
        this.idTax = idTax;
        this.uf = uf;
        this.tax = tax;
    }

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
