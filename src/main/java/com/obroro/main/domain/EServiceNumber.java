/*
 * Two service categories, each identified by a Portuguese label string instead of a number.
 */
package com.obroro.main.domain;

public enum EServiceNumber {
    INTERNAL_CALL("LIGAÇÃO INTERNA"),
    TARIFF_EXCEPTIONS("TARIFAR EXCEÇÕES")
    ;

    private String id;

    EServiceNumber(String id){
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
