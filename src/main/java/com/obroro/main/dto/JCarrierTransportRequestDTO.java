/*
 * Carries a carrier's name, code and id, together with the integer id of its transport carrier,
 * for a save. It can be built empty and filled by setters, or built complete by the four-argument
 * constructor, whose two Strings and two Integers can be swapped without a compile error.
 */
package com.obroro.main.dto;

/**
 * DTO for saving tariffs with transport carrier
 */
public class JCarrierTransportRequestDTO {

    private String carrier;

    private String code;

    private Integer idCarrier;

    private Integer transportCarrier;


    public JCarrierTransportRequestDTO(String carrier, String code, Integer idCarrier, Integer transportCarrier) {
        this.carrier = carrier;
        this.code = code;
        this.idCarrier = idCarrier;
        this.transportCarrier = transportCarrier;
    }

    public JCarrierTransportRequestDTO() {
    }

    public String getCarrier() {return carrier;}

    public void setCarrier(String carrier) {this.carrier = carrier;}

    public String getCode() {return code;}

    public void setCode(String code) {this.code = code;}

    public Integer getIdCarrier() {return idCarrier;}

    public void setIdCarrier(Integer idCarrier) {this.idCarrier = idCarrier;}

    public Integer getTransportCarrier() {return transportCarrier;}

    public void setTransportCarrier(Integer transportCarrier) {this.transportCarrier = transportCarrier;}
}
