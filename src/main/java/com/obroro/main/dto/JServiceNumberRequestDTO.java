/*
 * Carries the input for creating or editing one service number: identity fields, two terminal
 * tariffs, a method type and a carrier selection given either as the allCarriers flag or as a list
 * of carrier ids. Every field is stored and returned as given, with no checks between them.
 */
package com.obroro.main.dto;

import java.util.List;

/**
 * Classe que representa o conteúdo da requisição para criar ou editar números de serviço.
 */
public class JServiceNumberRequestDTO {

    private Integer idServiceNumber; //(id_numeroservico) - identificação de número de serviço
    private String number; //(numero) - número do serviço
    private String identity; //(identificacao) - identificação do serviço.
    private Integer variable;
    /**
     * Tariffs are boxed Double, so null means not supplied, and as binary floating point they may
     * not hold decimal amounts exactly.
     */
    private Double fixedTerminalTax; //(tarifa_taxofixoterminal)
    private Double mobileTerminalTax; //(tarifa_taxomovelterminal)

    //(method_type) - tipo de método aplicado ao serviço.
    private Integer methodType;

    private String attribute;
    /**
     * Primitive, unlike the other fields, so it can never be null and reads false when never set.
     */
    private boolean allCarriers;
    /**
     * The setter keeps the caller's list reference and the getter hands that same list back, so
     * changes made through either side show in this object.
     */
    private List<Integer> carriersIds;

    /*
    Getters e Setters
     */

    public Integer getIdServiceNumber() {
        return this.idServiceNumber;
    }

    public void setIdServiceNumber(Integer id_numeroservico) {
        this.idServiceNumber = id_numeroservico;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String numero) {
        this.number = numero;
    }

    public String getIdentity() {
        return this.identity;
    }

    public void setIdentity(String identificacao) {
        this.identity = identificacao;
    }

    public Integer getVariable() {
        return this.variable;
    }

    public void setVariable(Integer variable) {
        this.variable = variable;
    }

    public Double getFixedTerminalTax() {
        return this.fixedTerminalTax;
    }

    public void setFixedTerminalTax(Double fixedTerminalTax) {
        this.fixedTerminalTax = fixedTerminalTax;
    }

    public Double getMobileTerminalTax() {
        return mobileTerminalTax;
    }

    public void setMobileTerminalTax(Double mobileTerminalTax) {
        this.mobileTerminalTax = mobileTerminalTax;
    }

    public Integer getMethodType() {
        return methodType;
    }

    public void setMethodType(Integer methodType) {
        this.methodType = methodType;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public List<Integer> getCarriersIds() {
        return carriersIds;
    }

    public void setCarriersIds(List<Integer> carriersIds) {
        this.carriersIds = carriersIds;
    }

    public boolean isAllCarriers() {
        return allCarriers;
    }

    public void setAllCarriers(boolean allCarriers) {
        this.allCarriers = allCarriers;
    }
}
