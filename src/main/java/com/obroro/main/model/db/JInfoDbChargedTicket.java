/*
 * Holds one charged call ticket as a mutable value object of fifty-five fields: the extension,
 * call date, hour and duration, route and line, dialed and real dialed numbers, carriers, cost and
 * tax, VoIP details, the attending user, and numeric ids for the ticket, site, carrier and IP
 * host. Values enter either through one of the two positional constructors or through the
 * no-argument constructor followed by setters, and they leave only through getters. No method
 * validates, converts or derives anything; each accessor reads or writes its own field, apart from
 * the boxing of the float cost and tax. Unlike the other model classes alongside it, none of its
 * fields carries a JFieldDatabase annotation.
 */
package com.obroro.main.model.db;

import java.util.Calendar;

public class JInfoDbChargedTicket {
	private Integer idTicket;
	private String extensionLine;
	/**
	 * The three Calendar fields are stored and returned as the same instances the caller supplies.
	 * Mutating a Calendar after passing it in, or one obtained from a getter, therefore changes
	 * this ticket too.
	 */
	private Calendar date;
	private Calendar hour;
	private Calendar callTime;
	private String route;
	private String line;
	private String dialedNumber;
	private String transf;
	private String type;
	private String attribute;
	private String arg;
	private String site;
	/**
	 * cost and tax are primitive floats, so a ticket built with the no-argument constructor
	 * reports 0.0 for both. Every other numeric field is a wrapper type and starts as null.
	 */
	private float cost;
	private Integer impulse;
	private String degree;
	private String method;
	private String local;
	private String carrier;
	private String nrsInCarrier;
	private Integer temporing;
	private String ddd;
	private float tax;
	private String realDialedNumber;
	private String subscriber;
	private String subscriberTags;
	private String routeCarrier;
	private Integer idSite;
	private String previousCarrier;
	private String currentCarrier;
	private String protocol;
	private String voipQuality;
	private String ssrcTracker;
	private String delay;
	private String userName;
	private String userEmail;
	private String attendanceTime;
	private String waitTime;
	/**
	 * callSeconds is the one duration held as a Long. delay, attendanceTime and waitTime are kept
	 * as Strings and are not parsed anywhere in this class.
	 */
	private Long callSeconds;
	/**
	 * The fields from numberWithoutCarrier through destination are never assigned by either
	 * argument constructor, so they stay null until their setters are called.
	 */
	private String numberWithoutCarrier;
	private Long processingTime;
	private Integer situation;
	private String extensionExhibition;
	private String extensionTags;
	private String status;
	private String accountCode;
	private String serialNbr;
	private Integer sequence;
	private String info;
	private String fType;
	private Long idFlux;
	private String source;
	private String destination;
	private Integer idCarrier;
	private Long idIpHost;
	
	/**
	 * Assigns each argument to the field of the same name. Argument order does not follow
	 * declaration order: callSeconds comes right after method, and idCarrier and idIpHost come
	 * last. Positional calls must match this parameter list, not the field list.
	 */
	public JInfoDbChargedTicket(Integer idTicket, String extensionLine, Calendar date, Calendar hour,
			Calendar callTime, String route, String line, String dialedNumber, String transf, String type,
			String attribute, String arg, String site, float cost, Integer impulse, String degree, String method,
			Long callSeconds, String local, String carrier, String nrsInCarrier, Integer temporing, String ddd, float tax,
			String realDialedNumber, String subscriber, String subscriberTags, String routeCarrier,
			Integer idSite, String previousCarrier, String currentCarrier, String protocol, String voipQuality,
			String ssrcTracker, String delay, String userName, String userEmail, String attendanceTime, String waitTime, int leadId,
			Integer idCarrier, Long idIpHost) {
		super();
		this.idTicket = idTicket;
		this.extensionLine = extensionLine;
		this.date = date;
		this.hour = hour;
		this.callTime = callTime;
		this.route = route;
		this.line = line;
		this.dialedNumber = dialedNumber;
		this.transf = transf;
		this.type = type;
		this.attribute = attribute;
		this.arg = arg;
		this.site = site;
		this.cost = cost;
		this.impulse = impulse;
		this.degree = degree;
		this.method = method;
		this.callSeconds = callSeconds;
		this.local = local;
		this.carrier = carrier;
		this.nrsInCarrier = nrsInCarrier;
		this.temporing = temporing;
		this.ddd = ddd;
		this.tax = tax;
		this.realDialedNumber = realDialedNumber;
		this.subscriber = subscriber;
		this.subscriberTags = subscriberTags;
		this.routeCarrier = routeCarrier;
		this.idSite = idSite;
		this.previousCarrier = previousCarrier;
		this.currentCarrier = currentCarrier;
		this.protocol = protocol;
		this.voipQuality = voipQuality;
		this.ssrcTracker = ssrcTracker;
		this.delay = delay;
		this.userName = userName;
		this.userEmail = userEmail;
		this.attendanceTime = attendanceTime;
		this.waitTime = waitTime;
		this.idCarrier = idCarrier;
		this.idIpHost = idIpHost;
	}
	
