/*
 * Spring component that keeps one JSchedulerCentralConsult per central id and starts or stops them
 * on request or at startup. startSchedulerToCentral and validateAndStartTicketingOfCentrals load a
 * central's input and its configuration, and build and start a scheduler only when both exist.
 * stopSchedulerToCentral stops the scheduler and drops it from the map. Reading status comes from
 * the static centralsBeingRead list of JSchedulerCentralConsult, which this class reads and
 * writes.
 */
package com.obroro.main.scheduler;

import com.obroro.main.logger.JTicketLogger;
import com.obroro.main.model.db.JInfoDbCentral;
import com.obroro.main.model.db.JInfoDbConfigurationInput;
import com.obroro.main.model.db.JInfoDbInput;
import com.obroro.main.service.JCentralService;
import com.obroro.main.service.JConfigurationInputService;
import com.obroro.main.service.JInputService;
import com.obroro.main.service.JReceivedTicketService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JSchedulerComponent {

	@Autowired
	private JConfigurationInputService configurationInputService;

	@Autowired
	private JInputService inputService;

	@Autowired
	public JCentralService centralService;

	@Autowired
	private JReceivedTicketService receivedTicketService;

	/**
	 * Keyed by central id; an entry here is what isCentralScheduled and isCentralReading treat as
	 * scheduled.
	 */
	private Map<Integer, JSchedulerCentralConsult> centralConfigs = new HashMap<>();


	
	/**
	 * Returns 1 when a scheduler was started, 0 when the central is already scheduled or its input
	 * or configuration is missing.
	 */
	public Integer startSchedulerToCentral(int idCentral) {
		if (!centralConfigs.containsKey(idCentral)) {
			JInfoDbInput input = inputService.consultInputFromCentral(idCentral);
			if (input != null) {
				JInfoDbConfigurationInput configurationInput = configurationInputService
						.consultConfigInputFromInput(input.getIdInput());
				if (configurationInput != null) {
					JSchedulerCentralConsult centralConsult = new JSchedulerCentralConsult(idCentral, configurationInput,
							receivedTicketService, inputService, input);
					centralConfigs.put(idCentral, centralConsult);
					centralConsult.startShedule();
					return 1;
				}
			}
		}
		return 0;
	}
	
	/**
	 * Returns 1 when a scheduler existed and was stopped, 0 otherwise.
	 */
	public Integer stopSchedulerToCentral(int idCentral)
	{
		if (centralConfigs.containsKey(idCentral)) {
			centralConfigs.get(idCentral).stopSchedule();
						
			centralConfigs.remove(Integer.valueOf(idCentral));
			return 1;
		}
		return 0;
	}

	/**
	 * Runs over every central: those whose input has onStart 1 get a scheduler, and for the others
	 * a stored state of 1 is reset to 0, so the stored state does not show an active schedule that
	 * was not started.
	 */
	public void validateAndStartTicketingOfCentrals() {

		JTicketLogger.getInstance().info("Verificando se existem Centrais programadas para iniciar automaticamente");

		List<JInfoDbCentral> allCentrals = centralService.getAll();

		for (JInfoDbCentral jInfoDbCentral : allCentrals) {

			JInfoDbInput input = inputService.consultInputFromCentral(jInfoDbCentral.getIdCentral());
			if (input != null)
			{
				JInfoDbConfigurationInput configurationInput = configurationInputService
						.consultConfigInputFromInput(input.getIdInput());
				if (configurationInput != null) 
				{
					
					if (isToStartWithServer(input.getOnStart())) {
						JSchedulerCentralConsult centralConsult = new JSchedulerCentralConsult(jInfoDbCentral.getIdCentral(), configurationInput, receivedTicketService, inputService, input);
						centralConfigs.put(jInfoDbCentral.getIdCentral(), centralConsult);
						centralConsult.startShedule();
					}else{									
						if (input.getState() == 1) {
							input.setState(0);
							inputService.updateStateInput(input);
		
						}
					}
				}
			}
			
		}
		JTicketLogger.getInstance().info("Finalizada a verificação");

	}

	private boolean isSpecificDaySchedule(JInfoDbConfigurationInput configurationInput) {
		return isEmptyOrNull(configurationInput.getWeekDaySchedule())
				&& configurationInput.getSpecificDaySchedule() != null;
	}

	private boolean isEmptyOrNull(String str) {
		return str == null || str.isEmpty();
	}

	/**
	 * A null onStart counts as not starting with the server.
	 */
	private boolean isToStartWithServer(Integer onStart) {
		return onStart != null && onStart == 1;
	}


	public boolean isCentralScheduled(Integer idCentral) {
		return centralConfigs.containsKey(idCentral);
	}

	/**
	 * Returns false for a central without a scheduler, even when its id is in centralsBeingRead.
	 */
	public boolean isCentralReading(Integer idCentral) {
		if (centralConfigs.containsKey(idCentral))
		{
			return JSchedulerCentralConsult.centralsBeingRead.contains(idCentral);
		}
		return false;	
	}

	/**
	 * Marking has no effect for unscheduled centrals; clearing always removes the id. Marking a
	 * central as reading makes its next RemindTask skip the read, and removeAll drops duplicate
	 * entries too.
	 */
	public void setCentralReading(int idCentral, boolean reading) {
		if (!reading || centralConfigs.containsKey(idCentral))
		{
			if (reading) {
				JSchedulerCentralConsult.centralsBeingRead.add(idCentral);
			} else {
				JSchedulerCentralConsult.centralsBeingRead.removeAll(Collections.singleton(idCentral));
			}
		}
	}

}
