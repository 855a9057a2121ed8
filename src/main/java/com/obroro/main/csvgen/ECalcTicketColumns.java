/*
 * Pairs each column key with a Portuguese display label. Each key is spelled exactly like the
 * constant's own name. Constants can be looked up by either string.
 */
package com.obroro.main.csvgen;

public enum ECalcTicketColumns {
    ramal("ramal","Ramal"),
    data("data","Data"),
    hora("hora","Hora"),
    rota("rota","Rota"),
    tempoc("tempoc","Duração"),
    linha("linha","Linha"),
    nrdisc("nrdisc","Número Discado"),
    transf("transf","Transferência"),
    tipo("tipo","Tipo de Ligação"),
    atrib("atrib","Atributo"),
    arg("arg","Argumento"),
    site("site","Ponto de Coleta"),
    custo("custo","Custo"),
    impulso("impulso","Impulso"),
    degrau("degrau","Degrau"),
    metodo("metodo","Método de cálculo"),
    seglig("seglig","Duração em Segundos"),
    local("local","Localidade"),
    operadora("operadora","Código da Operadora"),
    temporing("temporing","Tempo Ring"),
    ddd("ddd","DDD"),
    imposto("imposto","Imposto"),
    assinante("assinante","Assinante"),
    tags_assinante("tags_assinante","Tags de Assinante"),
    rotaoperadora("rotaoperadora","Operadora de Rota"),
    operadora_anterior("operadora_anterior","Operadora original do número discado"),
    operadora_atual("operadora_atual","Operadora atual do número discado"),
    protocolo("protocolo","Protocolo"),
    qualidade_voip("qualidade_voip","Qualidade Voip"),
    atraso_ocasionado("atraso_ocasionado","Atraso Ocasionado"),
    rastreador_ssrc("rastreador_ssrc","Rastreador SSRC"),
    tempo_atendimento("tempo_atendimento","Tempo de Atendimento"),
    tempo_espera("tempo_espera","Tempo de espera"),
    exibicao_ramal("exibicao_ramal","Nome do Ramal"),
    tags_ramal("tags_ramal","Tags do Ramal")
    ;

    private String type;
    private String description;

    ECalcTicketColumns(String type, String description){
        this.type = type;
        this.description = description;
    }

    public String getDescription(){
        return description;
    }

    public String getType(){ return type; }

    /**
     * Scans every constant in declaration order with an exact, case-sensitive equals and returns
     * the first match. Returns null when no label matches, including for a null argument, so
     * callers must check. Example: "Duração" gives tempoc, but "duração" gives null.
     */
    public static ECalcTicketColumns getByDescription(String description){
        for(ECalcTicketColumns desc: values()){
            if(desc.getDescription().equals(description)) return desc;
        }
        return null;
    }

    /**
     * Because each type equals its constant's name, getByType("rota") returns rota just as valueOf
     * would. An unknown or null key yields null here instead of an IllegalArgumentException.
     */
    public static ECalcTicketColumns getByType(String type){
        for (ECalcTicketColumns desc: values()){
            if(desc.getType().equals(type)) return desc;
        }
        return null;
    }
}