	/**
	 * Takes the same argument list as the constructor above minus the leading idTicket, which is
	 * left null. Every other assignment is identical, so a change to one constructor has to be
	 * mirrored in the other.
	 */
	public JInfoDbChargedTicket(String extensionLine, Calendar date, Calendar hour,
			Calendar callTime, String route, String line, String dialedNumber, String transf, String type,
			String attribute, String arg, String site, float cost, Integer impulse, String degree, String method,
			Long callSeconds, String local, String carrier, String nrsInCarrier, Integer temporing, String ddd, float tax,
			String realDialedNumber, String subscriber, String subscriberTags, String routeCarrier,
			Integer idSite, String previousCarrier, String currentCarrier, String protocol, String voipQuality,
			String ssrcTracker, String delay, String userName, String userEmail, String attendanceTime, String waitTime, int leadId,
			Integer idCarrier, Long idIpHost) {
		super();
		this.extensionLine = extensionLine;
		this.date = date;
		this.hour = hour;
		this.callTime = callTime;
		this.route = route;
		this.line = line;
		this.dialedNumber = dialedNumber;
		this.transf = transf;
		this.type = type;
		this.attribute = attribute;
		this.arg = arg;
		this.site = site;
		this.cost = cost;
		this.impulse = impulse;
		this.degree = degree;
		this.method = method;
		this.callSeconds = callSeconds;
		this.local = local;
		this.carrier = carrier;
		this.nrsInCarrier = nrsInCarrier;
		this.temporing = temporing;
		this.ddd = ddd;
		this.tax = tax;
		this.realDialedNumber = realDialedNumber;
		this.subscriber = subscriber;
		this.subscriberTags = subscriberTags;
		this.routeCarrier = routeCarrier;
		this.idSite = idSite;
		this.previousCarrier = previousCarrier;
		this.currentCarrier = currentCarrier;
		this.protocol = protocol;
		this.voipQuality = voipQuality;
		this.ssrcTracker = ssrcTracker;
		this.delay = delay;
		this.userName = userName;
		this.userEmail = userEmail;
		this.attendanceTime = attendanceTime;
		this.waitTime = waitTime;
		this.idCarrier = idCarrier;
		this.idIpHost = idIpHost;
	}

