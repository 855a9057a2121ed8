/*
 * Names two parameter genres, each tied to a fixed numeric id.
 */
package com.obroro.main.domain;

public enum EParameterGenre {

    PROCESSING(1)
    ,CALC_MACHINE(2);

    private Integer id;

    EParameterGenre(Integer id){
        this.id=id;
    }

    public Integer getId() {
        return id;
    }
}
