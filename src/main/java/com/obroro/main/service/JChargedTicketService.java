/*
 * Stores, lists and counts charged tickets through JChargedTicketRepository, and renders the
 * latest ticket as a one-line summary with its cost in Brazilian reais.
 */
package com.obroro.main.service;

import com.obroro.main.model.db.JInfoDbChargedTicket;
import com.obroro.main.repository.JChargedTicketRepository;

import java.sql.Date;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JChargedTicketService {

	@Autowired
	private JChargedTicketRepository ticketRepository;
	
	public boolean saveTicketOnDatabase(JInfoDbChargedTicket ticket) {
		return ticketRepository.insertTicket(ticket);
	}

	public List<JInfoDbChargedTicket> getAllReceivedTicketsFromDatabase(Integer rowsNumber) {
		return ticketRepository.getAllTickets(rowsNumber);		
	}
	
	public int countTotal() throws SQLException {
       return ticketRepository.countTotal();
	}

	/**
	 * Returns "" when the last ticket has no id. Otherwise both timestamps are formatted in GMT as
	 * "dd/MM/yyyy HH:mm:ss", and characters 11 to 19 of the call time are its "HH:mm:ss" part.
	 * Every literal "null", such as one from a null dialed number, is then removed.
	 */
	public String getLastTicket() throws SQLException {
		JInfoDbChargedTicket ticket = ticketRepository.getLastTicket();
		if(ticket.getIdTicket() != null) {
			 	Date time = new Date(ticket.getCallTime().getTimeInMillis());
			    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			    sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
			    String formattedTime = sdf.format(time);
				
			    Date date = new Date(ticket.getDate().getTimeInMillis());
			    String formattedDate = sdf.format(date);
			    
			    String value = currencyReal(true, ticket.getCost());
			 			    
			    String ticketToString = formattedDate + " | " + formattedTime.substring(11, 19) + " | " + ticket.getDialedNumber() + " [ " + value + " ]";
			   
			    ticketToString = ticketToString.replaceAll("null", "");
			    return ticketToString;
			    
		}else {
			return "";
		}
		
	}
	
    /**
     * Formats the value with the pt-BR currency format. When symbol is false, the text "R$ " is
     * removed from the result.
     */
    private String currencyReal(boolean symbol, Float value){
        Locale ptBR = new Locale("pt", "BR");
        NumberFormat moedaFormat = NumberFormat.getCurrencyInstance(ptBR);
        return symbol?moedaFormat.format(value): moedaFormat.format(value).replace("R$ ", "");
    }
}
