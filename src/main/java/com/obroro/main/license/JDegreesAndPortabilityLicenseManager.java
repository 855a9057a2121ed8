/*
 * Keeps the live state of the update license in one shared JLicenseStatus. The license service and
 * the status object are created in init after bean construction, so they exist before
 * startLicenseManager runs. startLicenseManager checks the license once and prints the result. It
 * then registers listeners for the service's scheduled checks. Direct and scheduled results both
 * go through updateSuccess or updateFailure, which overwrite every status field.
 */
package com.obroro.main.license;

import com.obroro.licensesclient.ILicenseFailureListener;
import com.obroro.licensesclient.ILicenseSuccessListener;
import com.obroro.licensesclient.JLicenseAPI;
import com.obroro.licensesclient.JLicenseService;
import com.obroro.licensesclient.entity.JErrorResponse;
import com.obroro.licensesclient.entity.JLicense;
import com.obroro.licensesclient.exception.JLicenseFailureException;
import com.obroro.main.model.JLicenseStatus;

import javax.annotation.PostConstruct;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("singleton")
public class JDegreesAndPortabilityLicenseManager {

	private JLicenseStatus licenseStatus;
	private JLicenseService service;

	private final String licenseName = "Licença atualizações";

	@PostConstruct
	private void init() {
		JLicenseAPI api = new JLicenseAPI();
		this.service = api.getLicenseService("com.obroro.phonereport.update");
		this.licenseStatus = new JLicenseStatus(service.getSerial());

		System.out.println("Número de série: " + licenseStatus.getSerialKey());
	}

	private void updateSuccess(JLicense license) {
		// A successful check with quantity 0 still leaves the license locked.
		licenseStatus.setLicenseUnlocked(license.getQuantity() > 0);
		licenseStatus.setFailureReason("");
		licenseStatus.setFailureCode(null);
		licenseStatus.setExpirationDay(license.getExpirationDate());
		licenseStatus.setCached(license.isCached());
		licenseStatus.setQuantity(license.getQuantity());
		licenseStatus.setProductInfo(license.getProduct());
		licenseStatus.setReadTime(license.getReadTime());
	}

	/**
	 * Each field is reset so that no data from an earlier successful read stays visible; only
	 * failures are printed here.
	 */
	private void updateFailure(JErrorResponse reason) {
		licenseStatus.setLicenseUnlocked(false);
		licenseStatus.setFailureReason(reason.getDescription());
		licenseStatus.setFailureCode(reason.getErrorCode());
		licenseStatus.setExpirationDay(null);
		licenseStatus.setCached(false);
		licenseStatus.setQuantity(0);
		licenseStatus.setProductInfo(null);
		licenseStatus.setReadTime(null);

		System.out.println(this.licenseName + ": " + licenseStatus.toPrint());
	}

	public void verifyLicenseNow() {
		try {
			// The product code matches the one scheduled in startLicenseManager, so one-off and
			// periodic checks read the same license.
			final JLicense license = service.checkLicense("00023");
			updateSuccess(license);
		} catch (JLicenseFailureException ex) {
			updateFailure(ex.getReason());
		}
	}

	public void startLicenseManager() {
		verifyLicenseNow();

		System.out.println(this.licenseName + ": " + licenseStatus.toPrint());


		// The service calls these listeners on its own schedule, feeding the same update methods
		// as the direct check.
		final ILicenseSuccessListener successListener = license -> {
			JDegreesAndPortabilityLicenseManager.this.updateSuccess(license);
		};
		final ILicenseFailureListener failureListener = reason -> {
			JDegreesAndPortabilityLicenseManager.this.updateFailure(reason);
		};

		service.scheduleVerification("00023", successListener, failureListener);
	}

	public JLicenseStatus getLicenseStatus() {
		return this.licenseStatus;
	}

}
