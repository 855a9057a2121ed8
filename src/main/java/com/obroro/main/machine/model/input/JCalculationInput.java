/*
 * Mutable state that a calculation carries through the processor chain. The scalar fields hold
 * lookup results, and the nested input objects group ticket, carrier, locality, tariff, cut-out,
 * service-number and portability data. The nested objects are created with the instance and have
 * no setters, so their getters never return null and callers fill them in place. Most setters
 * return this for chaining, but a few return void. toTariffCalculatorInput gathers the values the
 * tariff calculator needs into a new object.
 */
package com.obroro.main.machine.model.input;

import com.obroro.main.calculator.tariff.input.JTariffCalculatorInput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.EDayType;
import com.obroro.main.model.EDegrauType;

public class JCalculationInput {

	/**
	 * Starts true and changes only through setCanCalculate.
	 */
	private boolean canCalculate = true;

	// Tempo inicial
	private long startTime = 0;
	// Estado da maquina
	private ECalculationState state = ECalculationState.FIND_SITE;
	/**
	 * False by default; only setSimulation changes it.
	 */
	private boolean simulation = false;
	// Mensagem de erro
	private String message;
	// ID do site
	private Integer idSite;
	// Quantidade de ramais
	private Integer extensionQuantity;
	// Rota do ticket
	private String route;
	// ID da rota
	private Integer idRoute;
	// Mantem a operadora da rota
	private Integer keepRouteCarrier;
	// Tipo da chamada
	private ECallType callType;
	// Número da linha
	private String line;
	// Número a ser tarifado
	private String extensionLine;
	// Metódo de cálculo
	private ECalculationMethod calcMethod;
	// Grau da chamada
	private EDegrauType degree;
	/**
	 * Kept apart from degree, so the degree used for the tariff can differ from the call's own
	 * degree.
	 */
	private EDegrauType tariffDegree;
	// Tipo do dia
	private EDayType dayType;	
	// ID da região
	private Integer idRegion;
	/**
	 * Created eagerly and never replaced, since no setter exists; callers reach them through the
	 * getters and change them in place.
	 */
	private JTicketInput ticket = new JTicketInput();
	private JCarrierInput carrier = new JCarrierInput();
	private JLocalityInput locality = new JLocalityInput();
	private JLocalityInput destinationLocality = new JLocalityInput();
	private JTariffInput tariff = new JTariffInput();
	private JCutOutInput cutOut = new JCutOutInput();
	private JServiceNumberInput serviceNumber = new JServiceNumberInput();
	private JPortabilityInput portability = new JPortabilityInput();
	/**
	 * Starts true while fType starts null; each one changes only through its void setter.
	 */
	private boolean s4Ticket = true;
	private String fType = null;

	public long getStartTime() {
		return startTime;
	}

	/**
	 * Sets startTime to the current epoch milliseconds; until then getStartTime returns 0. For
	 * example, an input stamped at 1,000 and read again at 1,250 gives an elapsed time of 250 ms.
	 */
	public void startTime() {
		this.startTime = System.currentTimeMillis();
	}

	public ECalculationState getState() {
		return state;
	}

	/**
	 * Returns the same instance, so a state change can be chained with other setters.
	 */
	public JCalculationInput withState(ECalculationState state) {
		this.state = state;
		return this;
	}

	public boolean isSimulation() {
		return simulation;
	}

	public JCalculationInput setSimulation(boolean simulation) {
		this.simulation = simulation;
		return this;
	}

	public String getMessage() {
		return message;
	}

	public JCalculationInput setMessage(String message) {
		this.message = message;
		return this;
	}

	public Integer getIdSite() {
		return idSite;
	}

	public JCalculationInput setIdSite(Integer idSite) {
		this.idSite = idSite;
		return this;
	}

	public String getRoute() {
		return route;
	}

	public JCalculationInput setRoute(String route) {
		this.route = route;
		return this;
	}

	public Integer getIdRoute() {
		return idRoute;
	}

	public JCalculationInput setIdRoute(Integer idRoute) {
		this.idRoute = idRoute;
		return this;
	}

