/*
 * Holds one calculated ticket row as a plain mutable bean. Every field is a wrapper or reference
 * type, so every value starts null and any of them may read back as null. Most fields carry a
 * @JFieldDatabase annotation naming a column, while nrDisc, transf, atriB, arg, segLig, local and
 * ddd carry none. Values enter through the all-arguments constructor or the setters and leave
 * through the matching getters. No method checks, converts or derives a value, so any range or
 * format rule must be kept by whatever code fills the bean.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

import java.sql.Timestamp;

/**
 * No equals, hashCode or toString is declared and the class extends only Object, so two beans
 * holding identical values still compare unequal and print in the default Object form.
 */
public class JInfoDbCalculatedTickets {

    /**
     * Integer rather than int, so a ticket without an id reads back as null, and unboxing it to
     * int without a null check throws NullPointerException.
     */
    @JFieldDatabase(name = "id_bilhe")
    private Integer idTicket;

    @JFieldDatabase(name = "ramal")
    private String extensionLine;

    /**
     * date, hour and timec are three separate java.sql.Timestamp instances that are stored exactly
     * as received and never combined or compared. Timestamp is mutable and the getters return the
     * stored instance itself, so a caller that changes the returned object also changes this bean.
     */
    @JFieldDatabase(name = "data")
    private Timestamp date;

    @JFieldDatabase(name = "hora")
    private Timestamp hour;

    @JFieldDatabase(name = "tempoc")
    private Timestamp timec;

    @JFieldDatabase(name = "rota")
    private String route;

    @JFieldDatabase(name = "linha")
    private String line;

    private String nrDisc;

    private String transf;

    @JFieldDatabase(name = "tipo")
    private String type;

    /**
     * The constructor fills this field from its parameter named atrib, so the parameter name and
     * the field name differ only in the case of the last letter.
     */
    private String atriB;

    private String arg;

    @JFieldDatabase(name = "site")
    private String site;


    /**
     * cost and tax are Double, so they hold binary floating-point values: summing many costs can
     * show rounding in the last digits, and a null value throws NullPointerException if it is
     * unboxed.
     */
    @JFieldDatabase(name = "custo")
    private Double cost;

    @JFieldDatabase(name = "impulso")
    private Integer impulse;

    @JFieldDatabase(name = "degrau")
    private String step;

    @JFieldDatabase(name = "metodo")
    private String method;

    /**
     * segLig is an Integer with no column annotation, so it can be null and is stored with no
     * range check.
     */
    private Integer segLig;

    private String local;

    @JFieldDatabase(name = "operadora")
    private String operator;


    @JFieldDatabase(name = "nrsemoperadora")
    private String nrWithoutOperator;

    @JFieldDatabase(name = "temporing")
    private Integer timeRing;

    /**
     * ddd is a String with no column annotation, so no length or digit format is enforced when it
     * is set.
     */
    private String ddd;

    @JFieldDatabase(name = "imposto")
    private Double tax;

    @JFieldDatabase(name = "nrRealDiscado")
    private String nrRealDialUp;

    @JFieldDatabase(name = "assinante")
    private String subscriber;

    @JFieldDatabase(name = "tags_assinante")
    private String subscriberTags;

    @JFieldDatabase(name = "rotaoperadora")
    private String operatorRouter;

    @JFieldDatabase(name = "id_site")
    private Integer idSite;

    @JFieldDatabase(name = "operadora_anterior")
    private String previousOperator;


    @JFieldDatabase(name = "operadora_atual")
    private String currentOperator;

    @JFieldDatabase(name = "protocolo")
    private String protocol;

    @JFieldDatabase(name = "qualidade_voip")
    private String voipQuality;

    @JFieldDatabase(name = "atraso_ocasionado")
    private String delayCaused;

    @JFieldDatabase(name = "rastreador_ssrc")
    private String ssrcTracker;

    @JFieldDatabase(name = "nome_usuario")
    private String userName;

    @JFieldDatabase(name = "email_usuario")
    private String userEmail;

    @JFieldDatabase(name = "tempo_atendimento")
    private String serviceTime;

    @JFieldDatabase(name = "tempo_espera")
    private String waitingTime;

    @JFieldDatabase(name = "tempo_processamento")
    private Integer processingTime;

    /**
     * situation is the only field that the all-arguments constructor takes no parameter for. After
     * that constructor it stays null until setSituation is called.
     */
    @JFieldDatabase(name = "situacao_processamento")
    private Integer situation;

