package com.obroro.main.machine.processor;

import com.obroro.main.domain.EProcessingParameter;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.license.JDegreesAndPortabilityLicenseManager;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;
import com.obroro.main.model.ECallType;
import com.obroro.main.model.JPortabilityResultModel;
import com.obroro.main.processing.JProcessingSetUp;
import com.obroro.main.service.JPortabilityService;

/**
 * Processador para processar tabela de portabilidade
 */
public class JPortabilityProcessor extends ACalculationProcessor {


	/**
	 * Objeto para manipular dados de portabilidade
	 */
	private JPortabilityService portabilityService = JAppContext.getBean(JPortabilityService.class);

	/**
	 * Objeto para verificar a licença de portabilidade
	 */
	private JDegreesAndPortabilityLicenseManager updateLicenseMan = JAppContext.getBean(JDegreesAndPortabilityLicenseManager.class);

	@Override
	protected JCalculationOutput process(JCalculationInput input,
				JCalculationOutput output) {

		// Received calls skip both lookups but still continue to FIND_DESTINATION_LOCALITY. The
		// cache flag is cast and unboxed, so a parameter that is missing or not Boolean throws.
		if(input.getCallType() != ECallType.tLRecebida){
			// Obtém flag de processamento de portabilidade
			boolean withCache = (Boolean) (JProcessingSetUp.getParameter(EProcessingParameter.PORTABILITY_CACHE)).getValue();						
			String  number    = getNumber(input);
			// Realiza consulta utilizando cache
			if(withCache && updateLicenseMan.getLicenseStatus().isLicenseUnlocked()){
				// The cache is used only when the parameter is on and the license is unlocked.
				// Otherwise the prefix lookup below runs.
				JPortabilityResultModel portedNumber = portabilityService.consult(number);

				if (portedNumber != null) {

					if (portedNumber != null && portedNumber.getCurrentProviderCode() != null) {
						// The carrier group is set only when the current provider code is known.
						// The provider names are written to the output either way.
						input.getPortability().setUsedCache(true).setIdCarrierGroup(portedNumber.getCurrentProviderCode());
					} 
					output.getCarrier().setPreviousCarrier(portedNumber.getProviderName()).
					setCurrentCarrier(portedNumber.getCurrentProviderName()).
					setUsedCache(true);
					log(
							output, 
							portedNumber.getCurrentProviderName());
				}

				// Sem cache, consulta a operadora pelo prefixo do número
			}else {
				// The prefix drops the last four digits, so "11987654321" gives "1198765". Numbers
				// of four digits or fewer are looked up with an empty prefix.
				String prefix  = "";
				if (number.length() > 4){
					prefix = number.substring(0, number.length() - 4);
				}
				JPortabilityResultModel portedNumber = portabilityService.findProviderWithoutPortability(prefix);


				if (portedNumber != null) {

					if (portedNumber != null && portedNumber.getCurrentProviderCode() != null) {
						input.getPortability().setUsedCache(false).setIdCarrierGroup(portedNumber.getCurrentProviderCode());
					} 
					output.getCarrier().setPreviousCarrier(portedNumber.getProviderName()).
					setCurrentCarrier(portedNumber.getCurrentProviderName()).
					setUsedCache(false);
				}

			}
		}
		// Continua processamento
		input.withState(ECalculationState.FIND_DESTINATION_LOCALITY);
		return output;
	}
	/**
	 * Monta o número para consultar a tabela de portabilidade
	 * 
	 * @param input - dados de entrada do cálculo
	 * @return String - número completo com código ddd
	 */
	private String getNumber(JCalculationInput input) {

		// One leading zero is removed. A number of up to 9 digits gets an area code: "987654321"
		// with area code "11" becomes "11987654321". The cut-out area code wins, and the locality
		// DDD is used only when it is empty. Longer numbers are assumed to already carry it.
		String number = input.getCutOut().getNumberCutted();

		if (number.startsWith("0")) {
			number = number.substring(1);
		}

		// Adiciona código DDD se o número tiver até 9 dígitos
		if (number.length() <= 9) {

			if (input.getCutOut().getAreaCode().isEmpty()) {
				number = input.getLocality().getDdd() + number;
			} else {
				number = input.getCutOut().getAreaCode() + number;
			}

		}

		return number;

	}	


	@Override
	protected ECalculationState getState() {
		return ECalculationState.PORTABILITY_CACHE;
	}

}
