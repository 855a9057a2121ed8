/*
 * Holds one stored ticket record as a mutable bean with 34 private fields, each read and written
 * through its own getter and setter. Every field except transf is tagged with @JFieldDatabase,
 * whose name gives the column label that goes with it. The class has no logic of its own: no
 * checks, no defaults and no copying, so whatever is set or passed to the constructor is returned
 * unchanged, nulls included. An object can be built empty and filled by setters, or filled at once
 * by the 34-argument constructor, whose parameter order follows the field order.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

import java.sql.Timestamp;

/**
 * Classe que representa um objeto SQL do bilhete armazenado.
 */
public class JInfoDbStoredTicket {

    /**
     * The tag's name, not the field's own name, is the column label that travels with each field.
     * The two differ for most fields (idTicket against id_bilhete), so renaming a Java field
     * leaves its label untouched, while editing a name string changes it.
     */
    @JFieldDatabase(name = "id_bilhete") private Integer idTicket;
    @JFieldDatabase(name = "ramal") private String extensionLine;
    @JFieldDatabase(name = "data") private Timestamp date;
    @JFieldDatabase(name = "hora") private Timestamp hour;
    /**
     * Kept as a Timestamp, the same type as date and hour, not as a numeric count; nothing in this
     * class converts it.
     */
    @JFieldDatabase(name = "tempoc") private Timestamp duration;
    @JFieldDatabase(name = "rota") private String route;
    @JFieldDatabase(name = "linha") private String line;
    @JFieldDatabase(name = "nrdisc") private String nrDisk;
    private String transf;
    @JFieldDatabase(name = "tipo") private String type;
    @JFieldDatabase(name = "atrib") private String attribute;
    @JFieldDatabase(name = "arg") private String argument;
    @JFieldDatabase(name = "nrrealdiscado") private String nrRealCalled;
    @JFieldDatabase(name = "id_central") private Integer idCentral;
    @JFieldDatabase(name = "protocolo") private String protocol;
    @JFieldDatabase(name = "qualidade_voip") private String voipQuality;
    @JFieldDatabase(name = "rastreador_ssrc") private String ssrcTracker;
    @JFieldDatabase(name = "atraso_ocasionado") private String causedDelay;
    @JFieldDatabase(name = "nome_usuario") private String userName;
    @JFieldDatabase(name = "email_usuario") private String userEmail;
    /**
     * serviceTime and waitTime are kept as Strings, not as Timestamps like duration; no parsing
     * happens here, so the text comes back exactly as it was set.
     */
    @JFieldDatabase(name = "tempo_atendimento") private String serviceTime;
    @JFieldDatabase(name = "tempo_espera") private String waitTime;
    /**
     * Boxed Integer, so it can be null, for instance after the default constructor; assigning the
     * getter's result to an int then throws NullPointerException.
     */
    @JFieldDatabase(name = "situacao_processamento") private Integer processingSituation;
    @JFieldDatabase(name = "status") private String status;
    @JFieldDatabase(name = "cod_conta") private String accountCode;
    @JFieldDatabase(name = "nserie_central") private String serialNbr;
    @JFieldDatabase(name = "sequencial") private Integer sequence;
    @JFieldDatabase(name = "info") private String info;
    @JFieldDatabase(name = "ftipo") private String fType;
    @JFieldDatabase(name = "idFlux") private Long idFlux;
    @JFieldDatabase(name = "origem") private String source;
    @JFieldDatabase(name = "destino") private String destination;
    @JFieldDatabase(name = "ftronco") private String fTrunk;
    @JFieldDatabase(name = "idiphost") private Long idIpHost;

    /**
     * Construtor padrão.
     */
    public JInfoDbStoredTicket() {
        // Construtor padrão
    }

