package com.obroro.main.model.db;

import java.util.Calendar;

/**
 * Holds one received call ticket. Every field is a nullable wrapper or reference, and no
 * constructor checks its arguments. Which fields are null depends on the constructor and setters
 * used. The three Calendar fields are stored and returned as given, not copied here, so changing a
 * Calendar that was passed in or returned by a getter also changes this ticket.
 */
public class JInfoDbReceivedTicket {

    private Integer idTicket;
    private String extensionLine;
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
    private String realDialedNumber;
    private Integer idCentral;
    private String protocol;
    private String voipQuality;
    private String ssrcTracker;
    private String delay;
    private String userName;
    private String userEmail;
    private String attendanceTime;
    private String waitTime;
    /**
     * status, centralSerialNb, sequence, accountCode and info are taken by no constructor, so they
     * are filled only through their setters and stay null otherwise.
     */
    private String status;
    private String centralSerialNb;
    private Integer sequence;
    private String accountCode;
    private String info;
    private String fType;
    private Long idFlux;
    private String source;
    private String destination;
    private String fTrunk;
    private Long idIphost;

    /**
     * Full form: sets every field except status, centralSerialNb, sequence, accountCode and info.
     * The value passed as calledNumber is stored as dialedNumber and read back through
     * getDialedNumber. Arguments are positional and long runs share the type String, so swapping
     * two neighbours still compiles but stores values in the wrong fields.
     */
    public JInfoDbReceivedTicket(Integer idTicket, String extensionLine, Calendar date,
            Calendar hour, Calendar callTime, String route, String line, String calledNumber,
            String transf, String type, String attribute, String arg, String realDialedNumber,
            Integer idCentral, String protocol, String voipQuality, String ssrcTracker,
            String delay, String userName, String userEmail, String attendanceTime,
            String waitTime, String fType, Long idFlux, String source, String destination,
            String fTrunk, Long idIphost) {
        this.idTicket = idTicket;
        this.extensionLine = extensionLine;
        this.date = date;
        this.hour = hour;
        this.callTime = callTime;
        this.route = route;
        this.line = line;
        this.dialedNumber = calledNumber;
        this.transf = transf;
        this.type = type;
        this.attribute = attribute;
        this.arg = arg;
        this.realDialedNumber = realDialedNumber;
        this.idCentral = idCentral;
        this.protocol = protocol;
        this.voipQuality = voipQuality;
        this.ssrcTracker = ssrcTracker;
        this.delay = delay;
        this.userName = userName;
        this.userEmail = userEmail;
        this.attendanceTime = attendanceTime;
        this.waitTime = waitTime;
        this.fType = fType;
        this.idFlux = idFlux;
        this.source = source;
        this.destination = destination;
        this.fTrunk = fTrunk;
        this.idIphost = idIphost;
    }

    /**
     * Short form taking one Calendar for both date and hour. idTicket, realDialedNumber and every
     * field from protocol onward stay null.
     */
    public JInfoDbReceivedTicket(
            String extensionLine, Calendar dateHour, Calendar callTime, String route, String line, String dialedNumber,
            String transf, String type, String attribute, String arg, Integer idCentral) {
        this.extensionLine = extensionLine;
        // date and hour hold the same Calendar object, so a later change made through either
        // getter is seen by the other. Pass a separate instance to setHour if the two must differ.
        this.date = dateHour;
        this.hour = dateHour;
        this.callTime = callTime;
        this.route = route;
        this.line = line;
        this.dialedNumber = dialedNumber;
        this.transf = transf;
        this.type = type;
        this.attribute = attribute;
        this.arg = arg;
        this.idCentral = idCentral;
    }

