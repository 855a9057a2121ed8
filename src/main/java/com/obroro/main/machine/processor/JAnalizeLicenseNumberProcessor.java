/*
 * Checks that the call may be billed under the license, then routes the input to its next state.
 * Simulations consult only the overall license status; real calls ask the license manager with the
 * extension line, site id and transf. An authorized service ticket, marked by transf "servi",
 * skips to the end with fixed locality labels; any other authorized call goes on to extension
 * lookup; a refused one is logged, blocked from calculation and set to ERROR with the reason.
 */
package com.obroro.main.machine.processor;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.license.JLicenseCheckNumberResponse;
import com.obroro.main.license.JLicenseManagerComponent;
import com.obroro.main.machine.model.input.JCalculationInput;
import com.obroro.main.machine.model.output.JCalculationOutput;
import com.obroro.main.machine.state.ECalculationState;

/**
 * Verifica se o número de serie de licenças requisitado pelo cliente
 * foi autorizado.
 *
 */
public class JAnalizeLicenseNumberProcessor extends ACalculationProcessor {

	private JLicenseManagerComponent licenseManager;

	public JAnalizeLicenseNumberProcessor() {
		// Resolved from the application context once, when the processor is built.
		this.licenseManager = JAppContext.getBean(JLicenseManagerComponent.class);
	}

	@Override
	protected JCalculationOutput process(JCalculationInput input, JCalculationOutput output) {
		JLicenseCheckNumberResponse authorized;
		if (input.isSimulation()) {
			if (licenseManager.getLicenseStatus().isLicenseUnlocked()) {
				authorized = new JLicenseCheckNumberResponse(true, null);
			} else {
				authorized = new JLicenseCheckNumberResponse(false, licenseManager.getLicenseStatus().getFailureReason());
				log(output, authorized.getError());
				input.setCanCalculate(false);
				input.withState(ECalculationState.ERROR).setMessage(licenseManager.getLicenseStatus().getFailureReason());
			}
		} else {
			authorized = licenseManager.checkLicensesManager(input.getExtensionLine(), input.getIdSite(),
					input.getTicket().getTransf());
		}

		if (authorized.isAuthorized()) {
			
			// The null check comes first because equals is called on transf itself.
			if (input.getTicket().getTransf() != null && input.getTicket().getTransf().equals("servi")) {
				input.withState(ECalculationState.END_PROCESS);
				output.getOriginLocality().setLocality("Bilhete de serviço");
				output.getDestinationLocality().setLocality("BILHETE DE SERVIÇO");
			} else {
				input.withState(ECalculationState.FIND_EXTENSION_DATA);
			}
			
		} else {
			log(output, authorized.getError());
			input.setCanCalculate(false);
			input.withState(ECalculationState.ERROR).setMessage(authorized.getError());
		}
		return output;
	}

	@Override
	protected ECalculationState getState() {
		return ECalculationState.ANALYZE_LICENSE_NUMBER;
	}
}