    @JFieldDatabase(name = "exibicao_ramal")
    private String extensionExhibition;

    @JFieldDatabase(name = "tags_ramal")
    private String extensionTags;

    @JFieldDatabase(name = "status")
    private String status;

    @JFieldDatabase(name = "cod_conta")
    private String accountCode;

    @JFieldDatabase(name = "nserie_central")
    private String serialNbr;

    @JFieldDatabase(name = "sequencial")
    private Integer sequence;

    @JFieldDatabase(name = "info")
    private String info;

    @JFieldDatabase(name = "ftipo")
    private String fType;

    /**
     * idFlux and idIpHost are Long, while the other id fields are Integer. Moving a value between
     * the two kinds needs an explicit conversion.
     */
    @JFieldDatabase(name = "idflux")
    private Long idFlux;

    @JFieldDatabase(name = "origem")
    private String source;

    @JFieldDatabase(name = "destino")
    private String destination;

    @JFieldDatabase(name = "ftronco")
    private String fTrunk;

    @JFieldDatabase(name = "id_operadora")
    private Integer idCarrier;

    @JFieldDatabase(name = "idiphost")
    private Long idIpHost;

    /**
     * Leaves every field null, so a bean built this way holds only the values its setters are
     * later given.
     */
    public JInfoDbCalculatedTickets() {
    }

    /**
     * Copies each argument into its field in declaration order, except that atrib goes into atriB.
     * situation has no parameter here and stays null. The arguments are positional and many are
     * String, so swapping two neighbouring String arguments still compiles and silently stores the
     * values in the wrong fields.
     */
    public JInfoDbCalculatedTickets(Integer idTicket, String extensionLine, Timestamp date, Timestamp hour, Timestamp timec, String route, String line, String nrDisc, String transf, String type, String atrib, String arg, String site, Double cost, Integer impulse, String step, String method, Integer segLig, String local, String operator, String nrWithoutOperator, Integer timeRing, String ddd, Double tax, String nrRealDialUp, String subscriber, String subscriberTags, String operatorRouter, Integer idSite, String previousOperator, String currentOperator, String protocol, String voipQuality, String delayCaused, String ssrcTracker, String userName, String userEmail, String serviceTime, String waitingTime, Integer processingTime, String extensionExhibition, String extensionTags, String status, String accountCode, String serialNbr, Integer sequence, String info, String fType, Long idFlux, String source, String destination, String fTrunk, Integer idCarrier, Long idIpHost) {
        this.idTicket = idTicket;
        this.extensionLine = extensionLine;
        this.date = date;
        this.hour = hour;
        this.timec = timec;
        this.route = route;
        this.line = line;
        this.nrDisc = nrDisc;
        this.transf = transf;
        this.type = type;
        this.atriB = atrib;
        this.arg = arg;
        this.site = site;
        this.cost = cost;
        this.impulse = impulse;
        this.step = step;
        this.method = method;
        this.segLig = segLig;
        this.local = local;
        this.operator = operator;
        this.nrWithoutOperator = nrWithoutOperator;
        this.timeRing = timeRing;
        this.ddd = ddd;
        this.tax = tax;
        this.nrRealDialUp = nrRealDialUp;
        this.subscriber = subscriber;
        this.subscriberTags = subscriberTags;
        this.operatorRouter = operatorRouter;
        this.idSite = idSite;
        this.previousOperator = previousOperator;
        this.currentOperator = currentOperator;
        this.protocol = protocol;
        this.voipQuality = voipQuality;
        this.delayCaused = delayCaused;
        this.ssrcTracker = ssrcTracker;
        this.userName = userName;
        this.userEmail = userEmail;
        this.serviceTime = serviceTime;
        this.waitingTime = waitingTime;
        this.processingTime = processingTime;
        this.extensionExhibition = extensionExhibition;
        this.extensionTags = extensionTags;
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
        this.idCarrier = idCarrier;
        this.idIpHost = idIpHost;
    }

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
     * Returns the stored Timestamp instance itself rather than a copy, so the caller and this bean
     * share one mutable object.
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

    public Timestamp getTimec() {
        return timec;
    }

