/*
 * Mutable record of one call ticket as it moves through processing, plus the conversion from that
 * record into the two input shapes the calculation code takes. Callers fill it through setters,
 * then call toCalculationInput to build a JCalculationInput or toTariffInput to build a
 * JInfoCalculationInput. Both conversions read the fields at the moment they are called, so every
 * field they need must be set first. The two shown subclasses each add one identifier and reuse
 * these conversions without overriding them.
 */
package com.obroro.main.model.processing;

import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.model.ECallType;
import com.obroro.main.statemachine.JInfoCalculationInput;
import com.obroro.main.statemachine.JTicketCutOut;

import java.util.Calendar;

public class JProcessingTicket
{

    private Integer idTicket;
    private Integer idSite;
    private String route;
    private Integer idCentral;
    private String extensionLine;
    private String line;
    /**
     * date, hour and callTime are three separate Calendar values handed separately to both
     * conversions. Nothing here combines them or checks that they agree.
     */
    private Calendar date;
    private Calendar hour;
    private Calendar callTime;
    /**
     * callType also sets the last flag of the cut-out in toTariffInput, which is true only when
     * callType equals ECallType.tLRecebida.
     */
    private ECallType callType;
    private String callAttribute;
    private Integer idRoute;
    private String dialedNumber;
    private String transf;
    private String arg;
    /**
     * Neither conversion reads realDialedNumber; only dialedNumber reaches the cut-out.
     */
    private String realDialedNumber;
    private String protocol;
    private String ssrcTracker;
    private String userEmail;
    private String userName;
    private String attendanceTime;
    private String waitTime;
    private String voipQuality;
    private String delay;
    private String status;
    private String accountCode;
    private String serialNbr;
    private Integer sequence;
    private String info;
    /**
     * toCalculationInput copies fType straight into JCalculationInput, and toTariffInput does not
     * use it.
     */
    private String fType;

    /**
     * source and destination decide the S4 test below. idFlux, fTrunk and idIpHost are reachable
     * only through their accessors and are read by neither conversion.
     */
    private Long idFlux;
    private String source;
    private String destination;
    private String fTrunk;
    private Long idIpHost;

    public Integer getIdTicket()
    {
        return idTicket;
    }

    public void setIdTicket(Integer idTicket)
    {
        this.idTicket = idTicket;
    }

    public Integer getIdSite()
    {
        return idSite;
    }

    public void setIdSite(Integer idSite)
    {
        this.idSite = idSite;
    }

    public String getRoute()
    {
        return route;
    }

    public void setRoute(String route)
    {
        this.route = route;
    }

    public Integer getIdCentral()
    {
        return idCentral;
    }

    public void setIdCentral(Integer idCentral)
    {
        this.idCentral = idCentral;
    }

    public String getExtensionLine()
    {
        return extensionLine;
    }

    public void setExtensionLine(String extensionLine)
    {
        this.extensionLine = extensionLine;
    }

    public String getLine()
    {
        return line;
    }

    public void setLine(String line)
    {
        this.line = line;
    }

    public Calendar getDate()
    {
        return date;
    }

    public void setDate(Calendar date)
    {
        this.date = date;
    }

    public Calendar getHour()
    {
        return hour;
    }

    public void setHour(Calendar hour)
    {
        this.hour = hour;
    }

    public Calendar getCallTime()
    {
        return callTime;
    }

    public void setCallTime(Calendar callTime)
    {
        this.callTime = callTime;
    }

    public ECallType getCallType()
    {
        return callType;
    }

    public void setCallType(ECallType callType)
    {
        this.callType = callType;
    }

    public String getCallAttribute()
    {
        return callAttribute;
    }

    public void setCallAttribute(String callAttribute)
    {
        this.callAttribute = callAttribute;
    }

    public Integer getIdRoute()
    {
        return idRoute;
    }

    public void setIdRoute(Integer idRoute)
    {
        this.idRoute = idRoute;
    }

    public String getDialedNumber()
    {
        return dialedNumber;
    }

    public void setDialedNumber(String dialedNumber)
    {
        this.dialedNumber = dialedNumber;
    }

    public String getTransf()
    {
        return transf;
    }

    public void setTransf(String transf)
    {
        this.transf = transf;
    }

    public String getArg()
    {
        return arg;
    }

    public void setArg(String arg)
    {
        this.arg = arg;
    }

    public String getRealDialedNumber()
    {
        return realDialedNumber;
    }

    public void setrealDialedNumber(String realDialedNumber)
    {
        this.realDialedNumber = realDialedNumber;
    }

    public String getProtocol()
    {
        return protocol;
    }

