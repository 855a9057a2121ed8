/*
 * Decides the tariff degree of a call from the origin and destination localities and the carrier
 * type, writes it to input and output, logs it and passes the input to day-type analysis. VoIP
 * carriers also get a separate tariff degree from the country code. Some cases are handed to the
 * area service, which maps an origin and destination area to a degree.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECarrierType;
import com.obroro.main.model.EDegrauType;
import com.obroro.main.service.JAreaService;

/**
 * Analisa o degrau por estado
 *
 */
public class JAnalyzeDegreeProcessor extends ACalculationProcessor {

	/**
	 * Conurbation codes on a locality: code 2 needs matching CNL initials on both ends, code 1
	 * needs both ends to carry code 1.
	 */
	private static final Integer COD_CONURBATED_FIRST = 1;
	private static final Integer COD_CONURBATED_SECOND = 2;

	/**
	 * An empty country code also counts as domestic; the country code must not be null, since
	 * isEmpty is called on it.
	 */
	private static final String COD_BRAZIL = "55";
	private JAreaService areaService;

	public JAnalyzeDegreeProcessor() {
		this.areaService = JAppContext.getBean(JAreaService.class);
	}

	@Override
	protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
		if (input.getCarrier().getType() == ECarrierType.toVoip) {

			if (input.getCutOut().getCountryCode().isEmpty() || COD_BRAZIL.equals(input.getCutOut().getCountryCode())) {
				input.setTariffDegree(EDegrauType.tdVoipNacional);
			} else {
				input.setTariffDegree(EDegrauType.tdVoipInternacional);
			}
		}
		// Checked in order, first match wins: international destination; same locality name and UF
		// on a fixed or mobile carrier gives local; a mobile carrier to a non-mobile destination
		// goes by area; two non-mobile localities on a non-mobile carrier give local when
		// conurbated, else go by area; otherwise equal DDDs give VC1, DDDs sharing the first digit
		// give VC2 (e.g. "11" and "19"), and the rest VC3 ("11" and "21").
		if (input.getDestinationLocality().getIdCountry() != null) {
			// Destino Internacional
			input.setDegree(EDegrauType.tdInternacional);
		} else if (input.getLocality().getLocality().equals(input.getDestinationLocality().getLocality())
				&& input.getLocality().getUf().equals(input.getDestinationLocality().getUf())
				&& ((input.getCarrier().getType() == ECarrierType.toFixa) || (input.getCarrier().getType() == ECarrierType.toMovel))) {
			// Destino local
			input.setDegree(EDegrauType.tdLocal);

		} else if (!input.getDestinationLocality().isMobileLocality()
				&& input.getCarrier().getType() == ECarrierType.toMovel) {
			// ligações para movel
			fillDegreeByArea(input);

		} else if (!input.getLocality().isMobileLocality() && !input.getDestinationLocality().isMobileLocality()
				&& input.getCarrier().getType() != ECarrierType.toMovel) {
			// ligações para fixo
			
			
			if (input.getLocality().getArea().equals(input.getDestinationLocality().getArea())
					&& ((COD_CONURBATED_SECOND.equals(input.getLocality().getConurbated())
							&& input.getLocality().getCnlInitials() != null
							&& input.getLocality().getCnlInitials().equals(input.getDestinationLocality().getCnlInitials()))
							|| (COD_CONURBATED_FIRST.equals(input.getLocality().getConurbated())
									&& COD_CONURBATED_FIRST.equals(input.getDestinationLocality().getConurbated())))) {
				// conurbação
				input.setDegree(EDegrauType.tdLocal);
			} else {
				fillDegreeByArea(input);
			}
		} else if (input.getLocality().getDdd().equals(input.getDestinationLocality().getDdd())) {
			// VC1 - ddds iguais
			input.setDegree(EDegrauType.tdVC1);
		} else if (input.getDestinationLocality().getDdd() != null && input.getLocality().getDdd()
				.charAt(0) == input.getDestinationLocality().getDdd().charAt(0)) {
			// VC2 mesmo grupo
			input.setDegree(EDegrauType.tdVC2);
		} else {
			// VC3 - Outra regiões
			input.setDegree(EDegrauType.tdVC3);
		}

		output.setDegree(input.getDegree());
		log(output, input.getDegree());
		input.withState(ECalculationState.ANALYZE_DAY_TYPE);
		return output;
	}

	private void fillDegreeByArea(JCalculationInput input) {
		EDegrauType degree = areaService.getDegreeByArea(input.getLocality().getArea(), input.getDestinationLocality().getArea());

		// A null from the service leaves whatever degree the input already held, so the output
		// gets that earlier value or null.
		if (degree != null) {
			input.setDegree(degree);
		}
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.ANALYZE_DEGREE;
	}
}
