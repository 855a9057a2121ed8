/*
 * Describes a service number: its identity, a variable flag, fixed and mobile terminal tax values,
 * a calculation-method code, and a flag for applying to all carriers. Most fields map to columns
 * via @JFieldDatabase; serviceFound is untagged. getCalculationMethod turns the stored integer
 * into an ECalculationMethod constant by position, and isVariable reduces the Integer variable to
 * a boolean.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.JFieldDatabase;

public class JInfoDbServiceNumber {

	@JFieldDatabase(name="id_numeroservico")
	private Integer idServiceNumber;
	
	@JFieldDatabase(name="numero")
	private String number;
	
	@JFieldDatabase(name="identificacao")
	private String identity;
	
	private Boolean serviceFound;
	
	@JFieldDatabase(name="variavel")
	private Integer variable;
	
	@JFieldDatabase(name="tarifaterminalfixo")
	private Double fixedTerminalTax;
	
	@JFieldDatabase(name="tarifaterminalmovel")
	private Double mobileTerminalTax;
	
	@JFieldDatabase(name="tipo_metodo")
	private Integer methodType;
	
	@JFieldDatabase(name="atributo")
	private String attribute;
	
	@JFieldDatabase(name="todas_operadoras")
	private Boolean allCarriers;

	/**
	 * These defaults make isVariable false and both tax values 0.0. idServiceNumber, number and
	 * methodType stay null, so getCalculationMethod returns null for a fresh instance.
	 */
	public JInfoDbServiceNumber() {
		this.identity = "";
		this.serviceFound = false;
		this.variable = 0;
		this.fixedTerminalTax = new Double(0.0);
		this.mobileTerminalTax = new Double(0.0);
		this.attribute = "";
		this.allCarriers = true;
	}
	
	/**
	 * Argument order differs from field order: numero comes after both tax values and is stored in
	 * number, and methodType comes after attribute.
	 */
	public JInfoDbServiceNumber(Integer id, String identity, Boolean serviceFound, Integer variable, Double fixedServiceValue, Double mobileServiceValue, String numero, String attribute, Integer methodType, Boolean allCarriers) {
		this.idServiceNumber = id;
		this.identity = identity;
		this.serviceFound = serviceFound;
		this.variable = variable;
		this.fixedTerminalTax = fixedServiceValue;
		this.mobileTerminalTax = mobileServiceValue;
		this.number = numero;
		this.attribute = attribute;
		this.methodType = methodType;
		this.allCarriers = allCarriers;
	}

	public Integer getIdServiceNumber() {
		return idServiceNumber;
	}

	public void setIdServiceNumber(Integer id_numeroservico) {
		this.idServiceNumber = id_numeroservico;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String numero) {
		this.number = numero;
	}
	
	public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identificacao) {
        this.identity = identificacao;
    }
    
    public Boolean getServiceFound() {
		return serviceFound;
	}

	public void setServiceFound(Boolean serviceFound) {
		this.serviceFound = serviceFound;
	}

	public boolean isVariable() {
		// Null or any value below 1 gives false; for example, 0 and -3 give false, while 1 and 2
		// give true.
		return getVariable() == null || getVariable() < 1 ? false : true;
	}

	public Integer getVariable() {
		return variable;
	}

	public void setVariable(Integer variable) {
		this.variable = variable;
	}

	public Double getFixedTerminalTax() {
		return fixedTerminalTax;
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

	public ECalculationMethod getCalculationMethod() {
		// Uses methodType as an index into ECalculationMethod.values(), so 0 gives the first
		// declared constant. A negative value, or one at or beyond the number of constants, throws
		// ArrayIndexOutOfBoundsException. Reordering the enum changes which constant a stored
		// number stands for.
		return this.methodType == null ? null:ECalculationMethod.values()[this.methodType];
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

	/**
	 * Returns the boxed flag: true after the no-argument constructor, but null if null was passed
	 * to the full constructor or the setter.
	 */
	public Boolean isAllCarriers() {
		return allCarriers;
	}

	public void setAllCarriers(Boolean allCarriers) {
		this.allCarriers = allCarriers;
	}
	
}
