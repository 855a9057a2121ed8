/*
 * Collects the result of rating one call. It covers tariff values and per-timetable tariff lists,
 * the degrau as both a String and an enum, and computed money values as Strings. It also holds
 * carrier and portability flags, origin and destination localities, day type, site, timing,
 * subscriber data, and an error flag with a message and processing time. An instance is built
 * empty and filled through setters, or filled at once through the forty-argument constructor.
 * withError, errorMessage and processingTime are not constructor parameters and are set only
 * through their setters.
 */
package com.obroro.main.statemachine;

import com.obroro.main.model.EDegrauType;
import com.obroro.main.model.EErrorType;
import com.obroro.main.model.EMethodType;
import com.obroro.main.model.ETimetableType;

import java.util.Calendar;
import java.util.List;

public class JInfoCalculationOutput {

	/**
	 * Boxed Floats that stay null until set. JInfoCarrierOutput, by contrast, starts its matching
	 * fields at 0.
	 */
	private Float tariffValue;
	private Float tariffConnectionValue;
	/**
	 * Two independent lists. Nothing here ties their lengths or orders together, so any pairing of
	 * a timetable with a tariff by index depends on the code that fills them.
	 */
	private List<ETimetableType> timeTables;
	private List<Float> tariff;
	/**
	 * The String degrau and the EDegrauType degrauType are set separately and are not kept in step
	 * by this class.
	 */
	private String degrau;
	/**
	 * Calculated, tax and profit values are kept as Strings, so any number formatting or parsing
	 * happens in the code that sets or reads them.
	 */
	private String calculatedValue;
	private String taxValue;
	private String calculatedTaxValue;
	private Boolean variableTariff;
	private String calculationMethodName;
	private String calculatedProfitValue;
	private String profitValue;
	/**
	 * errorType and the withError flag are independent; setting one leaves the other untouched.
	 */
	private EErrorType errorType;
	private EDegrauType degrauType;
	private String extensionLine;
	private String carrier;
	private String transportCarrier;
	private String carrierCode;
	/**
	 * These four flags are boxed Booleans and read as null, not false, when they were never set.
	 */
	private Boolean portabilityServerConfered;
	private Boolean cacheConfered;
	private Boolean cacheUpdated;
	private Boolean portableNumber;
	private String currentCarrier;
	private String previousCarrier;
	private Boolean generateLog;
	private EMethodType method;
	private String originLocality;
	private String destinationLocality;
	private String dayType;
	/**
	 * Boxed Integer, unlike the int idSite of JInfoCalculationInput; a null value here throws if
	 * it is unboxed into an int.
	 */
	private Integer idSite;
	private String site;
	private String numberWithoutCarrier;
	/**
	 * Date, hour and call duration are Calendars like those in JInfoCalculationInput. callSeconds
	 * holds the duration separately as a Long, and nothing here keeps the two consistent.
	 */
	private Calendar date;
	private Calendar hour;
	private Calendar callDuration;
	private String subscriber;
	private String subscriberTags;
	private Long callSeconds;
	private Boolean serviceFound;
	private String ddd;

    /**
     * A primitive boolean, so it starts false on both constructors and changes only through
     * setWithError.
     */
    private boolean withError;
    private String errorMessage;
    private String processingTime;

	/**
	 * Leaves every reference field null and withError false.
	 */
	public JInfoCalculationOutput(){}
	
