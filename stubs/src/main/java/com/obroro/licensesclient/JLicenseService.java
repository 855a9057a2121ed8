// Stand-in for the maker's licence client library (com.obroro.licensesclient): always refuses.
package com.obroro.licensesclient;

import com.obroro.licensesclient.entity.JErrorResponse;
import com.obroro.licensesclient.entity.JLicense;
import com.obroro.licensesclient.exception.JLicenseFailureException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class JLicenseService {

	public static final int ERROR_SERVER_UNAVAILABLE = 503;
	private static final long FIRST_DELAY = 60000L;
	private static final long PERIOD = 3600000L;

	private final String product;

	JLicenseService(String product) {
		this.product = product;
	}

	public String getSerial() {
		String host;
		try {
			host = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			host = "localhost";
		}
		return UUID.nameUUIDFromBytes(host.getBytes(StandardCharsets.UTF_8)).toString().toUpperCase();
	}

	public JLicense checkLicense(String module) throws JLicenseFailureException {
		throw new JLicenseFailureException(new JErrorResponse(
				"Servidor de licenças não disponível neste ambiente (" + product + " " + module + ")",
				ERROR_SERVER_UNAVAILABLE));
	}

	public void scheduleVerification(String module, ILicenseSuccessListener successListener,
			ILicenseFailureListener failureListener) {
		new Timer("license-" + module, true).schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					successListener.onSuccess(checkLicense(module));
				} catch (JLicenseFailureException ex) {
					failureListener.onFailure(ex.getReason());
				}
			}
		}, FIRST_DELAY, PERIOD);
	}
}
