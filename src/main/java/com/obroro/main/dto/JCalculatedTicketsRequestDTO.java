/*
 * Mutable holder for every field of one calculated call ticket, reached only through getters and
 * setters that hold no logic. Nothing is validated, converted or derived here, so each field is
 * exactly what the caller last set. Several related pieces of data sit side by side in separate
 * fields, and setting one never changes another.
 */
package com.obroro.main.dto;

public class JCalculatedTicketsRequestDTO {

	/**
	 * Boxed Integer, so a ticket with no id yet stays null rather than 0.
	 */
	private Integer idTicket;
	private String extensionLine;
	/**
	 * date, hour and timec are primitive longs, so they start at 0. An unset value cannot be told
	 * apart from an explicit zero, and their getters never return null.
	 */
	private long date;
    private long hour;
    private long timec;
    private String route;
    private String line;
    private String nrDisc;
    private String transf;
    private String type;
    private String atriB;
    private String arg;
    private String site;
    /**
     * cost and tax are Double, so sums carry binary floating-point rounding; for example, 0.1 plus
     * 0.2 gives 0.30000000000000004.
     */
    private Double cost;
    private Integer impulse;
    /**
     * step is held as a String while the neighbouring impulse and segLig are Integers; no
     * conversion between them happens here.
     */
    private String step;
    private String method;
    private Integer segLig;
    private String local;
    private String operator;
    private String nrWithoutOperator;
    private Integer timeRing;
    private String ddd;
    private Double tax;
    private String nrRealDialUp;
    private String subscriber;
    private String subscriberTags;
    private String operatorRouter;
    /**
     * idSite and site are independent fields; setting one leaves the other untouched.
     */
    private Integer idSite;
    private String previousOperator;
    private String currentOperator;
    private String protocol;
    private String voipQuality;
    private String delayCaused;
    private String ssrcTracker;
    private String userName;
    private String userEmail;
    /**
     * serviceTime and waitingTime are strings while processingTime is an Integer, so any
     * arithmetic across them needs parsing by the caller.
     */
    private String serviceTime;
    private String waitingTime;
    private Integer processingTime;
    private String extensionExhibition;
    private String extensionTags;
    private String status;
    private String accountCode;
    private String serialNbr;
    private Integer sequence;
    private String info;
    /**
     * Along with fTrunk, this field has a single lowercase letter before a capital. Its accessors
     * are named getfType and setfType so that the JavaBeans property name stays fType; getFType
     * would yield FType, because a name whose first two letters are capitals is not decapitalized.
     */
    private String fType;
    /**
     * idFlux and idIpHost are Long while idCarrier and idSite are Integer, so these ids are not
     * interchangeable without conversion.
     */
    private Long idFlux;
    private String source;
    private String destination;
    private String fTrunk;
    private Integer idCarrier;
    private Long idIpHost;

	/**
	 * Returns null when no id was set.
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
	 * Returns 0, never null, when the date was not set; the same holds for getHour and getTimec.
	 */
	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getHour() {
		return hour;
	}

	public void setHour(long hour) {
		this.hour = hour;
	}

	public long getTimec() {
		return timec;
	}

	public void setTimec(long timec) {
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
	 * Returns null when no cost was set, so unboxing it into a double throws NullPointerException.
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
	 * The lowercase f after get keeps the derived property name fType, matching the field.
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
	 * Same naming rule as getfType: the derived property name is fTrunk.
	 */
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
	 * Returns null when unset, like every other boxed field in this class.
	 */
	public Long getIdIpHost() {
		return idIpHost;
	}

	public void setIdIpHost(Long idIpHost) {
		this.idIpHost = idIpHost;
	}

}