    public void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }

    public String getSsrcTracker()
    {
        return ssrcTracker;
    }

    public void setSsrcTracker(String ssrcTracker)
    {
        this.ssrcTracker = ssrcTracker;
    }

    public String getUserEmail()
    {
        return userEmail;
    }

    public void setUserEmail(String userEmail)
    {
        this.userEmail = userEmail;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getAttendanceTime()
    {
        return attendanceTime;
    }

    public void setAttendanceTime(String attendanceTime)
    {
        this.attendanceTime = attendanceTime;
    }

    public String getWaitTime()
    {
        return waitTime;
    }

    public void setWaitTime(String waitTime)
    {
        this.waitTime = waitTime;
    }

    public String getVoipQuality()
    {
        return voipQuality;
    }

    public void setVoipQuality(String voipQuality)
    {
        this.voipQuality = voipQuality;
    }

    public String getDelay()
    {
        return delay;
    }

    public void setDelay(String delay)
    {
        this.delay = delay;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getAccountCode()
    {
        return accountCode;
    }

    public void setAccountCode(String accountCode)
    {
        this.accountCode = accountCode;
    }

    public String getSerialNbr()
    {
        return serialNbr;
    }

    public void setSerialNbr(String serialNbr)
    {
        this.serialNbr = serialNbr;
    }

    public Integer getSequence()
    {
        return sequence;
    }

    public void setSequence(Integer sequence)
    {
        this.sequence = sequence;
    }

    public String getInfo()
    {
        return info;
    }

    public void setInfo(String info)
    {
        this.info = info;
    }

    public String getfType()
    {
        return fType;
    }

    public void setfType(String fType)
    {
        this.fType = fType;
    }

    public Long getIdFlux()
    {
        return idFlux;
    }

    public void setIdFlux(Long idFlux)
    {
        this.idFlux = idFlux;
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public String getDestination()
    {
        return destination;
    }

    public void setDestination(String destination)
    {
        this.destination = destination;
    }

    public String getfTrunk()
    {
        return fTrunk;
    }

    public void setfTrunk(String fTrunk)
    {
        this.fTrunk = fTrunk;
    }

    public Long getIdIpHost()
    {
        return idIpHost;
    }

    public void setIdIpHost(Long idIpHost)
    {
        this.idIpHost = idIpHost;
    }

    /**
     * Returns true only when both source and destination are null or hold only whitespace. For
     * example, source " " with destination null gives true, while source "10" gives false whatever
     * the destination is. trim() removes every character up to U+0020, so a value made only of
     * tabs also counts as empty.
     */
    public boolean isS4Ticket()
    {
        return (source == null || source.trim().isEmpty()) && (destination == null || destination.trim().isEmpty());
    }

    /**
     * Builds the input positionally from route, central, extension line, line, date, hour, call
     * time, call type and attribute, with a fixed 0 and null in the third and fourth positions.
     * The nested JTicketCutOut gets idRoute, a fixed 0, the dialed number and the received-call
     * flag. idCentral is read here, not looked up, so it must already be set.
     */
    public JInfoCalculationInput toTariffInput()
    {
        return new JInfoCalculationInput(getRoute(), getIdCentral(), 0, null, getExtensionLine(), getLine(), getDate(), getHour(), getCallTime(), getCallType(), getCallAttribute(),
            new JTicketCutOut(getIdRoute(), 0, getDialedNumber(), getCallType() == ECallType.tLRecebida));
    }

    /**
     * Fills a new JCalculationInput through chained setters. The top level gets site, call type,
     * route, line and extension line; the ticket part gets id, attribute, arguments, call time,
     * date, hour and transf; the cut-out gets the dialed number. idCentral, idRoute,
     * realDialedNumber and the user, quality and flux fields are not copied.
     */
    public JCalculationInput toCalculationInput()
    {
        JCalculationInput input = new JCalculationInput().setIdSite(getIdSite()).setCallType(getCallType()).setRoute(getRoute()).setLine(getLine()).setExtensionLine(getExtensionLine());

        // getTicket() and getCutOut() are written through, not assigned, so the new
        // JCalculationInput must already hold ticket and cut-out objects.
        input.getTicket().setId(getIdTicket()).setAtribute(getCallAttribute()).setArguments(getArg()).setCallTime(getCallTime()).setDate(getDate()).setHour(getHour()).setTransf(transf);

        input.getCutOut().setNumber(getDialedNumber());
        input.setfType(fType);
        // This repeats the isS4Ticket test inline, so any change to that rule must be made in both
        // places.
        input.setS4Ticket((source == null || source.trim().isEmpty()) && (destination == null || destination.trim().isEmpty()));
        return input;
    }

}