    /**
     * Construtor da classe.
     */
    public JInfoDbStoredTicket(Integer idTicket, String extensionLine, Timestamp date, Timestamp hour, Timestamp duration,
            String route, String line, String nrDisk, String transf, String type, String attribute, String argument,
            String nrRealCalled, Integer idCentral, String protocol, String voipQuality, String ssrcTracker, String causedDelay,
            String userName, String userEmail, String serviceTime, String waitTime, Integer processingSituation, String status,
            String accountCode, String serialNbr, Integer sequence, String info, String fType, Long idFlux, String source,
            String destination, String fTrunk, Long idIpHost) {
        // Copies all 34 arguments into the fields of the same name, in declaration order, with no
        // checks. Many neighbouring parameters share the type String, for example route, line and
        // nrDisk, so passing two of them in swapped order still compiles and silently stores each
        // in the other's field.
        this.idTicket = idTicket;
        this.extensionLine = extensionLine;
        // The Timestamp arguments are stored as the same objects, not as copies. Timestamp is
        // mutable, so a caller that later changes its own instance also changes this ticket's
        // date, hour or duration.
        this.date = date;
        this.hour = hour;
        this.duration = duration;
        this.route = route;
        this.line = line;
        this.nrDisk = nrDisk;
        this.transf = transf;
        this.type = type;
        this.attribute = attribute;
        this.argument = argument;
        this.nrRealCalled = nrRealCalled;
        this.idCentral = idCentral;
        this.protocol = protocol;
        this.voipQuality = voipQuality;
        this.ssrcTracker = ssrcTracker;
        this.causedDelay = causedDelay;
        this.userName = userName;
        this.userEmail = userEmail;
        this.serviceTime = serviceTime;
        this.waitTime = waitTime;
        this.processingSituation = processingSituation;
        this.status = status;
        this.accountCode = accountCode;
        this.serialNbr = serialNbr;
        this.sequence = sequence;
        this.info = info;
        this.fType = fType;
        this.idFlux = idFlux;
        this.source = source;
        this.destination = destination;
        this.fTrunk = fTrunk;
        this.idIpHost = idIpHost;
    }

    /**
     * Returns null until an id is set, since the default constructor assigns nothing; callers
     * unboxing the result into an int must handle that case.
     */
    public Integer getIdTicket() {
        return idTicket;
    }

    public void setIdTicket(Integer idTicket) {
        this.idTicket = idTicket;
    }

    public String getExtensionLine() {
        return extensionLine;
    }

    public void setExtensionLine(String extensionLine) {
        this.extensionLine = extensionLine;
    }

    /**
     * Returns the stored Timestamp itself, so calling a mutator such as setTime on the result
     * alters this object's date as well; the same holds for getHour and getDuration.
     */
    public Timestamp getDate() {
        return date;
    }

    public void setDate(Timestamp date) {
        this.date = date;
    }

    public Timestamp getHour() {
        return hour;
    }

    public void setHour(Timestamp hour) {
        this.hour = hour;
    }

    public Timestamp getDuration() {
        return duration;
    }

    public void setDuration(Timestamp duration) {
        this.duration = duration;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getNrDisk() {
        return nrDisk;
    }

    public void setNrDisk(String nrDisk) {
        this.nrDisk = nrDisk;
    }

    public String getTransf() {
        return transf;
    }

    public void setTransf(String transf) {
        this.transf = transf;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getArgument() {
        return argument;
    }

    public void setArgument(String argument) {
        this.argument = argument;
    }

    public String getNrRealCalled() {
        return nrRealCalled;
    }

    public void setNrRealCalled(String nrRealCalled) {
        this.nrRealCalled = nrRealCalled;
    }

    public Integer getIdCentral() {
        return idCentral;
    }

    public void setIdCentral(Integer idCentral) {
        this.idCentral = idCentral;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getVoipQuality() {
        return voipQuality;
    }

    public void setVoipQuality(String voipQuality) {
        this.voipQuality = voipQuality;
    }

    public String getSsrcTracker() {
        return ssrcTracker;
    }

    public void setSsrcTracker(String ssrcTracker) {
        this.ssrcTracker = ssrcTracker;
    }

    public String getCausedDelay() {
        return causedDelay;
    }

    public void setCausedDelay(String causedDelay) {
        this.causedDelay = causedDelay;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    public Integer getProcessingSituation() {
        return processingSituation;
    }

    public void setProcessingSituation(Integer processingSituation) {
        this.processingSituation = processingSituation;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getSerialNbr() {
        return serialNbr;
    }

    public void setSerialNbr(String serialNbr) {
        this.serialNbr = serialNbr;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * The lowercase f after get follows the field name. Under JavaBeans naming, getfType yields
     * the property fType, while getFType would yield FType, which no longer matches the field.
     */
    public String getfType() {
        return fType;
    }

    public void setfType(String fType) {
        this.fType = fType;
    }

    public Long getIdFlux() {
        return idFlux;
    }

    public void setIdFlux(Long idFlux) {
        this.idFlux = idFlux;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Same spelling pattern as getfType, so the bean property name stays fTrunk.
     */
    public String getfTrunk() {
        return fTrunk;
    }

    public void setfTrunk(String fTrunk) {
        this.fTrunk = fTrunk;
    }

    public Long getIdIpHost() {
        return idIpHost;
    }

    /**
     * Like every setter in this class, it overwrites the field with no check, so a null argument
     * is stored and later returned as null.
     */
    public void setIdIpHost(Long idIpHost) {
        this.idIpHost = idIpHost;
    }
}