	/**
	 * Parameters follow the field declaration order from tariffValue through ddd. Many neighbours
	 * share a type, such as carrier, transportCarrier and carrierCode, or the Boolean flags, so a
	 * misplaced argument compiles silently. Lists and Calendars are stored by reference, not
	 * copied.
	 */
	public JInfoCalculationOutput(
		Float tariffValue, 
		Float tariffConnectionValue, 
		List<ETimetableType> timeTables, 
		List<Float> tariff, 
		String degrau, 
		String calculatedValue, 
		String taxValue, 
		String calculatedTaxValue, 
		Boolean variableTariff, 
		String calculationMethodName, 
		String calculatedProfitValue, 
		String profitValue, 
		EErrorType errorType, 
		EDegrauType degrauType, 
		String extensionLine, 
		String carrier, 
		String transportCarrier, 
		String carrierCode,
		Boolean portabilityServerConfered, 
		Boolean cacheConfered, 
		Boolean cacheUpdated, 
		Boolean portableNumber, 
		String currentCarrier, 
		String previousCarrier, 
		Boolean generateLog, 
		EMethodType method, 
		String originLocality, 
		String destinationLocality, 
		String dayType, 
		Integer idSite, 
		String site, 
		String numberWithoutCarrier, 
		Calendar date, 
		Calendar hour, 
		Calendar callDuration, 
		String subscriber, 
		String subscriberTags, 
		Long callSeconds, 
		Boolean serviceFound,
		String ddd) {
		
		this.tariffValue = tariffValue;
		this.tariffConnectionValue = tariffConnectionValue;
		this.timeTables = timeTables;
		this.tariff = tariff;		
		this.degrau = degrau;
		this.calculatedValue = calculatedValue;
		this.taxValue = taxValue;
		this.calculatedTaxValue = calculatedTaxValue;
		this.variableTariff = variableTariff;
		this.calculationMethodName = calculationMethodName;
		this.calculatedProfitValue = calculatedProfitValue;
		this.profitValue = profitValue;
		this.errorType = errorType;
		this.degrauType = degrauType;
		this.extensionLine = extensionLine;
		this.carrier = carrier;
		this.transportCarrier = transportCarrier;
		this.carrierCode = carrierCode;
		this.portabilityServerConfered = portabilityServerConfered;
		this.cacheConfered = cacheConfered;
		this.cacheUpdated = cacheUpdated;
		this.portableNumber = portableNumber;
		this.currentCarrier = currentCarrier;
		this.previousCarrier = previousCarrier;
		this.generateLog = generateLog;
		this.method = method;
		this.originLocality = originLocality;
		this.destinationLocality = destinationLocality;
		this.dayType = dayType;
		this.idSite = idSite;
		this.site = site;
		this.numberWithoutCarrier = numberWithoutCarrier;
		this.date = date;
		this.hour = hour;
		this.callDuration = callDuration;
		this.subscriber = subscriber;
		this.subscriberTags = subscriberTags;
		this.callSeconds = callSeconds;
		this.serviceFound = serviceFound;
		this.ddd = ddd;
		
	}
	
	/**
	 * Returns the stored reference directly; list and Calendar getters below likewise expose the
	 * live object, so changes made through them alter this instance.
	 */
	public Float getTariffValue() {
		return tariffValue;
	}

	public void setTariffValue(Float tariffValue) {
		this.tariffValue = tariffValue;
	}

	public Float getTariffConnectionValue() {
		return tariffConnectionValue;
	}

	public void setTariffConnectionValue(Float tariffConnectionValue) {
		this.tariffConnectionValue = tariffConnectionValue;
	}

	public List<ETimetableType> getTimeTables() {
		return timeTables;
	}

	public void setTimeTables(List<ETimetableType> timeTables) {
		this.timeTables = timeTables;
	}

	public List<Float> getTariff() {
		return tariff;
	}

	public void setTariff(List<Float> tariff) {
		this.tariff = tariff;
	}	
	
	public String getDegrau() {
		return degrau;
	}

	public void setDegrau(String degrau) {
		this.degrau = degrau;
	}

	public Boolean getVariableTariff() {
		return variableTariff;
	}

	public void setVariableTariff(Boolean variableTariff) {
		this.variableTariff = variableTariff;
	}

	public String getCalculationMethodName() {
		return calculationMethodName;
	}

	public void setCalculationMethodName(String calculationMethodName) {
		this.calculationMethodName = calculationMethodName;
	}

	public String getCalculatedValue() {
		return calculatedValue;
	}

	public void setCalculatedValue(String calculatedValue) {
		this.calculatedValue = calculatedValue;
	}

	public String getTaxValue() {
		return taxValue;
	}

	public void setTaxValue(String taxValue) {
		this.taxValue = taxValue;
	}

	public String getCalculatedTaxValue() {
		return calculatedTaxValue;
	}

	public void setCalculatedTaxValue(String calculatedTaxValue) {
		this.calculatedTaxValue = calculatedTaxValue;
	}

	public String getCalculatedProfitValue() {
		return calculatedProfitValue;
	}

	public void setCalculatedProfitValue(String calculatedProfitValue) {
		this.calculatedProfitValue = calculatedProfitValue;
	}