	/**
	 * Leaves every reference field null and cost and tax at 0.0, so callers populate the ticket
	 * through setters.
	 */
	public JInfoDbChargedTicket() {
		super();
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	/**
	 * Boxes the primitive cost, so the result is never null; for a fresh ticket it is 0.0.
	 */
	public Float getCost() {
		return cost;
	}

	/**
	 * Unboxes the argument into the primitive field, so passing null throws a
	 * NullPointerException. A call such as setCost(2.5f) binds to the float overload further down
	 * instead, because an exact primitive match is preferred over boxing.
	 */
	public void setCost(Float cost) {
		this.cost = cost;
	}

	public Integer getImpulse() {
		return impulse;
	}

	public void setImpulse(Integer impulse) {
		this.impulse = impulse;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getNrsInCarrier() {
		return nrsInCarrier;
	}

	public void setNrsInCarrier(String nrsInCarrier) {
		this.nrsInCarrier = nrsInCarrier;
	}

	public Integer getTemporing() {
		return temporing;
	}

	public void setTemporing(Integer temporing) {
		this.temporing = temporing;
	}

	public String getDdd() {
		return ddd;
	}

	public void setDdd(String ddd) {
		this.ddd = ddd;
	}

	/**
	 * Boxes the primitive tax, so it never returns null.
	 */
	public Float getTax() {
		return tax;
	}

	/**
	 * This overload unboxes its argument, so a null Float throws a NullPointerException rather
	 * than clearing the tax.
	 */
	public void setTax(Float tax) {
		this.tax = tax;
	}

	public String getRouteCarrier() {
		return routeCarrier;
	}

	public void setRouteCarrier(String routeCarrier) {
		this.routeCarrier = routeCarrier;
	}

	public String getPreviousCarrier() {
		return previousCarrier;
	}

	public void setPreviousCarrier(String previousCarrier) {
		this.previousCarrier = previousCarrier;
	}

	public String getCurrentCarrier() {
		return currentCarrier;
	}

	public void setCurrentCarrier(String currentCarrier) {
		this.currentCarrier = currentCarrier;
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

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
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
	 * Returns the stored Calendar itself, not a copy.
	 */
	public Calendar getDate() {
		return date;
	}

	public void setDate(Calendar date) {
		this.date = date;
	}

	public Calendar getHour() {
		return hour;
	}

	public void setHour(Calendar hour) {
		this.hour = hour;
	}

	public Calendar getCallTime() {
		return callTime;
	}

	public void setCallTime(Calendar callTime) {
		this.callTime = callTime;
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

	public String getDialedNumber() {
		return dialedNumber;
	}

	public void setDialedNumber(String dialedNumber) {
		this.dialedNumber = dialedNumber;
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

	public String getArg() {
		return arg;
	}

	public void setArg(String arg) {
		this.arg = arg;
	}

	public String getRealDialedNumber() {
		return realDialedNumber;
	}

	public void setRealDialedNumber(String realDialedNumber) {
		this.realDialedNumber = realDialedNumber;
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

	public String getDelay() {
		return delay;
	}

	public void setDelay(String delay) {
		this.delay = delay;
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

	public String getAttendanceTime() {
		return attendanceTime;
	}

	public void setAttendanceTime(String attendanceTime) {
		this.attendanceTime = attendanceTime;
	}

	public String getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(String waitTime) {
		this.waitTime = waitTime;
	}

	/**
	 * Returns null when neither an argument constructor nor setCallSeconds has supplied a value.
	 */
	public Long getCallSeconds() {
		return callSeconds;
	}

	public void setCallSeconds(Long callSeconds) {
		this.callSeconds = callSeconds;
	}

	/**
	 * This is the primitive overload of setCost. Both overloads write the same field, so which one
	 * the compiler picks only matters for null, which this one cannot receive.
	 */
	public void setCost(float cost) {
		this.cost = cost;
	}

	/**
	 * This is the primitive counterpart of setTax(Float), and both tax setters write the same
	 * field.
	 */
	public void setTax(float tax) {
		this.tax = tax;
	}

	public String getNumberWithoutCarrier() {
		return numberWithoutCarrier;
	}

	public void setNumberWithoutCarrier(String numberWithoutCarrier) {
		this.numberWithoutCarrier = numberWithoutCarrier;
	}

	public Long getProcessingTime() {
		return processingTime;
	}

	public void setProcessingTime(Long processingTime) {
		this.processingTime = processingTime;
	}

	public Integer getSituation() {
		return situation;
	}

	public void setSituation(Integer situation) {
		this.situation = situation;
	}

	public String getExtensionExhibition() {
		return extensionExhibition;
	}

	public void setExtensionExhibition(String extension_eexhibition) {
		this.extensionExhibition = extension_eexhibition;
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

	public String getfType() {
		return fType;
	}

	public void setfType(String fType) {
		this.fType = fType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * idFlux, like the other fields declared after callSeconds up to destination, is only ever set
	 * through its setter.
	 */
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
	 * idCarrier is also set by both argument constructors, unlike the setter-only fields declared
	 * before it.
	 */
	public Integer getIdCarrier() {
		return idCarrier;
	}

	public void setIdCarrier(Integer idCarrier) {
		this.idCarrier = idCarrier;
	}

	/**
	 * idIpHost is a Long, unlike the Integer idTicket, idSite and idCarrier, so values from those
	 * accessors need conversion before they can be passed here.
	 */
	public Long getIdIpHost() {
		return idIpHost;
	}

	public void setIdIpHost(Long idIpHost) {
		this.idIpHost = idIpHost;
	}
	
	
}
