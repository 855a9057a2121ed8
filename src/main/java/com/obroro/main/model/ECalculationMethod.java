/*
 * Lists the call-charging methods. Each constant pairs a short Portuguese name with a multi-line
 * explanation of its billing rule, usually an initial charged period followed by a fixed billing
 * unit. Two Integer constants give default methods by number rather than by enum reference.
 */
package com.obroro.main.model;

public enum ECalculationMethod {
	/**
	 * This entry holds empty name and text and marks the absence of a method.
	 */
	mcNull("",""), // 0
	/**
	 * This text describes pulse-based charging rather than time blocks, so it has no period/unit
	 * pair in its name.
	 */
	mcPulsoLocalI ("Método de cálculo local básico - Por pulso", "- Tarifação por Multimediação, onde é aplicado o método Karlsson Acrescido (KA-240),\nhavendo a cobrança de uma unidade de tarifação (pulso) no ato de completamento da chamada\nestabelecida, seguida da cobrança de uma unidade de tarifação aleatória que poderá ocorrer no\nintervalo de 0 a 240 segundos, seguindo-se cobranças de unidades de tarifação a intervalos\nregulares de 240 segundos a partir da cobrança da unidade aleatória.\n- Tarifação por Medição Simples, onde há a cobrança de uma unidade de tarifação (pulso) por\nchamada atendida, independentemente de sua duração."), 
	/**
	 * The explanation strings embed \n, so each one renders as several lines and should be
	 * displayed as-is, not on one line.
	 */
	mc30_30LocalI ("Método de cálculo local básico - 30/30", "- O tempo inicial mínimo para início de tarifação é de 1 segundo. Até 30s será cobrado meia tarifa.\n- Unidade de tempo de faturamento: 30 (trinta) segundos após os primeiros 30 (trinta) segundos."), 
	mc30_6LocalI ("Método de cálculo local - 30/6", "- O tempo inicial mínimo para início de tarifação é de 1 segundo. Até 30s será cobrado meia tarifa.\n- Unidade de tempo de faturamento: 6 (seis) segundos após os primeiros 30 (trinta) segundos."), 
	mc60_6InterurbanoI ("Método de cálculo interurbano - 60/6", "- O tempo inicial mínimo para início de tarifação é de 1 segundo. Até 60s será cobrado o valor da tarifa.\n- Unidade de tempo de faturamento: 6 (seis) segundos após os primeiros 60 (sessenta) segundos."), 
	mc60_60LocalI ("Método de cálculo local - 60/60", "- O tempo inicial mínimo para início da tarifação é de 1 segundo. Até 60s será o cobrado o valor da tarifa. \n - Unidade de tempo de faturamento: 60 (sessenta) segundos após os primeiros 60 (sessenta) segundos."), 
	mc60_6LocalI ("Método de cálculo local - 60/6", "- O tempo inicial mínimo para início de tarifação é de 1 segundo. Até 60s será cobrado o valor da tarifa.\n- Unidade de tempo de faturamento: 6 (seis) segundos após os primeiros 60 (sessenta) segundos."), 
	mc60_6InterurbanoII ("Método de cálculo interurbano 2 - 60/6", "- O tempo inicial mínimo para início de tarifação é de 1 segundo. Até 60s será cobrado o valor da tarifa.\n - Unidade de tempo de faturamento: 6 (seis) segundos após os primeiros 60 (sessenta) segundos."), 
	mc60_60InternacionalI ("Método de cálculo internacional - 60/60 ", "- O tempo inicial mínimo para início da tarifação é de 1 segundo. Até 60s será o cobrado o valor da tarifa. \n - Unidade de tempo de faturamento: 60 (sessenta) segundos após os primeiros 60 (sessenta) segundos."), 
	mc30_6LocalII ("Método de cálculo local 2 - 30/6", "- O tempo inicial mínimo para início de tarifação é de 1 segundo. Até 60s será cobrado o valor tarifa.\n - Unidade de tempo de faturamento: 6 (seis) segundos após os primeiros 30 (trinta) segundos."), 
	mc60_60InterurbanoI ("Método de cálculo interurbano - 60/60", "- O tempo inicial mínimo para início de tarifação é de 1 segundo. Até 60s será cobrado o valor da tarifa \n- Unidade de tempo de faturamento: 60 (sessenta) segundos."), 
	mc60_60InterurbanoII ("Método de cálculo interurbano 2 - 60/60", "- O tempo inicial mínimo para início da tarifação é de 1 segundo. Até 60s será o cobrado o valor da tarifa. \n - Unidade de tempo de faturamento: 60 (sessenta) segundos após os primeiros 60 (sessenta) segundos."), 
	/**
	 * Per its text, this method charges half the tariff for the first 30 seconds and then bills in
	 * 6-second units.
	 */
	mc30_6InterurbanoI ("Método de cálculo interurbano - 30/6", "- O tempo inicial mínimo para início de tarifação é de 1 segundo. Até 30s será cobrado o valor de meia tarifa.\n- Unidade de tempo de faturamento: 6 (seis) segundos após os primeiros 30 (trinta) segundos."), 
	/**
	 * This is the only method whose text multiplies the tariff, by 4, for the initial 240 seconds.
	 */
	mc240_6LocalAlternativoI ("Método de cálculo local alternativo - 240/6", "- O tempo inicial mínimo para início de tarifação é de 1 segundo. Até 240s será cobrado o valor da tarifa multiplicado por 4.\n- Unidade de tempo de faturamento: 6 (seis) segundos"), 
	mc60_60ServicosI ("Método de cálculo serviços - 60/60", "- O tempo inicial mínimo para início da tarifação é de 1 segundo. Até 60s será o cobrado o valor da tarifa. \n - Unidade de tempo de faturamento: 60 (sessenta) segundos após os primeiros 60 (sessenta) segundos."), 
	mc60_30LocalI ("Método de cálculo local - 60/30", "- O tempo inicial mínimo para início de tarifação é de 1 segundo. Até 60s será cobrado o valor da tarifa. \n - Unidade de tempo de faturamento: 30 (trinta) segundos."), 
	/**
	 * Per-call and exact-minute methods state no minimum billing time, unlike the period/unit
	 * methods above.
	 */
	mcChamadaI ("Método de cálculo por chamada", "- Não há tempo mínimo de faturamento. É cobrado um valor único por chamada. Independente do tempo."), 
	mcMinutoExatoI ("Método de cálculo minuto exato", "- Não há tempo mínimo de faturamento. É cobrado o tempo exato de duração da chamada.");
	
	/**
	 * These are plain Integer numbers, not enum constants. Turning them into an ECalculationMethod
	 * is up to the code that reads them, and nothing here ties them to ordinal() or to a name.
	 */
	public static final Integer DEFAULT_CALC_METHOD = 14; // valor padrão
	public static final Integer DEFAULT_ORIGINATED_CALL_METHOD = 3; // valor padrão para chamadas originadas
	
	/**
	 * The name is shown as a title, while descricao holds the longer rule text.
	 */
	private String nome;
	private String descricao;
	
	private ECalculationMethod(String nome, String descricao) {
		this.nome = nome;
		this.descricao = descricao;
	}

	public String getNome() {
		return nome;
	}

	public String getDescricao() {
		return descricao;
	}
}
