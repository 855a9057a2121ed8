/*
 * Registers the authentication token service as a Spring bean, built from an API client aimed at
 * the configured iphost URL on port 8085.
 */
package com.obroro.main.config;

import com.obroro.apphostauthclient.JAuthAPI;
import com.obroro.apphostauthclient.JAuthenticationService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class JBeanConfig {
	@Value("${iphost.url}")
	private String IPHOST_URL;

	@Bean
	public JAuthenticationService getAuthService() {
		// The property is joined as-is with ":8085/", so it must not already end in a port or
		// slash.
		JAuthAPI api = new JAuthAPI(IPHOST_URL + ":8085/");
		JAuthenticationService service = api.getTokenService();
		return service;
	}
}
