/*
 * Groups a list of JCarrierCodeResponseDTO entries under one code string, both supplied through
 * the only constructor; the list is stored and returned as the same reference.
 */
package com.obroro.main.dto;

import java.util.List;

/**
 * DTO for return of all transport  carriers
 */
public class JCarrierTransportCodeResponseDTO {

    private String code;

    private List<JCarrierCodeResponseDTO> carriers;


    public JCarrierTransportCodeResponseDTO(String code, List<JCarrierCodeResponseDTO> carriers) {
        this.code = code;
        this.carriers = carriers;
    }


    public String getCode() {return code;}

    public void setCode(String code) {this.code = code;}

    public List<JCarrierCodeResponseDTO> getCarriers() {return carriers;}

    public void setCarriers(List<JCarrierCodeResponseDTO> carriers) {this.carriers = carriers;}
}
