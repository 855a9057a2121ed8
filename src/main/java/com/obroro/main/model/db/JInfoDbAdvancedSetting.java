/*
 * Holds one settings row, with each field bound to a column name through JFieldDatabase. Most
 * options come as a boolean flag paired with a String value, and three flags have no paired value.
 * Accessor names mix the get and is prefixes for booleans, so keep them as they are if anything
 * looks them up by name.
 */
package com.obroro.main.model.db;

import com.obroro.main.model.JFieldDatabase;

public class JInfoDbAdvancedSetting {
	
	/**
	 * An Integer rather than an int, so it stays null until it is set, while the boolean fields
	 * default to false.
	 */
	@JFieldDatabase(name = "id_configuracao")
	private Integer idSetting;
	
	/**
	 * This flag is followed by two related columns, a boolean line setting and a String value.
	 */
	@JFieldDatabase(name="entroncamento_duplo")
	private boolean doubleJunction;
	
	@JFieldDatabase(name="entroncamento_duplo_linha")
	private boolean doubleJunctionLine;
	
	/**
	 * Like every String value here, it is null until set, because the constructor assigns nothing.
	 */
	@JFieldDatabase(name="entroncamento_duplo_valor")
	private String doubleJunctionValue;
	
	@JFieldDatabase(name="inferior_originada")
	private boolean inferiorOriginated;

	@JFieldDatabase(name="inferior_originada_valor")
	private String inferiorOriginatedValue;
	
	@JFieldDatabase(name="inferior_recebida")
	private boolean inferiorReceived;

	@JFieldDatabase(name="inferior_recebida_valor")
	private String inferiorReceivedValue;
	
	@JFieldDatabase(name="superior")
	private boolean superior;

	@JFieldDatabase(name="superior_valor")
	private String superiorValue;
	
	@JFieldDatabase(name="adicionar_digitos")
	private boolean addDigits;

	@JFieldDatabase(name="adicionar_digitos_valor")
	private String addDigitsValue;
	
	@JFieldDatabase(name="somente_linhas")
	private boolean linesOnly;

	/**
	 * The field name lineOnlyValue differs from the flag linesOnly, and its accessors follow the
	 * field name.
	 */
	@JFieldDatabase(name="somente_linhas_valor")
	private String lineOnlyValue;
	
	/**
	 * This flag and the two after it have no companion value column.
	 */
	@JFieldDatabase(name="converter_gratuita")
	private boolean convertFree;
	
	@JFieldDatabase(name="enviar_email")
	private boolean sendEmail;
	
	@JFieldDatabase(name="armazenar_logs")
	private boolean storeLogs;
	
	public JInfoDbAdvancedSetting() {
		super();
	}

	public Integer getIdSetting() {
		return idSetting;
	}

	public void setIdSetting(Integer idSetting) {
		this.idSetting = idSetting;
	}

	/**
	 * Uses the get prefix even though the result is a boolean, while doubleJunctionLine and
	 * convertFree use is.
	 */
	public boolean getDoubleJunction() {
		return doubleJunction;
	}

	public void setDoubleJunction(boolean doubleJunction) {
		this.doubleJunction = doubleJunction;
	}

	public boolean isDoubleJunctionLine() {
		return doubleJunctionLine;
	}

	public void setDoubleJunctionLine(boolean doubleJunctionLine) {
		this.doubleJunctionLine = doubleJunctionLine;
	}

	public String getDoubleJunctionValue() {
		return doubleJunctionValue;
	}

	public void setDoubleJunctionValue(String doubleJunctionValue) {
		this.doubleJunctionValue = doubleJunctionValue;
	}

	public boolean getInferiorOriginated() {
		return inferiorOriginated;
	}

	public void setInferiorOriginated(boolean inferiorOriginated) {
		this.inferiorOriginated = inferiorOriginated;
	}

	public String getInferiorOriginatedValue() {
		return inferiorOriginatedValue;
	}

	public void setInferiorOriginatedValue(String inferiorOriginatedValue) {
		this.inferiorOriginatedValue = inferiorOriginatedValue;
	}

	public boolean getInferiorReceived() {
		return inferiorReceived;
	}

	public void setInferiorReceived(boolean inferiorReceived) {
		this.inferiorReceived = inferiorReceived;
	}

	public String getInferiorReceivedValue() {
		return inferiorReceivedValue;
	}

	public void setInferiorReceivedValue(String inferiorReceivedValue) {
		this.inferiorReceivedValue = inferiorReceivedValue;
	}

	public boolean getSuperior() {
		return superior;
	}

	public void setSuperior(boolean superior) {
		this.superior = superior;
	}

	public String getSuperiorValue() {
		return superiorValue;
	}

	public void setSuperiorValue(String superiorValue) {
		this.superiorValue = superiorValue;
	}

	public boolean getAddDigits() {
		return addDigits;
	}

	public void setAddDigits(boolean addDigits) {
		this.addDigits = addDigits;
	}

	public String getAddDigitsValue() {
		return addDigitsValue;
	}

	public void setAddDigitsValue(String addDigitsValue) {
		this.addDigitsValue = addDigitsValue;
	}

	public boolean getLinesOnly() {
		return linesOnly;
	}

	public void setLinesOnly(boolean linesOnly) {
		this.linesOnly = linesOnly;
	}

	public String getLineOnlyValue() {
		return lineOnlyValue;
	}

	public void setLineOnlyValue(String lineOnlyValue) {
		this.lineOnlyValue = lineOnlyValue;
	}

	public boolean isConvertFree() {
		return convertFree;
	}

	public void setConvertFree(boolean convertFree) {
		this.convertFree = convertFree;
	}

	public boolean getSendEmail() {
		return sendEmail;
	}

	public void setSendEmail(boolean sendEmail) {
		this.sendEmail = sendEmail;
	}

	public boolean getStoreLogs() {
		return storeLogs;
	}

	public void setStoreLogs(boolean storeLogs) {
		this.storeLogs = storeLogs;
	}

}
