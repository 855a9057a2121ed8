/*
 * Accumulated result of one tariff calculation, handed from processor to processor. Nested outputs
 * for site, carrier, tariff, line, localities, subscriber and error are created with the object
 * and have only getters, so processors fill them in place, e.g. output.getTariff().setTax(tax),
 * and callers never get null for them. Text log entries from each stage are collected by appendLog
 * and read back as one string.
 */
package com.obroro.main.machine.model.output;

import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.EDayType;
import com.obroro.main.model.EDegrauType;
import com.obroro.main.model.EMethodType;

/**
 * Classe para saída das informações calculadas na tarifação - Entrada do relatório de detalhamento
 *
 */
public class JCalculationOutput {

	/**
	 * Stays 0 until a caller sets it with setProcessingTime.
	 */
	private long processingTime = 0;
	/**
	 * Grows with each appendLog call and is never cleared by this class.
	 */
	private StringBuilder logMessage = new StringBuilder();
	
	/**
	 * Read by toString, so its id and name appear in the summary line.
	 */
	private JSiteOutput site = new JSiteOutput();
	
	private String route;
	private ECalculationMethod calcMethod;
	/**
	 * Copied from the input by the degree stage after it has decided.
	 */
	private EDegrauType degree;
	
	
	
	private EMethodType methodType;
	
	
	
	
	
	private EDayType dayType;
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Has no setter, so stages change it in place through getCarrier() rather than swapping it.
	 */
	private JCarrierOutput carrier = new JCarrierOutput();
	
	
	
	
	
	
	
	
	
	
	
	private JTariffOutput tariff = new JTariffOutput();
	
	
	
	
	
	
	
	
	
	
	private JLineOutput line = new JLineOutput();
	
	
	private JLocalityOutput originLocality = new JLocalityOutput();
	
	
	
	
	private JLocalityOutput destinationLocality = new JLocalityOutput();
	
	
	
	
	private JSubscriberOutput subscriber = new JSubscriberOutput();
	
	
	
	
	
	
	private String extensionExhibition;
	
	private String extensionTags;
	private String dialedNumber;
	/**
	 * fType and callType start explicitly null and stay so unless their setters run.
	 */
	private String fType = null;
	private String callType = null;

	private JErrorOutput error = new JErrorOutput();
	
	public long getProcessingTime() {
		return processingTime;
	}

	public String getLogMessage() {
		return logMessage.toString();
	}
	
	
	
	
	
	
	
	
	
	
	
	/**
	 * Appends the text as is, with no separator, so callers add their own line breaks, as the
	 * processor log helper does with %n.
	 */
	public void appendLog(String log) {
		this.logMessage.append(log);
	}
	
	public void setProcessingTime(long processingTime) {
		this.processingTime = processingTime;
	}
	
	public JSiteOutput getSite() {
		return site;
	}
	
	public String getRoute() {
		return route;
	}

	public JCalculationOutput setRoute(String route) {
		this.route = route;
		return this;
	}

	public ECalculationMethod getCalcMethod() {
		return calcMethod;
	}
	
	public JCalculationOutput setCalcMethod(ECalculationMethod calcMethod) {
		this.calcMethod = calcMethod;
		return this;
	}
	
	public EDegrauType getDegree() {
		return degree;
	}
	
	public JCalculationOutput setDegree(EDegrauType degree) {
		this.degree = degree;
		return this;
	}
	
	public EMethodType getMethodType() {
		return methodType;
	}
	
	public void setMethodType(EMethodType methodType) {
		this.methodType = methodType;
	}

	
	
	
	public EDayType getDayType() {
		return dayType;
	}

	public void setDayType(EDayType dayType) {
		this.dayType = dayType;
	}

	
	
	
	

	public JCarrierOutput getCarrier() {
		return carrier;
	}

	
	
	
	

	
	public JTariffOutput getTariff() {
		return tariff;
	}

	
	
	
	
	
	

	
	public JLineOutput getLine() {
		return line;
	}

	
	public JLocalityOutput getOriginLocality() {
		return originLocality;
	}

	

	public JLocalityOutput getDestinationLocality() {
		return destinationLocality;
	}

	

	public JSubscriberOutput getSubscriber() {
		return subscriber;
	}
	
	

	
	
	
	public JErrorOutput getError() {
		return error;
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

	public String getDialedNumber() {
		return dialedNumber;
	}

	public void setDialedNumber(String dialedNumber) {
		this.dialedNumber = dialedNumber;
	}

	public String getfType() {
		return fType;
	}

	public void setfType(String fType) {
		this.fType = fType;
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	@Override
	public String toString() {
		// With an unset site this prints "Site [null]: null", then a new line and "Route: "
		// followed by the route or null.
		return String.format("Site [%s]: %s", this.getSite().getIdSite(), this.getSite().getSite())
				+ "\n" + String.format("Route: %s", this.route);
	}
}
