/*
 * Boots the Spring application with scheduling enabled, then drives startup by hand: it fetches
 * named beans from the context and calls one start method on each, in a fixed order. Ticket state
 * is reset first, then both license managers are started. Only after that does it start ticketing
 * of centrals, CSV and other report scheduling, and ticket export, so those components start after
 * the reset.
 */
package com.obroro.main;

import com.obroro.main.domain.JAppContext;
import com.obroro.main.license.JDegreesAndPortabilityLicenseManager;
import com.obroro.main.license.JLicenseManagerComponent;
import com.obroro.main.scheduler.JCsvReportSchedulerComponent;
import com.obroro.main.scheduler.JExportCalculatedTicketComponent;
import com.obroro.main.scheduler.JReportSchedulerComponent;
import com.obroro.main.scheduler.JSchedulerComponent;
import com.obroro.main.service.JCalculatedTicketsService;
import com.obroro.main.service.JReceivedTicketService;
import com.obroro.main.utils.JVersionComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;
import org.springframework.scheduling.annotation.EnableScheduling;

@SpringBootApplication
@EnableScheduling
public class JApplication {

    private static Logger log =  LoggerFactory.getLogger(JApplication.class);

    public static void main(String[] args) {
        ApplicationContext ctx = SpringApplication.run(JApplication.class, args);
        // The context is handed to JAppContext right after startup, ahead of every component call
        // below.
        JAppContext.loadApplicationContext(ctx);

        System.out.println("Aplicação iniciada - Versão " +
                JApplication.getVersion(ctx.getBean("JVersionComponent", JVersionComponent.class)) +
                " - JVM: " + System.getProperty("java.version"));

        log.info("Aplicação iniciada - Versão " +
                JApplication.getVersion(ctx.getBean("JVersionComponent", JVersionComponent.class)) +
                " - JVM: " + System.getProperty("java.version"));

        // Each getBean call looks a bean up by name and type; a name that is absent from the
        // context ends startup with an exception.
        resetReceivedTickets(ctx.getBean("JReceivedTicketService", JReceivedTicketService.class),
                             ctx.getBean("JCalculatedTicketsService", JCalculatedTicketsService.class));

        verifyUpdateLicenseNow(ctx.getBean("JDegreesAndPortabilityLicenseManager", JDegreesAndPortabilityLicenseManager.class));
        verifyLicenseNow(ctx.getBean("JLicenseManagerComponent", JLicenseManagerComponent.class));

        validateAndStartTicketingOfCentrals(ctx.getBean("JSchedulerComponent", JSchedulerComponent.class));
        scheduleReports(ctx.getBean("JCsvReportSchedulerComponent", JCsvReportSchedulerComponent.class));
        // These calls run one after another on the main thread, so each start call returns before
        // the next bean is fetched.
        ctx.getBean("JReportSchedulerComponent", JReportSchedulerComponent.class).startReportScheduling();

        startTicketExport(ctx.getBean("JExportCalculatedTicketComponent", JExportCalculatedTicketComponent.class));
    }

    public static void validateAndStartTicketingOfCentrals(JSchedulerComponent bean) {

        bean.validateAndStartTicketingOfCentrals();
    }

    public static void scheduleReports(JCsvReportSchedulerComponent bean) {

        bean.startReportScheduling();
    }

    private static String getVersion(JVersionComponent bean) {
        return bean.getAppVersion();
    }

    private static void verifyLicenseNow(JLicenseManagerComponent bean) {
        bean.startLicenseManager();
    }

    /**
     * The received-ticket reset runs before the calculated-ticket stop hook, and both run ahead of
     * the license checks and any scheduling.
     */
    private static void resetReceivedTickets(JReceivedTicketService bean,
                                             JCalculatedTicketsService bean2) {
        bean.resetAllTicketsSituation();
        bean2.onStopProcessing();
    }

    private static void verifyUpdateLicenseNow(JDegreesAndPortabilityLicenseManager bean) {
        bean.startLicenseManager();
    }

    private static void startTicketExport(JExportCalculatedTicketComponent bean) {
        bean.start();
    }
}
