/*
 * Also the Spring Boot application class. Its handler forwards paths under /phone-report whose
 * last part has no dot to index.html for client-side routing.
 */
package com.obroro.main.controller;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@SpringBootApplication
@Controller
public class JStaticContentProvider {

    @RequestMapping(path= "/phone-report/**/{[path:[^\\.]*}")
    public String redirect(){
        return "forward:/phone-report/index.html";
    }
}