	public String getProfitValue() {
		return profitValue;
	}

	public void setProfitValue(String profitValue) {
		this.profitValue = profitValue;
	}

	public EErrorType getErrorType() {
		return errorType;
	}

	public void setErrorType(EErrorType errorType) {
		this.errorType = errorType;
	}

	public EDegrauType getDegrauType() {
		return degrauType;
	}

	public void setDegrauType(EDegrauType degrauType) {
		this.degrauType = degrauType;
	}

	public String getExtensionLine() {
		return extensionLine;
	}

	public void setExtensionLine(String extensionLine) {
		this.extensionLine = extensionLine;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public String getTransportCarrier() {
		return transportCarrier;
	}

	public void setTransportCarrier(String transportCarrier) {
		this.transportCarrier = transportCarrier;
	}

	public String getCarrierCode() {
		return carrierCode;
	}

	public void setCarrierCode(String carrierCode) {
		this.carrierCode = carrierCode;
	}

	public Boolean getPortabilityServerConfered() {
		return portabilityServerConfered;
	}

	public void setPortabilityServerConfered(Boolean portabilityServerConfered) {
		this.portabilityServerConfered = portabilityServerConfered;
	}

	public Boolean getCacheConfered() {
		return cacheConfered;
	}

	public void setCacheConfered(Boolean cacheConfered) {
		this.cacheConfered = cacheConfered;
	}

	public Boolean getCacheUpdated() {
		return cacheUpdated;
	}

	public void setCacheUpdated(Boolean cacheUpdated) {
		this.cacheUpdated = cacheUpdated;
	}

	public Boolean getPortableNumber() {
		return portableNumber;
	}

	public void setPortableNumber(Boolean portableNumber) {
		this.portableNumber = portableNumber;
	}

	public String getCurrentCarrier() {
		return currentCarrier;
	}

	public void setCurrentCarrier(String currentCarrier) {
		this.currentCarrier = currentCarrier;
	}

	public String getPreviousCarrier() {
		return previousCarrier;
	}

	public void setPreviousCarrier(String previousCarrier) {
		this.previousCarrier = previousCarrier;
	}

	public Boolean getGenerateLog() {
		return generateLog;
	}

	public void setGenerateLog(Boolean generateLog) {
		this.generateLog = generateLog;
	}

	public EMethodType getMethod() {
		return method;
	}

	public void setMethod(EMethodType method) {
		this.method = method;
	}

	public String getOriginLocality() {
		return originLocality;
	}

	public void setOriginLocality(String originLocality) {
		this.originLocality = originLocality;
	}

	public String getDestinationLocality() {
		return destinationLocality;
	}

	public void setDestinationLocality(String destinationLocality) {
		this.destinationLocality = destinationLocality;
	}

	public String getDayType() {
		return dayType;
	}

	public void setDayType(String dayType) {
		this.dayType = dayType;
	}

	public Integer getIdSite() {
		return idSite;
	}

	public void setIdSite(Integer idSite) {
		this.idSite = idSite;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getNumberWithoutCarrier() {
		return numberWithoutCarrier;
	}

	public void setNumberWithoutCarrier(String numberWithoutCarrier) {
		this.numberWithoutCarrier = numberWithoutCarrier;
	}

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

	public Calendar getCallDuration() {
		return callDuration;
	}

	public void setCallDuration(Calendar callDuration) {
		this.callDuration = callDuration;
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

	public Long getCallSeconds() {
		return callSeconds;
	}

	public void setCallSeconds(Long callSeconds) {
		this.callSeconds = callSeconds;
	}

	public Boolean getServiceFound() {
		return serviceFound;
	}

	public void setServiceFound(Boolean serviceFound) {
		this.serviceFound = serviceFound;
	}

	public String getDdd() {
		return ddd;
	}

	public void setDdd(String ddd) {
		this.ddd = ddd;
	}

    /**
     * Uses the is prefix because the field is a primitive boolean; it never returns null.
     */
    public boolean isWithError() {
        return withError;
    }

    public void setWithError(boolean withError) {
        this.withError = withError;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Processing time is a free-form String; this class sets no format for it.
     */
    public String getProcessingTime() {
        return processingTime;
    }

    public void setProcessingTime(String processingTime) {
        this.processingTime = processingTime;

    }
}