    /**
     * Adds protocol, ssrcTracker, userName and email to the short form but takes no arg. arg,
     * idTicket, realDialedNumber, voipQuality, delay, attendanceTime, waitTime, fType, idFlux,
     * source, destination, fTrunk and idIphost stay null. email is stored as userEmail and attrib
     * as attribute.
     */
    public JInfoDbReceivedTicket(
            String extensionLine, Calendar dateHour, Calendar callTime, String route, String line,
            String dialedNumber, String transf, String type, String attrib, String protocol,
            String ssrcTracker, String userName, String email, Integer idCentral) {
        this.extensionLine = extensionLine;
        // As in the short form, date and hour share one Calendar object.
        this.date = dateHour;
        this.hour = dateHour;
        this.callTime = callTime;
        this.route = route;
        this.line = line;
        this.dialedNumber = dialedNumber;
        this.transf = transf;
        this.type = type;
        this.protocol = protocol;
        this.ssrcTracker = ssrcTracker;
        this.userName = userName;
        this.userEmail = email;
        this.idCentral = idCentral;
        this.attribute = attrib;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public JInfoDbReceivedTicket() {
    }

    /**
     * @return the idTicket
     */
    public Integer getIdTicket() {
        return idTicket;
    }

    /**
     * @param idTicket the idTicket to set
     */
    public void setIdTicket(Integer idTicket) {
        this.idTicket = idTicket;
    }

    /**
     * @return the extensionLine
     */
    public String getExtensionLine() {
        return extensionLine;
    }

    /**
     * @param extensionLine the extensionLine to set
     */
    public void setExtensionLine(String extensionLine) {
        this.extensionLine = extensionLine;
    }

    /**
     * @return the date
     */
    public Calendar getDate() {
        // Returns the stored Calendar itself, so mutating it changes this ticket. After either
        // shared-Calendar constructor, it also changes what getHour returns.
        return date;
    }

    /**
     * @param date the date to set
     */
    public void setDate(Calendar date) {
        this.date = date;
    }

    /**
     * @return the hour
     */
    public Calendar getHour() {
        // Same object as getDate after either shared-Calendar constructor, unless setHour or
        // setDate has replaced one of them.
        return hour;
    }

    /**
     * @param hour the hour to set
     */
    public void setHour(Calendar hour) {
        this.hour = hour;
    }

    /**
     * @return the callTime
     */
    public Calendar getCallTime() {
        return callTime;
    }

    /**
     * @param callTime the callTime to set
     */
    public void setCallTime(Calendar callTime) {
        this.callTime = callTime;
    }

    /**
     * @return the route
     */
    public String getRoute() {
        return route;
    }

    /**
     * @param route the route to set
     */
    public void setRoute(String route) {
        this.route = route;
    }

    /**
     * @return the line
     */
    public String getLine() {
        return line;
    }

    /**
     * @param line the line to set
     */
    public void setLine(String line) {
        this.line = line;
    }

    /**
     * @return the dialedNumber
     */
    public String getDialedNumber() {
        return dialedNumber;
    }

    /**
     * @param dialedNumber the dialedNumber to set
     */
    public void setDialedNumber(String dialedNumber) {
        this.dialedNumber = dialedNumber;
    }

    /**
     * @return the transf
     */
    public String getTransf() {
        return transf;
    }

    /**
     * @param transf the transf to set
     */
    public void setTransf(String transf) {
        this.transf = transf;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the attribute
     */
    public String getAttribute() {
        return attribute;
    }

    /**
     * @param attribute the attribute to set
     */
    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    /**
     * @return the arg
     */
    public String getArg() {
        return arg;
    }

    /**
     * @param arg the arg to set
     */
    public void setArg(String arg) {
        this.arg = arg;
    }

    /**
     * @return the realDialedNumber
     */
    public String getRealDialedNumber() {
        return realDialedNumber;
    }

    /**
     * @param realDialedNumber the realDialedNumber to set
     */
    public void setRealDialedNumber(String realDialedNumber) {
        this.realDialedNumber = realDialedNumber;
    }

    /**
     * @return the idCentral
     */
    public Integer getIdCentral() {
        return idCentral;
    }

    /**
     * @param idCentral the idCentral to set
     */
    public void setIdCentral(Integer idCentral) {
        this.idCentral = idCentral;
    }

    /**
     * @return the protocol
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * @param protocol the protocol to set
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * @return the voipQuality
     */
    public String getVoipQuality() {
        return voipQuality;
    }

    /**
     * @param voipQuality the voipQuality to set
     */
    public void setVoipQuality(String voipQuality) {
        this.voipQuality = voipQuality;
    }

    /**
     * @return the ssrcTracker
     */
    public String getSsrcTracker() {
        return ssrcTracker;
    }

    /**
     * @param ssrcTracker the ssrcTracker to set
     */
    public void setSsrcTracker(String ssrcTracker) {
        this.ssrcTracker = ssrcTracker;
    }

    /**
     * @return the delay
     */
    public String getDelay() {
        return delay;
    }

    /**
     * @param delay the delay to set
     */
    public void setDelay(String delay) {
        this.delay = delay;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the userEmail
     */
    public String getUserEmail() {
        return userEmail;
    }

    /**
     * @param userEmail the userEmail to set
     */
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * @return the attendanceTime
     */
    public String getAttendanceTime() {
        return attendanceTime;
    }

    /**
     * @param attendanceTime the attendanceTime to set
     */
    public void setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    /**
     * @return the waitTime
     */
    public String getWaitTime() {
        return waitTime;
    }

    /**
     * @param waitTime the waitTime to set
     */
    public void setWaitTime(String waitTime) {
        this.waitTime = waitTime;
    }

    /**
     * @return the status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the centralSerialNb
     */
    public String getCentralSerialNb() {
        return centralSerialNb;
    }

    /**
     * @param centralSerialNb the centralSerialNb to set
     */
    public void setCentralSerialNb(String centralSerialNb) {
        this.centralSerialNb = centralSerialNb;
    }

    /**
     * @return the sequence
     */
    public Integer getSequence() {
        return sequence;
    }

    /**
     * @param sequence the sequence to set
     */
    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    /**
     * @return the accountCode
     */
    public String getAccountCode() {
        return accountCode;
    }

    /**
     * @param accountCode the accountCode to set
     */
    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    /**
     * @return the info
     */
    public String getInfo() {
        return info;
    }

    /**
     * @param info the info to set
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * @return the fType
     */
    public String getfType() {
        return fType;
    }

    /**
     * @param fType the fType to set
     */
    public void setfType(String fType) {
        this.fType = fType;
    }

    /**
     * @return the idFlux
     */
    public Long getIdFlux() {
        return idFlux;
    }

    /**
     * @param idFlux the idFlux to set
     */
    public void setIdFlux(Long idFlux) {
        this.idFlux = idFlux;
    }

    /**
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * @param source the source to set
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return the destination
     */
    public String getDestination() {
        return destination;
    }

    /**
     * @param destination the destination to set
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * @return the fTrunk
     */
    public String getfTrunk() {
        return fTrunk;
    }

    /**
     * @param fTrunk the fTrunk to set
     */
    public void setfTrunk(String fTrunk) {
        this.fTrunk = fTrunk;
    }

    /**
     * @return the idIphost
     */
    public Long getIdIphost() {
        return idIphost;
    }

    /**
     * @param idIphost the idIphost to set
     */
    public void setIdIphost(Long idIphost) {
        this.idIphost = idIphost;
    }

}
