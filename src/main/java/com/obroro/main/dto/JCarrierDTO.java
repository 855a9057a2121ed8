/*
 * Carries one carrier's name, code, ids, type and provider code between the database model
 * JInfoDbCarrier and the rest of the program, with static helpers that convert single objects and
 * lists in each direction. toDTOObject and listToDTOObject build DTOs through the six-argument
 * constructor, while toDBObject and listToDBObject go the other way through JInfoDbCarrier's
 * five-argument constructor. locality and localityUf are filled only through their setters, and
 * neither conversion direction touches them.
 */
package com.obroro.main.dto;

import com.obroro.main.model.db.JInfoDbCarrier;

import java.util.ArrayList;
import java.util.List;

public class JCarrierDTO {

    private String carrier;
    private String locality;
    private String localityUf;
    private String code;
    private Integer idCarrier;
    private Integer carrierType;
    private String providerCode;
    private Integer idObroro;

    public JCarrierDTO() {
    }

    /**
     * Leaves locality and localityUf null; toDTOObject calls this constructor positionally, so its
     * argument order must match the getter order used there.
     */
    public JCarrierDTO(String carrier, String code, Integer idCarrier, Integer carrierType, String providerCode, Integer idObroro) {

        this.carrier = carrier;
        this.code = code;
        this.idCarrier = idCarrier;
        this.carrierType = carrierType;
        this.providerCode = providerCode;
        this.idObroro = idObroro;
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

    public Integer getCarrierType() {
        return carrierType;
    }

    public void setCarrierType(Integer carrierType) {
        this.carrierType = carrierType;
    }

    public Integer getIdObroro() {
        return idObroro;
    }

    public void setIdObroro(Integer idObroro) {
        this.idObroro = idObroro;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public static JCarrierDTO toDTOObject(JInfoDbCarrier carrierDB){
        return new JCarrierDTO(carrierDB.getCarrier(), carrierDB.getCode(), carrierDB.getIdCarrier(), carrierDB.getCarrierType(), carrierDB.getProviderCode(), carrierDB.getIdObroro());
    }

    /**
     * Returns a new, empty, mutable list for a null or empty input instead of null, so callers can
     * iterate the result directly. A null element inside the list is not skipped and throws a
     * NullPointerException in toDTOObject when its getters are called.
     */
    public static List<JCarrierDTO> listToDTOObject(List<JInfoDbCarrier> carriersDB){

        List<JCarrierDTO> carriersDTO = new ArrayList<>();

        if(carriersDB != null && !carriersDB.isEmpty()){

            for (JInfoDbCarrier carrierDB: carriersDB) {
                carriersDTO.add(JCarrierDTO.toDTOObject(carrierDB));
            }
        }

        return carriersDTO;
    }

    /**
     * Passes carrier, code, idCarrier, carrierType and providerCode in that order; idObroro,
     * locality and localityUf are not handed to the database object.
     */
    public JInfoDbCarrier toDBObject(){
        return new JInfoDbCarrier(this.carrier, this.code, this.idCarrier, this.carrierType, this.providerCode);
    }

    /**
     * Mirrors listToDTOObject: a null or empty input yields an empty list, and otherwise each
     * element maps to one result in the same order.
     */
    public static List<JInfoDbCarrier> listToDBObject(List<JCarrierDTO> carriersDTO){
        List<JInfoDbCarrier> carriersDB = new ArrayList<>();

        if (carriersDTO != null && !carriersDTO.isEmpty()) {
            for (JCarrierDTO carrierDTO : carriersDTO) {
                carriersDB.add(carrierDTO.toDBObject());
            }
        }

        return carriersDB;
    }

    public String getLocality() {return locality;}

    public void setLocality(String locality) {this.locality = locality;}

    public String getLocalityUf() {return localityUf;}

    public void setLocalityUf(String localityUf) {this.localityUf = localityUf;}

    @Override
    public String toString() {
        return "JCarrierDTO{" +
                "carrier=" + carrier + ", locality="+locality+", localityUf="+localityUf+", code=" + code + ", idCarrier=" + idCarrier +
                ", carrierType=" + carrierType + ", idObroro=" + idObroro + ", providerCode=" + providerCode + '}';
    }
}
