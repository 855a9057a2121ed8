/*
 * Parameter value types keyed by numeric id; getByID scans all constants and returns null for an
 * unknown or null id.
 */
package com.obroro.main.domain;

public enum EParameterType {
    BOOLEAN(1)
    ,INT(2)
    ,LONG(3)
    ,DOUBLE(5)
    ,STRING(4)
    ;

    private Integer id;

    EParameterType(Integer id){
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public static EParameterType getByID(Integer id){
        for(EParameterType type: values()){
            if(type.getId().equals(id)) return type;
        }
        return null;
    }
}
