/*
 * Returns the app version in quotes, e.g. project.version 1.2 and build.number 7 give "1.2.7"
 * including the quotes.
 */
package com.obroro.main.utils;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JVersionComponent {
	
	@Value("${build.number}")
	private String buildNumber;

	@Value("${project.version}")
	private String projectVersion;

	public String getAppVersion() {
		return "\"" + this.projectVersion + "." + this.buildNumber + "\"";
	}
	
}
