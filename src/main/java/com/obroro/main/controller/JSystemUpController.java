/*
 * Serves the /phone-report path by forwarding internally to its static index.html page.
 */
package com.obroro.main.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class JSystemUpController {

	@RequestMapping(path = "/phone-report")
	public String getOnline() {
		return "forward:/phone-report/index.html";
	}

}
