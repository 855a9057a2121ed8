/*
 * Response holder pairing a carrier name with its code, a carrier id and a transport carrier
 * value. All four are set at construction and can be changed through setters afterwards.
 */
package com.obroro.main.dto;

public class JCarrierCodeResponseDTO {

    private String carrier;
    private String code;
    private Integer idCarrier;
    private Integer transportCarrier;

    /**
     * This is the only constructor, so bean-style tools that need a no-argument constructor cannot
     * create instances. Reading an existing instance through its getters still works.
     */
    public JCarrierCodeResponseDTO(String carrier,String code,Integer idCarrier,Integer transportCarrier){
        this.carrier=carrier;
        this.code=code;
        this.idCarrier = idCarrier;
        this.transportCarrier = transportCarrier;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getIdCarrier() {
        return idCarrier;
    }

    public void setIdCarrier(Integer idCarrier) {
        this.idCarrier = idCarrier;
    }

    public Integer getTransportCarrier() {
        return transportCarrier;
    }

    public void setTransportCarrier(Integer transportCarrier) {
        this.transportCarrier = transportCarrier;
    }

}
