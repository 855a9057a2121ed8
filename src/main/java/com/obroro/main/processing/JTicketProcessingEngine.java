package com.obroro.main.processing;

import com.obroro.main.model.ECentralTicketType;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Processador de tickets, responsável por criar o pool de processamento
 * para cada tipo de ticket.
 */
@Component
@Scope("singleton")
public class JTicketProcessingEngine extends AProcessingEngine {

	/**
	 * Each ticket type gets its own pool. The engine itself is one Spring singleton bean.
	 */
	@Override
	protected AProcessingPool createPool(ECentralTicketType ticketType) {
		return new JTicketProcessingPool(ticketType);
	}
	
}
