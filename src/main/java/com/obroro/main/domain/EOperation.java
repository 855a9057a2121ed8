/*
 * Lists processing operations, each with a short string code and the parameter genre it belongs
 * to; every constant here uses PROCESSING.
 */
package com.obroro.main.domain;

public enum EOperation {
    CALCULATE_TARIFF("CALCTARIFF", EParameterGenre.PROCESSING)
    ,POS_PROCESSING_TICKET("POSPROCTICKET", EParameterGenre.PROCESSING)
    ,SAVE_ERROR_TICKET("SAVERRTICKET", EParameterGenre.PROCESSING)
    ,POS_PROCESSING_EXCEPTION_TICKET("POSPROCEXCEPTICKET", EParameterGenre.PROCESSING)
    ,UPDATE_EXCEPTION_TICKET("UPDATEEXCEPTICKET",EParameterGenre.PROCESSING)
    ,POS_PROCESSING_CALCULATED_TICKET("POSPROCCALCTICKET", EParameterGenre.PROCESSING)
    ,SAVE_ERROR_CALCULATED_TICKET("UPDATECALCTICKET",EParameterGenre.PROCESSING)
    ,CACHE_SERVER("CACHESERV",EParameterGenre.PROCESSING)
    ;

    /**
     * The code is not derived from the constant name, so lookups must compare against it directly;
     * SAVE_ERROR_CALCULATED_TICKET, for example, carries UPDATECALCTICKET.
     */
    private String code;
    private EParameterGenre genre;

    EOperation(String code, EParameterGenre genre){
        this.code = code;
        this.genre = genre;
    }

    public String getCode(){
        return code;
    }

    public EParameterGenre getGenre(){
        return genre;
    }
}
