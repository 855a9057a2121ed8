package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECalculationMethod;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.EDegrauType;
import com.obroro.main.model.ETimetableType;
import com.obroro.main.model.db.JInfoDbServiceNumber;
import com.obroro.main.service.JServiceNumberService;

/**
 * Processador para ligações internas
 */
public class JInternalCallProcessor extends ACalculationProcessor {

	/**
	 * These defaults apply when no internal call service is registered: a zero tariff that is not
	 * variable.
	 */
	private static final Float INTERNAL_CALL_TARIFF = 0f;
	private static final boolean INTERNAL_CALL_VARIABLE = false;
	private static final String INTERNAL_CALL_LOCALITY = "LIGAÇÃO INTERNA";
	private static final String REC_CALL_LOCALITY = "LOCALIDADE NÃO ENCONTRADA";
	/**
	 * This is an index into ECalculationMethod.values(), so it depends on the enum's declaration
	 * order. With fewer than 15 constants it throws ArrayIndexOutOfBoundsException.
	 */
	private static final Integer CALC_METHOD_DEFAULT = 14;

	/**
	 * Objeto para manipular dados de cadastro de números de serviço
	 */
	private JServiceNumberService serviceNumberService = JAppContext
				.getBean(JServiceNumberService.class);

	@Override
	protected JCalculationOutput process(JCalculationInput input,
				JCalculationOutput output) {

		Float tariff = INTERNAL_CALL_TARIFF;
		boolean variable = INTERNAL_CALL_VARIABLE;

		output.setDialedNumber(input.getCutOut().getNumber());
		// Obtém tarifa e variável de um cadastro específico
		JInfoDbServiceNumber fromDB = serviceNumberService.getInternalCallService();

		if (fromDB != null) {
			// Only the fixed terminal tax is used for internal calls. The mobile tax of the record
			// is ignored.
			tariff = fromDB.getFixedTerminalTax().floatValue();
			variable = fromDB.isVariable();
		} 

		// Cadastradas tarifas e partes variáveis da tarifa
		input.getTariff().setTariffValue(tariff).setVariable(variable);

		// Adiciona um elemento para o cálculo por degraus
		input.getTariff().getListTariffs().add(tariff);
		// Exactly one tariff is added together with one timetable entry, so the degree calculation
		// sees lists of equal length.
		input.getTariff().getListTimetables().add(ETimetableType.thNormal);

		// Formata o texto para localidade de saída e entrada
		if (input.getDestinationLocality().getLocality() == null 
				&& input.getCallType() == ECallType.tLRecebida) {
			// A received call that already has a locality keeps it. Call types other than received
			// and internal keep theirs unchanged.
			input.getDestinationLocality().setLocality(REC_CALL_LOCALITY);
		} else if (input.getCallType() == ECallType.tLInterna) {
			input.getDestinationLocality().setLocality(INTERNAL_CALL_LOCALITY);
		}

		// Seta o método de cálculo padrão
		input.setCalcMethod(ECalculationMethod.values()[CALC_METHOD_DEFAULT]);

		// Seta dados para a saída
		output.getDestinationLocality().setLocality(input.getDestinationLocality().getLocality());
		output.setDegree(EDegrauType.tdDegrauDesconhecido);

		log(output, 
				input.getTariff().getTariffValue(),
				input.getTariff().isVariable(),
				input.getCalcMethod().getNome());

		// Avança fluxo
		input.withState(ECalculationState.APPLY_CALC_METHOD);

		return output;
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.INTERNAL_CALL;
	}

}