    public void setTimec(Timestamp timec) {
        this.timec = timec;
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

    public String getNrDisc() {
        return nrDisc;
    }

    public void setNrDisc(String nrDisc) {
        this.nrDisc = nrDisc;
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

    public String getAtriB() {
        return atriB;
    }

    public void setAtriB(String atriB) {
        this.atriB = atriB;
    }

    public String getArg() {
        return arg;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * Returns null if no cost was ever set, so arithmetic on the result needs a null check before
     * unboxing.
     */
    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    public Integer getImpulse() {
        return impulse;
    }

    public void setImpulse(Integer impulse) {
        this.impulse = impulse;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Integer getSegLig() {
        return segLig;
    }

    public void setSegLig(Integer segLig) {
        this.segLig = segLig;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getNrWithoutOperator() {
        return nrWithoutOperator;
    }

    public void setNrWithoutOperator(String nrWithoutOperator) {
        this.nrWithoutOperator = nrWithoutOperator;
    }

    public Integer getTimeRing() {
        return timeRing;
    }

    public void setTimeRing(Integer timeRing) {
        this.timeRing = timeRing;
    }

    public String getDdd() {
        return ddd;
    }

    public void setDdd(String ddd) {
        this.ddd = ddd;
    }

    public Double getTax() {
        return tax;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public String getNrRealDialUp() {
        return nrRealDialUp;
    }

    public void setNrRealDialUp(String nrRealDialUp) {
        this.nrRealDialUp = nrRealDialUp;
    }

    public String getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }

    public String getSubscriberTags() {
        return subscriberTags;
    }

    public void setSubscriberTags(String subscriberTags) {
        this.subscriberTags = subscriberTags;
    }

    public String getOperatorRouter() {
        return operatorRouter;
    }

    public void setOperatorRouter(String operatorRouter) {
        this.operatorRouter = operatorRouter;
    }

    public Integer getIdSite() {
        return idSite;
    }

    public void setIdSite(Integer idSite) {
        this.idSite = idSite;
    }

    public String getPreviousOperator() {
        return previousOperator;
    }

    public void setPreviousOperator(String previousOperator) {
        this.previousOperator = previousOperator;
    }

    public String getCurrentOperator() {
        return currentOperator;
    }

    public void setCurrentOperator(String currentOperator) {
        this.currentOperator = currentOperator;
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

    public String getDelayCaused() {
        return delayCaused;
    }

    public void setDelayCaused(String delayCaused) {
        this.delayCaused = delayCaused;
    }

    public String getSsrcTracker() {
        return ssrcTracker;
    }

    public void setSsrcTracker(String ssrcTracker) {
        this.ssrcTracker = ssrcTracker;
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

    public String getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(String waitingTime) {
        this.waitingTime = waitingTime;
    }

    public Integer getProcessingTime() {
        return processingTime;
    }

    public void setProcessingTime(Integer processingTime) {
        this.processingTime = processingTime;
    }

    /**
     * Returns null on any bean built by either constructor unless setSituation has run since.
     */
    public Integer getSituation() {
        return situation;
    }

    /**
     * Neither constructor sets situation, so this setter is the only way to give it a value.
     */
    public void setSituation(Integer situation) {
        this.situation = situation;
    }

    public String getExtensionExhibition() {
        return extensionExhibition;
    }

    public void setExtensionExhibition(String extensionExhibition) {
        this.extensionExhibition = extensionExhibition;
    }

    public String getExtensionTags() {
        return extensionTags;
    }

    public void setExtensionTags(String extensionTags) {
        this.extensionTags = extensionTags;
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
     * The accessor names keep the lower-case f of the field (getfType, setfType, getfTrunk,
     * setfTrunk), so any code that finds these methods by name must use this exact spelling.
     */
    public String getfType() {
        return fType;
    }

    public void setfType(String fType) {
        this.fType = fType;
    }

    /**
     * The status accessors sit after fType even though the field is declared earlier. Their order
     * among the methods has no effect on behaviour.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getfTrunk() {
        return fTrunk;
    }

    public void setfTrunk(String fTrunk) {
        this.fTrunk = fTrunk;
    }

    public Integer getIdCarrier() {
        return idCarrier;
    }

    public void setIdCarrier(Integer idCarrier) {
        this.idCarrier = idCarrier;
    }

    /**
     * Like every other getter here, this one returns the field as stored, which is null unless it
     * was given by the constructor or setIdIpHost.
     */
    public Long getIdIpHost() {
        return idIpHost;
    }

    public void setIdIpHost(Long idIpHost) {
        this.idIpHost = idIpHost;
    }
}