	public ECallType getCallType() {
		return callType;
	}

	public JCalculationInput setCallType(ECallType callType) {
		this.callType = callType;
		return this;
	}

	public String getLine() {
		return line;
	}

	public JCalculationInput setLine(String line) {
		this.line = line;
		return this;
	}

	public String getExtensionLine() {
		return extensionLine;
	}

	public JCalculationInput setExtensionLine(String extensionLine) {
		this.extensionLine = extensionLine;
		return this;
	}

	public ECalculationMethod getCalcMethod() {
		return calcMethod;
	}

	public JCalculationInput setCalcMethod(ECalculationMethod calcMethod) {
		this.calcMethod = calcMethod;
		return this;
	}

	public EDegrauType getDegree() {
		return degree;
	}

	public JCalculationInput setDegree(EDegrauType degree) {
		this.degree = degree;
		return this;
	}

	public EDegrauType getTariffDegree() {
		return tariffDegree;
	}

	public JCalculationInput setTariffDegree(EDegrauType tariffDegree) {
		this.tariffDegree = tariffDegree;
		return this;
	}

	public EDayType getDayType() {
		return dayType;
	}

	public JCalculationInput setDayType(EDayType dayType) {
		this.dayType = dayType;
		return this;
	}	

	public Integer getIdRegion() {
		return idRegion;
	}

	public JCalculationInput setIdRegion(Integer idRegion) {
		this.idRegion = idRegion;
		return this;
	}

	public JTicketInput getTicket() {
		return ticket;
	}

	public JCarrierInput getCarrier() {
		return carrier;
	}

	public JLocalityInput getLocality() {
		return locality;
	}

	public JLocalityInput getDestinationLocality() {
		return destinationLocality;
	}

	public JTariffInput getTariff() {
		return tariff;
	}

	public JCutOutInput getCutOut() {
		return cutOut;
	}

	public JServiceNumberInput getServiceNumber() {
		return serviceNumber;
	}

	public JPortabilityInput getPortability() {
		return portability;
	}

	public Integer getExtensionQuantity() {
		return extensionQuantity;
	}

	/**
	 * Unlike most setters here, this returns void and cannot sit in a setter chain; the same holds
	 * for keepRouteCarrier, canCalculate, s4Ticket and fType.
	 */
	public void setExtensionQuantity(Integer extensionQuantity) {
		this.extensionQuantity = extensionQuantity;
	}

	public Integer getKeepRouteCarrier() {
		return keepRouteCarrier;
	}

	public void setKeepRouteCarrier(Integer keepRouteCarrier) {
		this.keepRouteCarrier = keepRouteCarrier;
	}

	public boolean isCanCalculate() {
		return canCalculate;
	}

	public void setCanCalculate(boolean canCalculate) {
		this.canCalculate = canCalculate;
	}

	public boolean isS4Ticket() {
		return s4Ticket;
	}

	public void setS4Ticket(boolean s4Ticket) {
		this.s4Ticket = s4Ticket;
	}

	public String getfType() {
		return fType;
	}

	public void setfType(String fType) {
		this.fType = fType;
	}

	/**
	 * Builds a new calculator input from several sources: the calculation method, the ticket's
	 * call time and hour, the tariff's value and timetable lists, the connection value, and the
	 * variable flags. The connection value is 0 unless something has set it, because JTariffInput
	 * starts it at 0f.
	 */
	public JTariffCalculatorInput toTariffCalculatorInput() {

		return new JTariffCalculatorInput()
				.setCalcMethod(this.getCalcMethod())
				.setCallTime(this.getTicket().getCallTime())
				.setHour(this.getTicket().getHour())
				.setTariffs(this.getTariff().getListTariffs())
				.setTimetables(this.getTariff().getListTimetables())
				.setVariableNumberService(this.getServiceNumber().isVariable())
				.setTariffConnectionValue(this.getTariff().getConnectionTariffValue())
				.setVariableNumberService(this.getTariff().isVariable());
	}
}
