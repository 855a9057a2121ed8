/*
 * Holds one tariff of a carrier: a descriptive name and group, a tariff type, five Double rates,
 * the owning carrier's id, its region, and the idTrCarrier and timetableNumber identifiers. All
 * fields start null through the empty constructor and are set one by one.
 */
package com.obroro.main.dto;

/**
 * Model used to recover tariff carrier data
 * 
 * @see JCarrierDataDTO
 */
public class JCarrierTariffDataDTO {
	
	/*
	 * Name is used to describe the tariff
	 * Monofile: Tariff Group
	 * Led: TIR Type and Region
	 */
	private String name;
	
	// Tariff Group in Monofile
	private String group;
	
	// 0 - Sessão, 1 - Minuto, 2 - Bloco
	private Integer tariffType; 
	
	/**
	 * conexao, normal, reduzida, superReduzida and diferenciada are separate boxed rates, each
	 * null until set, so readers must handle null before unboxing.
	 */
	private Double conexao;
	
	private Double normal;
	
	private Double reduzida;
	
	private Double superReduzida;
	
	private Double diferenciada;
	
	// Carrier id
	private Integer carrier;

	// Tariff Region
	private String region;

	//id na TR
	private String idTrCarrier;

	//Número do telefone na TR
	private Integer timetableNumber;
	
	
	public JCarrierTariffDataDTO() {
		
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setName( String name ) {
		this.name = name;
	}

	public String getGroup()
	{
		return this.group;
	}
	
	public void setGroup( String group )
	{
		this.group = group;
	}
	
	public Double getConexao()
	{
		return this.conexao;
	}
	
	public void setConexao( Double conexao )
	{
		this.conexao = conexao;
	}
	
	public Double getNormal()
	{
		return this.normal;
	}
	
	public void setNormal( Double normal )
	{
		this.normal = normal;
	}
	
	public Double getReduzida()
	{
		return this.reduzida;
	}
	
	public void setReduzida( Double reduzida )
	{
		this.reduzida = reduzida;
	}
	
	public Double getSuperReduzida()
	{
		return this.superReduzida;
	}
	
	public void setSuperReduzida( Double superReduzida )
	{
		this.superReduzida = superReduzida;
	}
	
	public Double getDiferenciada()
	{
		return this.diferenciada;
	}
	
	public void setDiferenciada( Double diferenciada )
	{
		this.diferenciada = diferenciada;
	}
	
	public Integer getCarrier()
	{
		return this.carrier;
	}
	
	public void setCarrier( Integer carrier )
	{
		this.carrier = carrier;
	}
	
	public Integer getTariffType() {
		return this.tariffType;
	}
	
	/**
	 * The parameter is named type but is stored in tariffType.
	 */
	public void setTariffType( Integer type ) {
		this.tariffType = type;
	}

	public String getRegion()
	{
		return this.region;
	}
	
	public void setRegion( String region )
	{
		this.region = region;
	}

	
	/**
	 * The name is lowercase after get, so it does not follow the usual getIdTrCarrier form;
	 * callers, like those of gettimetableNumber and settimetableNumber, must use this exact
	 * spelling.
	 */
	public String getidTrCarrier() {
		return this.idTrCarrier;
	}
	
	public void setidTrCarrier( String idTrCarrier ) {
		this.idTrCarrier = idTrCarrier;
	}

	public Integer gettimetableNumber() {
		return this.timetableNumber;
	}
	
	public void settimetableNumber( Integer timetableNumber ) {
		this.timetableNumber = timetableNumber;
	}
		
}
