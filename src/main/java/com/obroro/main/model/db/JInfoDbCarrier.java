package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

import java.util.Calendar;

/**
 * Carrier row. Which fields are filled depends on the constructor used. The no-argument one sets
 * empty strings and a zero id, while the others set only their parameters and leave the rest null.
 */
public class JInfoDbCarrier {

    @JFieldDatabase(name = "operadora")
    private String carrier;

    @JFieldDatabase(name = "codigo")
    private String code;

    @JFieldDatabase(name = "id_operadora")
    private Integer idCarrier;

    @JFieldDatabase(name = "tipo")
    private Integer carrierType;

    @JFieldDatabase(name = "cod_prestadora")
    private String providerCode;

    @JFieldDatabase(name = "operadora_tr")
    private Integer transportCarrier;

    @JFieldDatabase(name = "id_obroro")
    private Integer idObroro;

    @JFieldDatabase(name = "dataatualizacao")
    private Calendar updateDate;

    @JFieldDatabase(name = "atualizacao")
    private Integer update;

    @JFieldDatabase(name = "plano_flat")
    private Boolean flatPlan;

    @JFieldDatabase(name = "valor_flat")
    private Double flatValue;

    @JFieldDatabase(name = "dia_fechamento_flat")
    private Integer flatClosingDay;

    /**
     * carrier, code and providerCode start as empty strings and idCarrier as 0, so string calls on
     * these do not throw on a fresh instance. carrierType, transportCarrier and all remaining
     * fields stay null.
     */
    public JInfoDbCarrier() {
        this.carrier = "";
        this.code = "";
        this.idCarrier = 0;
        this.providerCode = "";
    }

    /**
     * Construtor completo da classe.
     *
     * @param carrier Nome da operadora.
     * @param code Código da operadora.
     * @param idCarrier ID da operadora.
     * @param carrierType Tipo de operadora.
     * @param providerCode Código do provedor.
     * @param idObroro ID do sistema.
     * @param transportCarrier ID da operadora de transporte.
     * @param updateDate Data de atualização.
     * @param update Atualização.
     * @param flatPlan Plano flat.
     * @param flatValue Valor flat.
     * @param flatClosingDay Dia de fechamento flat.
     */
    public JInfoDbCarrier(String carrier, String code, Integer idCarrier, Integer carrierType, String providerCode,
            Integer idObroro, Integer transportCarrier, Calendar updateDate, Integer update,
            Boolean flatPlan, Double flatValue, Integer flatClosingDay) {
        // updateDate is stored as the same Calendar reference passed in, so later changes to it by
        // the caller show through here. updateDate and update have no getter or setter, so this
        // constructor is the only place they are set.
        this.carrier = carrier;
        this.code = code;
        this.idCarrier = idCarrier;
        this.carrierType = carrierType;
        this.providerCode = providerCode;
        this.idObroro = idObroro;
        this.transportCarrier = transportCarrier;
        this.updateDate = updateDate;
        this.update = update;
        this.flatPlan = flatPlan;
        this.flatValue = flatValue;
        this.flatClosingDay = flatClosingDay;
    }

    /**
     * Construtor da classe com nome, código e operadora de transporte.
     *
     * @param carrier Nome da operadora.
     * @param code Código da operadora.
     * @param idCarrier ID da operadora.
     * @param transportCarrier ID da operadora de transporte.
     */
    public JInfoDbCarrier(String carrier, String code, Integer idCarrier, Integer transportCarrier) {
        // Unlike the no-argument constructor, providerCode, carrierType, idObroro and the
        // flat-plan fields stay null here.
        this.carrier = carrier;
        this.code = code;
        this.idCarrier = idCarrier;
        this.transportCarrier = transportCarrier;
    }

    /**
     * Construtor da classe com nome, código, tipo e código do provedor.
     *
     * @param carrier Nome da operadora.
     * @param code Código da operadora.
     * @param idCarrier ID da operadora.
     * @param carrierType Tipo de operadora.
     * @param providerCode Código do provedor.
     */
    public JInfoDbCarrier(String carrier, String code, Integer idCarrier, Integer carrierType, String providerCode) {
        // transportCarrier, idObroro, updateDate, update and the flat-plan fields stay null
        // here.
        this.carrier = carrier;
        this.code = code;
        this.idCarrier = idCarrier;
        this.carrierType = carrierType;
        this.providerCode = providerCode;
    }

    /**
     * Retorna o ID da operadora de transporte.
     *
     * @return Integer
     */
    public Integer getTransportCarrier() {
        return transportCarrier;
    }

    /**
     * Define o ID da operadora de transporte.
     *
     * @param transportCarrier
     */
    public void setTransportCarrier(Integer transportCarrier) {
        this.transportCarrier = transportCarrier;
    }

    /**
     * Retorna o nome da operadora.
     *
     * @return String
     */
    public String getCarrier() {
        return carrier;
    }

    /**
     * Define o nome da operadora.
     *
     * @param carrier
     */
    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * Retorna o código da operadora.
     *
     * @return String
     */
    public String getCode() {
        return code;
    }

    /**
     * Define o código da operadora.
     *
     * @param code
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Retorna o ID da operadora.
     *
     * @return Integer
     */
    public Integer getIdCarrier() {
        return idCarrier;
    }

    /**
     * Define o ID da operadora.
     *
     * @param carrierId
     */
    public void setIdCarrier(Integer carrierId) {
        this.idCarrier = carrierId;
    }

    /**
     * Retorna o ID do tipo da operadora.
     *
     * @return Integer
     */
    public Integer getCarrierType() {
        return carrierType;
    }

    /**
     * Define o ID do tipo da operadora.
     *
     * @param carrierType
     */
    public void setCarrierType(Integer carrierType) {
        this.carrierType = carrierType;
    }

    /**
     * Retorna o código do provedor da operadora.
     *
     * @return String
     */
    public String getProviderCode() {
        return providerCode;
    }

    /**
     * Define o código do provedor da operadora.
     *
     * @param providerCode
     */
    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    /**
     * Retorna o código da operadora no sistema.
     *
     * @return Integer
     */
    public Integer getIdObroro() {
        return idObroro;
    }

    /**
     * Define o código da operadora no sistema.
     *
     * @param idObroro
     */
    public void setIdObroro(Integer idObroro) {
        this.idObroro = idObroro;
    }

    /**
     * flatPlan is a Boolean and is null unless set, so using it directly in an if test unboxes it
     * and throws NullPointerException. Boolean.TRUE.equals avoids that.
     */
    public Boolean getFlatPlan() {
        return flatPlan;
    }

    public void setFlatPlan(Boolean flatPlan) {
        this.flatPlan = flatPlan;
    }

    public Double getFlatValue() {
        return flatValue;
    }

    public void setFlatValue(Double flatValue) {
        this.flatValue = flatValue;
    }

    public Integer getFlatClosingDay() {
        return flatClosingDay;
    }

    /**
     * The day is stored without any range check.
     */
    public void setFlatClosingDay(Integer flatClosingDay) {
        this.flatClosingDay = flatClosingDay;
    }   

    /**
     * Leaves out flatPlan, flatValue and flatClosingDay. Null fields print as the text null.
     */
    @Override
    public String toString() {
        return "JInfoDbCarrier{" + "carrier=" + carrier + ", code=" + code + ", idCarrier=" + idCarrier + ", carrierType=" + carrierType + ", transportCarrier=" + transportCarrier + ", providerCode=" + providerCode + ", idObroro=" + idObroro + ", updateDate=" + updateDate + ", update=" + update + '}';
    }
    
    

}
