/*
 * Four processing states, WAITING through DONE, each with an integer code from 0 to 3.
 */
package com.obroro.main.domain;

public enum EProcessingStatus {

    WAITING(0),
    RUNNING(1),
    ERROR(2),
    DONE(3)
    ;

    private Integer code;

    EProcessingStatus(Integer code){
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
