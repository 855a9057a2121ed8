package com.obroro.main.service;

import com.google.gson.Gson;
import com.obroro.apphost.commons.entity.dto.JCDRDto;
import com.obroro.apphost.commons.entity.enums.ETicketType;
import com.obroro.main.dto.JFluxAPITicketDTO;
import com.obroro.main.dto.JFluxApiSessionDTO;
import com.obroro.main.dto.JFluxQueueDTO;
import com.obroro.main.exception.InvalidTicketException;
import com.obroro.main.logger.JTicketLogger;
import com.obroro.main.model.ECentralTicketType;
import com.obroro.main.model.JFluxApiPosValidateTicket;
import com.obroro.main.model.db.JInfoDbAdvancedSetting;
import com.obroro.main.model.db.JInfoDbCentral;
import com.obroro.main.model.db.JInfoDbConfigurationInput;
import com.obroro.main.model.db.JInfoDbReceivedTicket;
import com.obroro.main.model.db.JInfoDbRejectedTicket;
import com.obroro.main.model.db.JInfoDbRoutes;

import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Validates and converts S4 fixed-width, S0 comma-separated, Flux API and IpHost tickets into
 * JInfoDbReceivedTicket, applying the central's settings. Failures are reported as
 * InvalidTicketException.
 */
@Service
public class JTicketValidatorService {
	
	/**
	 * This is the exact length of an S4 ticket; the last field read by
	 * convertTicketS4StringToObject ends at this offset.
	 */
	private final Integer S4_TICKET_SIZE = 124;
	/**
	 * This is the number of comma-separated S0 fields, indices 0 to 20;
	 * convertTicketS0StringToObject reads up to index 20.
	 */
	private final Integer S0_NUMBER_FIELDS = 21;
	private static final String ORIGINATED_CALL = "O";
	private static final String RECEIVED_CALL = "R";
	@SuppressWarnings("unused")
	private static final String NORMAL_CALL = "N";
	private static final String FREE_CALL = "G";
	private static final String INTERNAL_CALL = "I";
	
	@Autowired
	private JRejectedTicketService rejectedTicketService;
	
	@Autowired
	private JInputService inputService;
	
	@Autowired
	private JConfigurationInputService configInputService;
	
	@Autowired
	private JRouteService routeService;
	
	/**
	 * Verifica se os dados do bilhete do modo S4 se encontram preenchido de acordo com as
	 * configurações da central processadora.
	 * @param ticketObject Objeto bilhete.
	 * @param ticket String em formato de bilhete.
	 * @throws InvalidTicketException
	 */
	private void checkS4TicketFieldsOk(JInfoDbReceivedTicket ticketObject,
			String ticket) throws InvalidTicketException {

		// Verifica se o campo extensionLine contém apenas números
		if (!ticketObject.getExtensionLine().trim().matches("[0-9]+")) {
			JTicketLogger.getInstance().error(
					"O campo RAMAL está incorreto, bilhete: "
							+ ticketObject.getExtensionLine());
			throw new InvalidTicketException("O campo RAMAL está incorreto!");
		}

		// Se não constar nenhuma informação de rota e linha, o bilhete é
		// inválido
		if (ticketObject.getRoute().isEmpty()
				&& ticketObject.getLine().isEmpty()) {
			JTicketLogger
					.getInstance()
					.error("O campo LINHA e ROTA estão inválidos (ao menos um deles deve conter dados), bilhete: "
							+ ticketObject.getExtensionLine());
			throw new InvalidTicketException("O campo ROTA está incorreto!");
		}

		// Verifica se o campo type é composto por letras apenas
		if (!ticketObject.getType().trim().matches("[a-zA-Z]")) {
			JTicketLogger.getInstance().error(
					"O campo TIPO está incorreto, bilhete: "
							+ ticketObject.getExtensionLine());
			throw new InvalidTicketException("O campo TIPO está incorreto!");
		}

		// Verifica se o campo dialedNumber está vazio ou se é composto por
		// números apenas (ligação do tipo R permite conter varios
		// tipos de caracteres, dado que será um número via DDR)
		if (ticketObject.getDialedNumber().trim().isEmpty()
				|| (!ticketObject.getType().trim().equals("R") && !ticketObject
						.getDialedNumber().trim()
						.matches("^[+]?[0-9]+$"))) {
			JTicketLogger.getInstance().error(
					"O campo NÚMERO DISCADO está incorreto, bilhete: "
							+ ticketObject.getDialedNumber());
			throw new InvalidTicketException(
					"O campo NÚMERO DISCADO está incorreto!");
		}

		// Verifica se o objeto recebeu os campos data e hora nulos
		if (ticketObject.getDate().equals("")
				|| ticketObject.getHour().equals("")) {

			JTicketLogger.getInstance().error(
					"Data e hora não especificadas: "
							+ ticketObject.getExtensionLine());
			throw new InvalidTicketException("Data e hora não especificadas");
		} else {
			return;
		}// FIM
	}// FIM checkS4TicketFieldsOk

	/**
	 * Verifica se o bilhete está em conformidade com o formato S4.
	 * @param ticket String de dados do bilhete
	 * @param central Entidade de banco de dados com os dados da central.
	 * @return Entidade do bilhete rejeitado, nulo se o formato é compatível.
	 * @throws InvalidTicketException
	 */
	public JInfoDbRejectedTicket checkTicketFormat(String ticket,
			JInfoDbCentral central) throws InvalidTicketException {

		// The length is checked first so that substring(0, 2) below cannot go out of range.
		if (ticket.length() != S4_TICKET_SIZE) {
			throw new InvalidTicketException("O formato de bilhete da central "
					+ central.getCentral()
					+ " não é aplicável ao bilhete. "
					+ "Possível(is) causa(s): "
					+ "- Número de caracteres incorreto (esperado "
					+ S4_TICKET_SIZE + ", obtido " + ticket.length() + ")");
		}

		if (!ticket.equals("\n") && !ticket.equals("\r")
				&& ticket.substring(0, 2).equals("S4")) {

		} else {
			throw new InvalidTicketException("O formato de bilhete da central "
					+ central.getCentral() + " não é aplicável ao bilhete.");
		}

		// Success is signalled by null; every failure is an exception.
		return null;
	}// checkTicketFormat
	
	/**
	 * Verifica se os dados do bilhete do modo S0 se encontram preenchido de acordo com as
	 * configurações da central processadora.
	 * @param ticketObject
	 * @throws InvalidTicketException
	 */
	private boolean checkS0TicketFieldsOk(JInfoDbReceivedTicket ticketObject)
			throws InvalidTicketException {

		// Verifica se o campo extensionLine contém apenas números
		if (!ticketObject.getExtensionLine().trim().matches("[0-9]+")) {
			JTicketLogger.getInstance().error(
					"O campo RAMAL está incorreto, bilhete: "
							+ ticketObject.getExtensionLine());
			throw new InvalidTicketException("O campo RAMAL está incorreto!");
		}

		// Se não constar nenhuma informação de rota e linha, o bilhete é
		// inválido
		if (ticketObject.getRoute().isEmpty()
				&& ticketObject.getLine().isEmpty()) {
			JTicketLogger
					.getInstance()
					.error("O campo LINHA e ROTA estão inválidos (ao menos um deles deve conter dados), bilhete: "
							+ ticketObject.getExtensionLine());
			throw new InvalidTicketException("O campo ROTA está incorreto!");
		}

		// Verifica se o campo line contém apenas números
		if (!ticketObject.getLine().trim().isEmpty()
				&& !ticketObject.getLine().trim().matches("[0-9]+")) {
			JTicketLogger.getInstance().error(
					"O campo LINHA está incorreto, bilhete: "
							+ ticketObject.getExtensionLine());
			throw new InvalidTicketException("O campo ROTA está incorreto!");
		}

		// Verifica se o campo type é composto por letras apenas
		if (!ticketObject.getType().trim().matches("[a-zA-Z]")) {
			JTicketLogger.getInstance().error(
					"O campo TIPO está incorreto, bilhete: "
							+ ticketObject.getExtensionLine());
			throw new InvalidTicketException("O campo TIPO está incorreto!");
		}

		// Verifica se o campo dialedNumber está vazio ou se é composto por
		// números apenas (ligação do tipo R permite conter varios tipos de
		// caracteres, dado que será um número via DDR
		if (ticketObject.getDialedNumber().trim().isEmpty()
				|| (!ticketObject.getType().trim().equals("R") && !ticketObject
						.getDialedNumber().trim()
						.matches("^[+]?[0-9]+$"))) {
			JTicketLogger.getInstance().error(
					"O campo NÚMERO DISCADO está incorreto, bilhete: "
							+ ticketObject.getExtensionLine());
			throw new InvalidTicketException(
					"O campo NÚMERO DISCADO está incorreto!");
		}
		// Verifica se o objeto recebeu os campos data e hora nulos
		if (ticketObject.getDate().equals("")
				|| ticketObject.getHour().equals("")) {

			JTicketLogger.getInstance().error(
					"Data e hora não especificadas: "
							+ ticketObject.getExtensionLine());

			throw new InvalidTicketException("Data e hora não especificadas");
		} else {
			return true;
		}// FIM
	}// FIM checkS0TicketFieldsOk
	
	/**
	 * Verifica se o formato do bilhete é compatível com o formato S4 de leitura de dados.
	 * @param ticket String de dados do bilhete.
	 * @param central Entidade de banco de dados com os dados da central.
	 * @param tType
	 * @return Entidade do bilhete rejeitado, nulo se o formato é compatível.
	 * @throws InvalidTicketException Bilhete inválido.
	 */
	public JInfoDbRejectedTicket checkTicketFormatS4(String ticket,
			JInfoDbCentral central, String tType) throws InvalidTicketException {

		if (ticket.length() != S4_TICKET_SIZE) {

			String msg = "O formato de bilhete da central "
					+ central.getCentral()
					+ " não é aplicável ao bilhete. "
					+ "Possível(is) causa(s): "
					+ "- Número de caracteres incorreto (esperado "
					+ S4_TICKET_SIZE + ", obtido " + ticket.length() + ")";
			JTicketLogger.getInstance().error(msg);
			throw new InvalidTicketException(msg);
		}
		
		String type = (tType == null) ? central.getTicketType() : tType;  

		if (!ticket.equals("\n") && !ticket.equals("\r")
				&& ticket.substring(0, 2).equals("S4")
				&& type.equals(ECentralTicketType.ticketS4.toString())) {
			return null;
		} else {

			String msg = "O formato de bilhete da central "
					+ central.getCentral() + " não é aplicável ao bilhete.";
			JTicketLogger.getInstance().error(msg);
			throw new InvalidTicketException(msg);
		}
	}// checkTicketFormatS4
	
	/**
	 * Verifica se o formato do bilhete é compatível com o formato S0 de leitura de dados.
	 * @param ticket
	 * @param central
	 * @return
	 * @throws InvalidTicketException
	 */
	public JInfoDbRejectedTicket checkTicketFormatS0(String ticket,
			JInfoDbCentral central, String tType) throws InvalidTicketException {

		// The -1 limit keeps trailing empty fields, so a ticket ending in empty columns still
		// counts 21.
		String[] ticketFields = ticket.split(",", -1);
		// An explicit tType overrides the central's configured type; null falls back to it.
		String type = (tType == null) ? central.getTicketType() : tType;
		
		if (!ticket.equals("\n") && !ticket.equals("\r")
				&& type.equals(ECentralTicketType.ticketS0.toString())) {

			// S0 is recognised by field count alone, with no prefix check.
			if (ticketFields.length != S0_NUMBER_FIELDS) {
				String msg = "O formato de bilhete da central de id "
						+ central.getCentral()
						+ " não é aplicável ao bilhete. "
						+ "Possível(is) causa(s): "
						+ "- Número de campos incorreto (esperado "
						+ S0_NUMBER_FIELDS + ", obtido " + ticketFields.length
						+ ")";
				JTicketLogger.getInstance().error(msg);
				throw new InvalidTicketException(msg);
			}
		} else {

			String msg = "O formato de bilhete da central "
					+ central.getCentral() + " não é aplicável ao bilhete.";
			JTicketLogger.getInstance().error(msg);
			throw new InvalidTicketException(msg);
		}// fim

		return null;

	}// FIM checkTicketFormatS0

	/**
	 * Converte objeto ticket recebido como String seguindo o formato S4 para objeto.
	 * @param ticket String de dados do bilhete S4.
	 * @param central 
	 * @param input Configuração de entrada associada a central.
	 * @param setting 
	 * @return Objeto do bilhete referente a string de dados.
	 * @throws InvalidTicketException Problema com o bilhete.
	 */
	public JInfoDbReceivedTicket convertTicketS4StringToObject(String ticket,
			JInfoDbCentral central, JInfoDbConfigurationInput input, JInfoDbAdvancedSetting setting) throws InvalidTicketException {    
		
		SimpleDateFormat sdfDateFormat = new SimpleDateFormat(
				"dd/MM/yy HH:mm:ss Z");
		SimpleDateFormat sdfDurationFormat = new SimpleDateFormat(
				"HH:mm:ss Z");
		TimeZone timeZone = TimeZone.getTimeZone("GMT");

		// These fixed offsets assume the ticket already passed checkTicketFormatS4. A string
		// shorter than S4_TICKET_SIZE throws StringIndexOutOfBoundsException here. The date is
		// dd/MM/yy, and the hour and duration are HH:mm:ss, 8 characters each.
		String ticketDate = ticket.substring(9, 17);
		String ticketHour = ticket.substring(18, 26);
		String ticketDuration = ticket.substring(36, 44);
		
		Calendar callCalendar = Calendar.getInstance(timeZone);
		Calendar durationCalendar = Calendar.getInstance(timeZone);
	

		try {

			
			// The "UTC" suffix, matched by the Z pattern, makes parsing independent of the JVM
			// default zone.
			callCalendar.setTime(sdfDateFormat
					.parse(ticketDate + " " + ticketHour + " " + "UTC"));
			// The duration is parsed as a time of day on the epoch date in UTC. So "00:02:05"
			// yields 125000 ms, the same encoding the Flux and IpHost paths use.
			durationCalendar.setTime(sdfDurationFormat.parse(ticketDuration + " " + "UTC"));
			
		} catch (ParseException e) {

			JTicketLogger.getInstance().error(
					"O campo data ou hora está incorreto, bilhete: " + ticket);
			throw new InvalidTicketException(
					"O campo data ou hora está incorreto!");
		}// FIM catch
	
		Calendar limitDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		limitDate.set(Calendar.YEAR, 2015);
		limitDate.set(Calendar.MONTH, Calendar.JANUARY);
		limitDate.set(Calendar.DAY_OF_MONTH, 1);
		limitDate.set(Calendar.HOUR_OF_DAY, 0);
		limitDate.set(Calendar.HOUR, 0);
		limitDate.set(Calendar.MINUTE, 0);
		limitDate.set(Calendar.SECOND, 0);
		limitDate.set(Calendar.MILLISECOND, 0);
		limitDate.set(Calendar.AM_PM, Calendar.AM);
		

		Calendar now = Calendar.getInstance();
		now.setTimeZone(TimeZone.getTimeZone("GMT"));
		now.set(Calendar.ZONE_OFFSET, 0);
	
		// A call time before the fixed lower bound, or later than the current moment, is replaced
		// by the current time rather than rejected.
		if (callCalendar.before(limitDate) || callCalendar.after(now)) {
			callCalendar = now;
		}
		String ticketExtensionLine = ticket.substring(3, 8).trim();
		String ticketAccountCode = ticket.substring(54, 62).trim();
		String ticketSsrcTracker = ticket.substring(63, 71).trim();
		String ticketLine = ticket.substring(72, 77).trim();
		String ticketRoute = ticket.substring(78, 81).trim();
		// Inner spaces are removed too, so a route field "1 2" becomes "12".
		ticketRoute = ticketRoute.replaceAll("\\s", "").trim();
		
		String ticketDialedNumber = ticket.substring(82, 106).trim();
		ticketDialedNumber = ticketDialedNumber.replaceAll(";", "");
		
		String ticketTransf = ticket.substring(107, 112).trim();
		String ticketType = ticket.substring(113, 114).trim();
		String ticketAtrib = ticket.substring(114, 118).trim();
		String ticketPasswordCall = ticket.substring(119, 124).trim();
		
		// Non-received numbers are reduced to digits, so "+55 11" ends as "5511". For these types
		// the digit check in checkS4TicketFieldsOk can then only fail when nothing is left.
		if (!ticketType.equals(RECEIVED_CALL)) {
			ticketDialedNumber = ticketDialedNumber.replaceAll("[^\\d]", "");
		}

		ticketLine = ticketLine.trim();
		ticketDialedNumber = ticketDialedNumber.trim();

		JInfoDbReceivedTicket ticketObject = new JInfoDbReceivedTicket(
				ticketExtensionLine, callCalendar, durationCalendar, ticketRoute,
				ticketLine, ticketDialedNumber, ticketTransf,
				ticketType, ticketAtrib, ticketPasswordCall, central.getIdCentral());

		
		// Validation runs before the setting-based steps, which rely on a set type and a non-empty
		// dialed number.
		this.checkS4TicketFieldsOk(ticketObject, ticket);
		
		// Order matters here, because each step strips a prefix from what the previous step left.
		// For example, an originated "0011999" with cut digit 0 and unrestricted double junction
		// becomes "011999" in removeCutDigits and "11999" in removeDoubleJunction. The duration
		// rejections happen before any number is changed.
		convertFreeInNormalCall(setting, ticketObject);
		discardInferiorReceveidOrOriginatedCall(setting, ticketObject, ticketDuration);
		discardSuperiorDuration(setting, ticketDuration);
		removeCutDigits(input, central.getIdCentral(), ticketObject);
		verifyDoubleJunction(setting);
		removeDoubleJunction(setting, ticketObject);
		removeReceivedFirstDigit(input, central.getIdCentral(), ticketObject);
		removeReceived00(ticketObject);
		return ticketObject;
	}
	
	/**
	 * Converte objeto ticket recebido como String seguindo o formato S0 para objeto.
	 * @param ticket String de dados do bilhete S0.
	 * @param central Entidade de banco de dados com os dados da central.
	 * @return Objeto do bilhete referente a string de dados.
	 * @throws InvalidTicketException Problema com o bilhete.
	 */
	public JInfoDbReceivedTicket convertTicketS0StringToObject(String ticket,
			JInfoDbCentral central, JInfoDbConfigurationInput input, JInfoDbAdvancedSetting setting) throws InvalidTicketException {

		// Quotes are removed before splitting, so a comma inside a quoted value also separates
		// fields. The -1 limit keeps trailing empty fields: "a,b," gives 3 fields.
		ticket = ticket.replace("\"", "").trim();
		String[] ticketFields = ticket.split(",", -1);
		// These indices follow the S0_NUMBER_FIELDS layout; line is field 9 and route is field 10.
		String extensionLine = ticketFields[1];
		String date = ticketFields[2];
		String hour = ticketFields[3];
		String callTime = ticketFields[5];
		String route = ticketFields[10];
		String line = ticketFields[9];
		String dialedNumber = ticketFields[11];
		String transf = ticketFields[12];

		// O primeiro caracter do campo 13 é o tipo da ligação; o restante,
		// os atributos

		String type = ticketFields[13].substring(0, 1);
		// The type is the first character of field 13 before trimming, and the attributes are the
		// rest after trimming. An empty field 13 throws StringIndexOutOfBoundsException.
		String attrib = ticketFields[13].trim().substring(1);
		String protocol = ticketFields[15];
		String ssrcTracker = ticketFields[18];
		String userName = ticketFields[19];
		String email = ticketFields[20];
		TimeZone timeZone = TimeZone.getTimeZone("GMT");
		SimpleDateFormat sdfDateFormat = new SimpleDateFormat(
				"dd/MM/yy HH:mm:ss Z");
		SimpleDateFormat sdfDurationFormat = new SimpleDateFormat(
				"HH:mm:ss Z");
		Calendar dateCalendar = Calendar.getInstance(timeZone);
		Calendar durationCalendar = Calendar.getInstance(timeZone);

		try {
			
			dateCalendar.setTime(sdfDateFormat.parse(date + " " + hour + " UTC"));
			durationCalendar.setTime(sdfDurationFormat.parse(callTime + " UTC"));
			
		} catch (ParseException e) {

			JTicketLogger.getInstance().error(
					"O campo data ou hora está incorreto, bilhete: " + ticket);
			throw new InvalidTicketException(
					"O campo data ou hora está incorreto!");
		}// FIM catch
		
		Calendar limitDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		limitDate.set(Calendar.YEAR, 2015);
		limitDate.set(Calendar.MONTH, Calendar.JANUARY);
		limitDate.set(Calendar.DAY_OF_MONTH, 1);
		limitDate.set(Calendar.HOUR_OF_DAY, 0);
		limitDate.set(Calendar.HOUR, 0);
		limitDate.set(Calendar.MINUTE, 0);
		limitDate.set(Calendar.SECOND, 0);
		limitDate.set(Calendar.MILLISECOND, 0);
		limitDate.set(Calendar.AM_PM, Calendar.AM);
		
		Calendar now = Calendar.getInstance();
		now.setTimeZone(TimeZone.getTimeZone("GMT"));
		now.set(Calendar.ZONE_OFFSET, 0);
	
		if (dateCalendar.before(limitDate) || dateCalendar.after(now)) {
			dateCalendar = now;
		}

		JInfoDbReceivedTicket ticketObject = new JInfoDbReceivedTicket(
				extensionLine, dateCalendar, durationCalendar, route, line,
				dialedNumber, transf, type, attrib, protocol,
				ssrcTracker, userName, email, central.getIdCentral());

		// checkS0TicketFieldsOk either returns true or throws, so invalid tickets leave through
		// the exception.
		if (this.checkS0TicketFieldsOk(ticketObject)) {
			convertFreeInNormalCall(setting, ticketObject);
			discardInferiorReceveidOrOriginatedCall(setting, ticketObject, callTime);
			discardSuperiorDuration(setting, callTime);
			removeCutDigits(input, central.getIdCentral(), ticketObject);
			verifyDoubleJunction(setting);
			removeDoubleJunction(setting, ticketObject);
			removeReceivedFirstDigit(input, central.getIdCentral(), ticketObject);
			removeReceived00(ticketObject);
			return ticketObject;
		}

		return null;
	}// FIM convertTicketS0StringToObject
	
	/**
	 * Gera uma entidade de bilhete rejeitado e o salva no banco de dados.
	 * @param ticket 
	 * @param exception
	 * @param idCentral 
	 * @param ticketType 
	 * @return
	 * @throws SQLException Problema em comunicação com o banco de dados.
	 */
	public JInfoDbRejectedTicket generateRejectedTicket(String ticket, String exception, Integer idCentral, String ticketType) throws SQLException {

		JInfoDbRejectedTicket rejectedTicket;

		// With no central, the rejected ticket is stored without central or type. The result is
		// the entity returned by saveTicket.
		if (idCentral == null) {

			rejectedTicket = new JInfoDbRejectedTicket(ticket, exception);

		} else {

			rejectedTicket = new JInfoDbRejectedTicket(ticket, exception, idCentral, ticketType, null, null);
		}// FIM

		return rejectedTicketService.saveTicket(rejectedTicket);
	}// FIM generateRejectedTicket
	
	public JInfoDbRejectedTicket generateRejectedTicketIpHost(String ticket, String exception, Integer idCentral, String ticketType, Long idIpHost) throws SQLException {

		JInfoDbRejectedTicket rejectedTicket;

		if (idCentral == null) {

			rejectedTicket = new JInfoDbRejectedTicket(ticket, exception);

		} else {

			rejectedTicket = new JInfoDbRejectedTicket(ticket, exception, idCentral, ticketType, null, null);
		}// FIM

		// This is the same as generateRejectedTicket, plus the IpHost id.
		rejectedTicket.setIdIpHost(idIpHost);
		
		return rejectedTicketService.saveTicket(rejectedTicket);
	}
	//Convert ligações gratuitas em normais
	private void convertFreeInNormalCall(JInfoDbAdvancedSetting setting,
			JInfoDbReceivedTicket ticket) {
		if (setting.isConvertFree() && ticket.getAttribute() != null) {
			// Only an originated call whose attribute is exactly "G" changes. A combined attribute
			// such as "GT" stays as it is.
			if (ticket.getType().equals(ORIGINATED_CALL)
					&& ticket.getAttribute().equals(FREE_CALL)) {
				ticket.setAttribute("N");
			}
		}
	}
	//Descarta ligações recebidas e originadas de duração inferior a duração minima
	private void discardInferiorReceveidOrOriginatedCall(
			JInfoDbAdvancedSetting setting, JInfoDbReceivedTicket ticket, String ticketDuration)
			throws InvalidTicketException {
		if ((setting.getInferiorReceived() && ticket.getType()
				.equals(RECEIVED_CALL))
				|| (setting.getInferiorOriginated() && ticket.getType()
						.equals(ORIGINATED_CALL))) {
			Integer minDuration = ticket.getType().equals(RECEIVED_CALL) ? Integer.parseInt(
					setting.getInferiorReceivedValue().replaceAll(":", ""))
					: Integer.parseInt(setting.getInferiorOriginatedValue().replaceAll(":",
							""));
			 // Durations are compared as the digits of HH:mm:ss read as one integer. For example,
			 // "00:01:05" gives 105 and "00:00:59" gives 59. This keeps time order only while both
			 // sides use two-digit fields. A ticket exactly at the minimum is kept. A value that
			 // is null or not numeric after removing the colons throws NumberFormatException,
			 // which is not caught here.
			 Integer actualDuration = Integer.parseInt(ticketDuration.replaceAll(":", ""));
			if (actualDuration < minDuration) {
				String type = ticket.getType().equals(RECEIVED_CALL) ? "recebidas" : "originadas";
				String msg = "O bilhete foi rejeitado, pois não atende as condições do tempo de duração mínima para ligações "
						+ type;
				JTicketLogger.getInstance().error(msg);
				throw new InvalidTicketException(msg);
			}
		}
	}
	//Descarta ligações que excedam o tempo limite
	private void discardSuperiorDuration(JInfoDbAdvancedSetting setting,
			String ticketDuration) throws InvalidTicketException {

		if (setting.getSuperior()) {
			 Integer maxDuration = Integer.parseInt(setting.getSuperiorValue().replaceAll(":",
					""));
			 // This uses the same digit encoding as the minimum check, so "01:30:00" becomes
			 // 13000. A duration equal to the maximum passes; only a strictly larger one is
			 // rejected.
			 Integer actualDuration = Integer.parseInt(ticketDuration.replaceAll(":",
						""));
				
			if (actualDuration > maxDuration) {
				String msg = "O bilhete foi rejeitado, pois não atende as condições do tempo de duração máxima";
				JTicketLogger.getInstance().error(msg);
				throw new InvalidTicketException(msg);
			}
		}
	}
	
	private void verifyDoubleJunction(JInfoDbAdvancedSetting setting){
		if (setting.getDoubleJunction()) {
			
		}
	}
	
	//Remove o n° inicial do campo numero discado de ligações originadas caso seja igual ao  digito de corte na central
	private void removeCutDigits(JInfoDbConfigurationInput input, int central,
			JInfoDbReceivedTicket ticket) throws InvalidTicketException {

		if (input != null) {
			if (ticket.getType().contains(ORIGINATED_CALL)) {
				Integer cutDigits = input.getCutDigits();
				if (cutDigits != null) {
					// String.valueOf of the Integer drops leading zeros, so a configured 21 strips
					// "21" and a stored 0 strips one "0". Only the leading occurrence is removed.
					// The type test uses contains, not equals.
					if (ticket.getDialedNumber().startsWith(
							String.valueOf(cutDigits))) {
						String newDialedNumber = ticket.getDialedNumber()
								.replaceFirst(String.valueOf(cutDigits), "");
						// A number that was only the cut digits is left empty and rejected, as an
						// empty dialed number is.
						if (newDialedNumber.isEmpty()) {
							throw new InvalidTicketException("O campo NÚMERO DISCADO está incorreto!");
						}
						ticket.setDialedNumber(newDialedNumber);
					}
				}

			}
		}
	}
	//Remove o n° inicial do campo discado de ligações recebidas
	private void removeReceivedFirstDigit(JInfoDbConfigurationInput input,
			int central, JInfoDbReceivedTicket ticket) {

		if (input != null) {
			if (ticket.getType().contains(RECEIVED_CALL)) {
				if (input.getCutReceived() != null && input.getCutReceived()) {
					// Exactly one leading character is dropped whenever the option is on, whatever
					// that character is. An empty dialed number throws here.
					ticket.setDialedNumber(ticket.getDialedNumber()
							.substring(1));
				}
			}
		}
	}
	//Remove o 00 inicial nas ligações recebidas
	private void removeReceived00(JInfoDbReceivedTicket ticket) {

		if (ticket.getType().contains(RECEIVED_CALL)) {
			// One leading "00" is stripped, so "005511" becomes "5511". This runs after
			// removeReceivedFirstDigit, so it sees the already shortened number.
			if (ticket.getDialedNumber().startsWith(String.valueOf("00"))) {
				String newDialedNumber = ticket.getDialedNumber().replaceFirst(
						"00", "");
				ticket.setDialedNumber(newDialedNumber);
			}
		}
	}
	
	//Remove o "0" inicial no caso de ligações discadas com o digito de dupla junção
	private void removeDoubleJunction(JInfoDbAdvancedSetting setting,
			JInfoDbReceivedTicket ticket) {

		if (setting.getDoubleJunction() && (!setting.isDoubleJunctionLine()
				|| setting.getDoubleJunctionValue() == null
				|| setting.getDoubleJunctionValue().isEmpty())) {
			// The dialed number is not empty here: removeCutDigits rejects a number it would
			// empty. This branch applies to every call type when the line list is off or empty.
			if (ticket.getDialedNumber().charAt(0) == '0') {
				String newDialedNumber = ticket.getDialedNumber()
						.replaceFirst("0", "");
				ticket.setDialedNumber(newDialedNumber);
			}
		} else if (setting.getDoubleJunction() && setting.isDoubleJunctionLine()) {
			if (setting.getDoubleJunctionValue() != null && !setting.getDoubleJunctionValue().isEmpty()) {
				// In per-line mode, entries are split on ";", trimmed and compared as text with
				// the ticket line. So "12; 15" matches line "15" but not "015". Only the first
				// matching entry is used.
				String[] lines = setting.getDoubleJunctionValue().split(";");
				for (String line : lines) {
					if (!line.trim().isEmpty()
							&& line.trim().equals(ticket.getLine())) {
						if (ticket.getDialedNumber().charAt(0) == '0') {
							String newDialedNumber = ticket.getDialedNumber()
									.replaceFirst("0", "");
							ticket.setDialedNumber(newDialedNumber);
						}
						break;
					}
				}
			}
		}
	}
	
	//Adiciona os digitos configurados em numeros descados em linhas especificas
	private void addDigits(JInfoDbAdvancedSetting setting,
			JInfoDbReceivedTicket ticket) {
		if (setting.getAddDigits()) {
			if(setting.getLinesOnly()){
				if (setting.getLineOnlyValue().trim().length() > 0) {
					String[] lines = setting.getLineOnlyValue().split(";");
					for (String line : lines) {
						if (line.equals(ticket.getLine())) {
							String newDialedNumber = ticket.getDialedNumber();
							newDialedNumber = setting.getAddDigitsValue().concat(newDialedNumber);
							ticket.setDialedNumber(newDialedNumber);
							break;
						} else {
							try {
								if (Integer.valueOf(line) == Integer
										.valueOf(ticket.getLine())) {
									break;
								}
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Verifica se um bilhete em formato da API Flux possui os dados necessários para ser 
	 * interpretado.
	 * @param ticket JFluxAPITicketDTO correspondente a um bilhete
	 * @return True se o bilhete for valido
	 * @throws InvalidTicketException Problema com o bilhete.
	 */
	public boolean validateFluxApiTicket(JFluxAPITicketDTO ticket) throws InvalidTicketException {
		// The checks run in order and only the first failure is reported. Source and destination
		// must be all digits.
		if(ticket.getSource() == null || ticket.getSource().isEmpty() || !ticket.getSource().matches("[0-9]+")){
			JTicketLogger.getInstance().error(
					"O campo SOURCE está incorreto, bilhete: " + ticket.getSource());
			throw new InvalidTicketException("O campo SOURCE está incorreto!");
		}
		else if(ticket.getDestination() == null || ticket.getDestination().isEmpty() || !ticket.getDestination().matches("[0-9]+")){
			JTicketLogger.getInstance().error(
					"O campo DESTINATION está incorreto, bilhete: " + ticket.getDestination());
			throw new InvalidTicketException("O campo DESTINATION está incorreto!");
		}
		else if(ticket.getType() == null || ticket.getType().isEmpty()){
			JTicketLogger.getInstance().error(
					"O campo TIPO está incorreto, bilhete: " + ticket.getType());
			throw new InvalidTicketException("O campo TIPO está incorreto!");
		}
		else if (ticket.getDate() == null) {
			JTicketLogger.getInstance().error(
					"Data e hora não especificadas: ");
			throw new InvalidTicketException("Data e hora não especificadas");
		} else if (ticket.getDuration() == null) {

			JTicketLogger.getInstance().error(
					"Duração não especificadas: ");
			throw new InvalidTicketException("Duração não especificadas");
			
		}
		else{
			return true;
		}
	}

	/**
	 * Converte bilhete em formato FluxAPI em um objeto de recebido para ser inserido no banco de
	 * dados da aplicação.
	 * @param idCentral
	 * @param fluxTicket JFluxAPITicketDTO correspondente ao bilhete a ser transformado
	 * @param setting JInfoDbAdvancedSetting configurações da central associada
	 * @return JInfoDbReceivedTicket Objeto referente ao JSON de dados. 
	 */
	public JInfoDbReceivedTicket convertFluxTicketToObject(int idCentral, JFluxAPITicketDTO fluxTicket,
			JInfoDbAdvancedSetting setting) throws InvalidTicketException {

		// The configuration input is looked up here rather than passed in. A null result turns off
		// cut-digit and first-digit removal.
		JInfoDbConfigurationInput configCentral = configInputService.consultIpByCentral(idCentral);
		JInfoDbReceivedTicket ticket = new JInfoDbReceivedTicket();
		
		if(fluxTicket.getTrunk() == null || fluxTicket.getTrunk().isEmpty()){
			ticket.setType("I");
		}
		
		// Define tipo, ramal e número discado conforme o tipo do bilhete
		switch (fluxTicket.getType()) {
		case "internal-transf" :
		case "internal":
			ticket.setType("I");
			ticket.setStatus(fluxTicket.getStatus());
			if(fluxTicket.getType().equals("internal-transf")){
				ticket.setAttribute("T");
			}
			ticket.setExtensionLine(fluxTicket.getSource());
			ticket.setDialedNumber(fluxTicket.getDestination());
			break;
		case "output":
		case "output-transf":
			ticket.setType("O");
			ticket.setStatus(fluxTicket.getStatus());
			if(fluxTicket.getType().equals("output-transf")){
				ticket.setAttribute("T");
			}
			ticket.setExtensionLine(fluxTicket.getSource());
			ticket.setDialedNumber(fluxTicket.getDestination());
			break;
		case "input":
		case "input-transf":
			ticket.setType("R");
			ticket.setStatus(fluxTicket.getStatus());
			if(fluxTicket.getType().equals("input-transf")){
				ticket.setAttribute("T");
			}
			ticket.setExtensionLine(fluxTicket.getDestination());
			ticket.setDialedNumber(fluxTicket.getSource());
			break;
		}// FIM Switch
		
		// This runs after the switch, so a ticket without a trunk ends up internal whatever its
		// flux type. The same check before the switch is overwritten by any matching case.
		if(fluxTicket.getTrunk() == null || fluxTicket.getTrunk().isEmpty()){
			ticket.setType("I");
		}		
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(fluxTicket.getGmt().getId()));
		//setando pro GMT setDate
		calendar.setTimeInMillis(fluxTicket.getDate());
		Calendar calendarUtc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		
		// The wall-clock fields of the ticket's own zone are copied into a GMT calendar, so the
		// stored instant shows local time labelled as GMT. For example, 14:00 in a zone at GMT-3
		// (17:00 GMT) is stored as 14:00 GMT.
		calendarUtc.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		calendarUtc.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		calendarUtc.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
		calendarUtc.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
		calendarUtc.set(Calendar.HOUR, calendar.get(Calendar.HOUR));
		calendarUtc.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
		calendarUtc.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
		calendarUtc.set(Calendar.AM_PM, calendar.get(Calendar.AM_PM));
		
		ticket.setDate(calendarUtc);
		ticket.setHour(calendarUtc);
		

		//setando pro GMT callTime
		Calendar callDuration = Calendar.getInstance(TimeZone.getTimeZone(fluxTicket.getGmt().getId()));
		// The duration arrives in seconds and is kept as milliseconds from the epoch, so 125 s
		// becomes 125000 ms. The calendar's zone only affects field reads, not this instant.
		callDuration.setTimeInMillis(fluxTicket.getDuration() * 1000);
		ticket.setCallTime(callDuration); 
		

		//setando pro GMT	ticketTime
		Long millisDate = calendarUtc.getTimeInMillis();
		ticket.setProtocol(fluxTicket.getLinkedId());
		ticket.setLine(fluxTicket.getTrunk());
		
		ticket.setCentralSerialNb(fluxTicket.getSerial());
		ticket.setSequence(fluxTicket.getSequence());
		ticket.setIdCentral(idCentral);
		
		ticket.setAccountCode(fluxTicket.getAccountCode());
		ticket.setfType(fluxTicket.getType());
		ticket.setIdFlux(fluxTicket.getId());
		ticket.setSource(fluxTicket.getSource());
		ticket.setDestination(fluxTicket.getDestination());
		
		convertFreeInNormalCall(setting, ticket);

		// Duração no formato HH:mm:ss, sem deslocamento de fuso
		SimpleDateFormat sdfDurationFormat = new SimpleDateFormat(
				"HH:mm:ss");
		sdfDurationFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

		// The GMT formatter turns that instant back into HH:mm:ss, so 125000 ms gives "00:02:05".
		// A duration of a day or more wraps: 90000 s formats as "01:00:00".
		discardInferiorReceveidOrOriginatedCall(setting, ticket, sdfDurationFormat.format(callDuration.getTime()));
		discardSuperiorDuration(setting, sdfDurationFormat.format(callDuration.getTime()));
		removeCutDigits(configCentral, idCentral, ticket);
		verifyDoubleJunction(setting);
		removeDoubleJunction(setting, ticket);
		removeReceivedFirstDigit(configCentral, idCentral, ticket);
		removeReceived00(ticket);
		
		return ticket;
	}
	
	/**
	 * Converte uma sessão FluxAPI em uma lista de bilhetes salvos no formato do banco.
	 * @param central
	 * @param session JFluxApiSessionDTO correspondente a uma sessão FluxAPI
	 * @param queueList Lista de estensões da fila
	 * @param input Configuração de entrada associada a central
	 * @param setting Configurações associadas a central.
	 * @return List Lista com os bilhetes recuperados da sessão.
	 */
	public List<JFluxApiPosValidateTicket> convertFluxSessionToTicketList(JInfoDbCentral central, JFluxApiSessionDTO session,
			List<JFluxQueueDTO> queueList, JInfoDbConfigurationInput input, JInfoDbAdvancedSetting setting) {
		JInfoDbReceivedTicket firstTicket = null;
		JInfoDbReceivedTicket previousTicket = null;
		JInfoDbRoutes route = null;
		List<JFluxAPITicketDTO> fluxList = session.getTickets();
		List<JFluxApiPosValidateTicket> posValidateTickets = null;
		
		boolean first = true;
		boolean conversionOk = true;
		
		// Without settings no leg can be processed, so every ticket of the session becomes a
		// rejected entry.
		if(setting == null){
			posValidateTickets = new ArrayList<JFluxApiPosValidateTicket>();
			for(JFluxAPITicketDTO rejected : fluxList){
				posValidateTickets.add(new JFluxApiPosValidateTicket(
						new JInfoDbRejectedTicket(new Gson().toJson(rejected), "impossível buscar conf ", central.getIdCentral(), central.getTicketType(), rejected.getId(), rejected.getLinkedId())));
			}
			return posValidateTickets;
		}
		
		// The session's list is sorted in place by sequence, so the first element sets the call
		// context that later legs inherit through firstTicket and previousTicket.
		fluxList.sort(Comparator.comparing(JFluxAPITicketDTO::getSequence));
		for(JFluxAPITicketDTO fluxTicket : fluxList){
			boolean valid = true;
			JInfoDbReceivedTicket ticket = new JInfoDbReceivedTicket();
			try {
				validateFluxApiTicket(fluxTicket);
			} catch (InvalidTicketException ex) {
				valid = false;
				// One invalid leg rejects the whole session. Legs already converted are discarded,
				// and every ticket is replaced by a rejected entry carrying this message.
				if(posValidateTickets == null){
					posValidateTickets = new ArrayList<JFluxApiPosValidateTicket>();
				}
				else {
					posValidateTickets.clear();
				}
				for(JFluxAPITicketDTO rejected : fluxList){
					posValidateTickets.add(new JFluxApiPosValidateTicket(
							new JInfoDbRejectedTicket(new Gson().toJson(rejected), ex.getMessage(),
									central.getIdCentral(), central.getTicketType(), rejected.getId(), rejected.getLinkedId())));
				}
				break;
			}
			// The route is looked up only for legs with a trunk, and it is reset at the end of
			// each iteration, so a leg without a trunk never sees the previous leg's route.
			if(fluxTicket.getTrunk() != null)
				route = routeService.getRouteForProcessingByLine(fluxTicket.getTrunk(), central.getIdSite());
			if(first){
				switch(fluxTicket.getType()){
					case ("internal"):
					case ("internal-transf"):
						ticket.setType("I");
						ticket.setExtensionLine(fluxTicket.getSource());
						ticket.setDialedNumber(fluxTicket.getDestination());
						ticket.setLine(fluxTicket.getTrunk());
						break;
					case ("output"):
					case ("output-transf"):
						// A trunk on an interconnection route counts as internal, and so does a
						// leg without a trunk.
						if(fluxTicket.getTrunk() != null && (route == null || route.getInterconnection() != true))
							ticket.setType("O");
						else
							ticket.setType("I");
						ticket.setExtensionLine(fluxTicket.getSource());
						ticket.setDialedNumber(fluxTicket.getDestination());
						ticket.setLine(fluxTicket.getTrunk());
						break;
					case ("input"):
					case ("input-transf"):
						// Se a chamada é recebida pela fila, tempo da chamada é zerado para não fechar a chamada.
						if(fluxTicket.getType().equalsIgnoreCase("input") && queueList != null && queueList.stream().anyMatch(queue -> fluxTicket.getDestination().equals(queue.getNumber()))) {
									if(fluxTicket.getStatus().equals("answered")) {
										fluxTicket.setDuration(0);
									}		
						}//Fim
						
						// An input whose trunk equals its source, or that arrives over an
						// interconnection route, is treated as internal.
						if(fluxTicket.getTrunk() != null && (route == null || route.getInterconnection() != true) && !fluxTicket.getTrunk().equals(fluxTicket.getSource())){
							ticket.setType("R");
						}
						else{
							ticket.setType("I");
						}
						ticket.setExtensionLine(fluxTicket.getDestination());
						ticket.setDialedNumber(fluxTicket.getSource());	
						ticket.setLine(fluxTicket.getTrunk());
						break;
				}//FIM switch
			}//FIM 
			else{
				// For later legs of a received call: a leg on another trunk outside an
				// interconnection route is classified by its own flux type; otherwise it stays a
				// received transfer on the first leg's line. Legs that are not outputs keep the
				// first leg's dialed number.
				if(firstTicket.getType() == RECEIVED_CALL){
					if(!firstTicket.getLine().equals(fluxTicket.getTrunk()) && (route == null || route.getInterconnection() != true)){				
						ticket.setDialedNumber(firstTicket.getDialedNumber());
						ticket.setExtensionLine(fluxTicket.getDestination());
						switch(fluxTicket.getType()){
							case ("output"):
								ticket.setType(ORIGINATED_CALL);
								ticket.setExtensionLine(fluxTicket.getSource());
								ticket.setDialedNumber(fluxTicket.getDestination());
								ticket.setLine(fluxTicket.getTrunk());
								break;
							case ("output-transf"): 
								ticket.setType(ORIGINATED_CALL);
								ticket.setAttribute("T");
								ticket.setExtensionLine(fluxTicket.getSource());
								ticket.setDialedNumber(fluxTicket.getDestination());
								ticket.setLine(previousTicket.getLine());
								break;
							default:
								ticket.setType(RECEIVED_CALL);
								ticket.setAttribute("T");
								ticket.setLine(previousTicket.getLine());
								ticket.setTransf(previousTicket.getDestination());
								break;
						}
					}
					else{
						ticket.setDialedNumber(firstTicket.getDialedNumber());
						ticket.setExtensionLine(fluxTicket.getDestination());
						ticket.setType("R");
						ticket.setAttribute("T");
						ticket.setTransf(previousTicket.getDestination());
						ticket.setLine(firstTicket.getLine());
					}
				}
				// Later legs of an internal call become internal transfers on the previous leg's
				// line, with transf set to the previous leg's destination.
				if(firstTicket.getType() == "I"){					
					ticket.setLine(previousTicket.getLine());
					ticket.setType("I");
					ticket.setAttribute("T");
					ticket.setExtensionLine(fluxTicket.getSource());
					ticket.setDialedNumber(fluxTicket.getDestination());
					ticket.setTransf(previousTicket.getDestination());
				}
				// Later legs of an originated call become originated transfers on their own trunk.
				if(firstTicket.getType() == ORIGINATED_CALL) {
					ticket.setType(ORIGINATED_CALL);
					ticket.setAttribute("T");
					ticket.setExtensionLine(fluxTicket.getSource());
					ticket.setDialedNumber(fluxTicket.getDestination());
					if (previousTicket.getLine() != fluxTicket.getTrunk() && (route == null || route.getInterconnection() != true))
						ticket.setLine(fluxTicket.getTrunk());
					else
						ticket.setLine(fluxTicket.getTrunk());
				}
			}
			
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(fluxTicket.getGmt().getId()));
			
			//setando pro GMT setDate
			calendar.setTimeInMillis(fluxTicket.getDate());
			Calendar calendarUtc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
			// This is the same wall-clock copy as in convertFluxTicketToObject, with milliseconds
			// cleared so that every leg of a session carries whole seconds.
			calendarUtc.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
			calendarUtc.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
			calendarUtc.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
			calendarUtc.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
			calendarUtc.set(Calendar.HOUR, calendar.get(Calendar.HOUR));
			calendarUtc.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
			calendarUtc.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
			calendarUtc.set(Calendar.MILLISECOND, 0);
			calendarUtc.set(Calendar.AM_PM, calendar.get(Calendar.AM_PM));
			
			ticket.setDate(calendarUtc);
			Long millisDate = ticket.getDate().getTimeInMillis();
			ticket.setHour(calendarUtc);
			Long millisHour = ticket.getHour().getTimeInMillis();
			//setando pro GMT callTime, durção da chamada
			Calendar callDuration = Calendar.getInstance(TimeZone.getTimeZone(fluxTicket.getGmt().getId()));
			callDuration.setTimeInMillis(fluxTicket.getDuration() * 1000);
			ticket.setCallTime(callDuration); 
			
			//setando pro GMT	ticketTime
			Long duration = ticket.getCallTime().getTimeInMillis();
			ticket.setProtocol(fluxTicket.getLinkedId());
			ticket.setfTrunk(fluxTicket.getTrunk());
			ticket.setCentralSerialNb(fluxTicket.getSerial());
			ticket.setSequence(fluxTicket.getSequence());
			ticket.setIdCentral(central.getIdCentral());
			ticket.setAccountCode(fluxTicket.getAccountCode());
			ticket.setfType(fluxTicket.getType());
			ticket.setIdFlux(fluxTicket.getId());
			ticket.setSource(fluxTicket.getSource());
			ticket.setDestination(fluxTicket.getDestination());
			ticket.setStatus(fluxTicket.getStatus());
			
			// These checks only print; the decision to reject is made by
			// validateFluxTicketExtraction below.
			if (ticket.getExtensionLine() == null) {
				System.out.println("O campo RAMAL está incorreto, bilhete: "
						+ ticket.getExtensionLine());
			}

			// Verifica se o campo dialedNumber é nulo
			if (ticket.getDialedNumber() == null) {
				System.out.println(
						"O campo NÚMERO DISCADO está incorreto! " + ticket.getDialedNumber());
			}
			
			if(posValidateTickets == null)
				posValidateTickets = new ArrayList<JFluxApiPosValidateTicket>();
			
			// firstTicket is captured after the leg is built, so from the second leg on, the
			// context comes from the first converted leg.
			if(first){
				firstTicket = ticket;
				first = false;
			}
			
			previousTicket = ticket;
			// A leg missing destination, extension or type stops the loop, and the whole session
			// is then rejected below. This also covers a first leg whose flux type is outside the
			// switch, since that leaves extension and type unset.
			if(validateFluxTicketExtraction(ticket)){
				try {
					removeCutDigits(input, central.getIdCentral(), ticket);
				} catch (InvalidTicketException e) {
					conversionOk = false;
					break;
				}
				verifyDoubleJunction(setting);
				removeDoubleJunction(setting, ticket);
				removeReceivedFirstDigit(input, central.getIdCentral(), ticket);
				removeReceived00(ticket);
				
			}
			else {
				conversionOk = false;
				break;
			}
			posValidateTickets.add(new JFluxApiPosValidateTicket(ticket));
			
			route = null;
		}
		
		// Rejection uses the full sorted list, including legs that had converted fine.
		if(!conversionOk) {
			posValidateTickets.clear();
			for(JFluxAPITicketDTO rejected : fluxList){
				posValidateTickets.add(new JFluxApiPosValidateTicket(new JInfoDbRejectedTicket(new Gson().toJson(rejected), 
						"contexto não identificado", central.getIdCentral(), central.getTicketType(), rejected.getId(), rejected.getLinkedId())));
			}
			conversionOk = true;
		}
		
		return posValidateTickets;
	}
	
	
	/**
	 * Converte bilhete em formato InphostAPI em um objeto atuente do banco de dados.
	 * @param central
	 * @param ipHosticket Bilhete no formato Inphost
	 * @param input Configurações de entrada associadas a central
	 * @param setting Configurações associadas a central
	 * @return JInfoDbReceivedTicket bilhete convertido
	 */
	public JInfoDbReceivedTicket convertIpHostCdrToTicket(JInfoDbCentral central, JCDRDto ipHosticket,
			JInfoDbConfigurationInput input, JInfoDbAdvancedSetting setting) throws InvalidTicketException {
		JInfoDbReceivedTicket ticket = new JInfoDbReceivedTicket();
		ticket.setRoute(Integer.toString(ipHosticket.getRoutePbx()));
		if(ipHosticket.getTrunk() != null && ipHosticket.getTrunk().isEmpty() == false)
			ticket.setLine(ipHosticket.getTrunk());
		Calendar calendar = Calendar.getInstance();
		//setando pra UTC setDate
		calendar.setTimeInMillis(ipHosticket.getDateTime());
		Calendar calendarUtc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		
		// The fields come from a calendar in the JVM default zone, so the stored GMT value repeats
		// the server's local wall-clock time instead of the real instant.
		calendarUtc.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
		calendarUtc.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
		calendarUtc.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
		calendarUtc.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
		calendarUtc.set(Calendar.HOUR, calendar.get(Calendar.HOUR));
		calendarUtc.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
		calendarUtc.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
		calendarUtc.set(Calendar.MILLISECOND, 0);
		calendarUtc.set(Calendar.AM_PM, calendar.get(Calendar.AM_PM));

		Calendar limitDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		limitDate.set(Calendar.YEAR, 2015);
		limitDate.set(Calendar.MONTH, Calendar.JANUARY);
		limitDate.set(Calendar.DAY_OF_MONTH, 1);
		limitDate.set(Calendar.HOUR_OF_DAY, 0);
		limitDate.set(Calendar.HOUR, 0);
		limitDate.set(Calendar.MINUTE, 0);
		limitDate.set(Calendar.SECOND, 0);
		limitDate.set(Calendar.MILLISECOND, 0);
		limitDate.set(Calendar.AM_PM, Calendar.AM);
		

		Calendar now = Calendar.getInstance();
		now.setTimeZone(TimeZone.getTimeZone("GMT"));
		now.set(Calendar.ZONE_OFFSET, 0);
	
		if (calendarUtc.before(limitDate) || calendarUtc.after(now)) {
			calendarUtc = now;
		}		
		ticket.setDate(calendarUtc);
		Long millisDate = ticket.getDate().getTimeInMillis();
		ticket.setHour(calendarUtc);
		Long millisHour = ticket.getHour().getTimeInMillis();
		//setando pra UTC callTime
		Calendar callDuration = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		callDuration.setTimeInMillis(ipHosticket.getDuration() * 1000L);
		ticket.setCallTime(callDuration); 
		
		//setando pra UTC	ticketTime
		Long duration = ticket.getCallTime().getTimeInMillis();
		ticket.setRoute(String.valueOf(ipHosticket.getRoutePbx()));
		ticket.setAttribute(ipHosticket.getAttributes());
		// The switch needs a non-null type, which validateIpHostApiTicket checks. A type outside
		// these six leaves the ticket type unset, but the equals call below needs it set.
		switch(ipHosticket.getTicketType()){
			case INTERNAL:
			case INTERNAL_TRANSF:
				ticket.setType(INTERNAL_CALL);
				ticket.setExtensionLine(ipHosticket.getSource());
				ticket.setDialedNumber(ipHosticket.getDestination());
				if(ipHosticket.getTransfer_extension() != null && ipHosticket.getTransfer_extension().isEmpty() == false){		
					// "T" is appended when a transfer extension is present, so attributes "G"
					// become "GT" and null becomes "T".
					ticket.setAttribute(ticket.getAttribute() == null ? "T" : ticket.getAttribute() + "T");
					ticket.setTransf(ipHosticket.getTransfer_extension());		
				}
				break;
			case ORIGINATED: 
			case ORIGINATED_TRANSF:
				ticket.setType(ORIGINATED_CALL);
				ticket.setExtensionLine(ipHosticket.getSource());
				ticket.setDialedNumber(ipHosticket.getDestination());
				if(ipHosticket.getTransfer_extension() != null && ipHosticket.getTransfer_extension().isEmpty() == false){		
					ticket.setAttribute(ticket.getAttribute() == null ? "T" : ticket.getAttribute() + "T");
					ticket.setTransf(ipHosticket.getTransfer_extension());
				}	
				break;
			case RECEIVED:
			case RECEIVED_TRANSF:
				ticket.setType(RECEIVED_CALL);
				ticket.setExtensionLine(ipHosticket.getDestination());
				ticket.setDialedNumber(ipHosticket.getSource());
				if(ipHosticket.getTransfer_extension() != null && ipHosticket.getTransfer_extension().isEmpty() == false){		
					ticket.setAttribute(ticket.getAttribute() == null ? "T" : ticket.getAttribute() + "T");
					ticket.setTransf(ipHosticket.getTransfer_extension());
				}
				break;
		}//FIM Switch
		
		// This is the same digit-only rule as the S4 path; received numbers keep their other
		// characters.
		if (!ticket.getType().equals(RECEIVED_CALL)) 
			ticket.setDialedNumber(ticket.getDialedNumber().replaceAll("[^\\d]", ""));
		ticket.setIdIphost(ipHosticket.getId());
		ticket.setProtocol(ipHosticket.getLinkedId());
		ticket.setfTrunk(ipHosticket.getTrunk());
		ticket.setIdCentral(central.getIdCentral());
		ticket.setAccountCode(ipHosticket.getAccount_code());
		ticket.setArg(ipHosticket.getPasswordCall());
		removeCutDigits(input, central.getIdCentral(), ticket);
		verifyDoubleJunction(setting);
		removeDoubleJunction(setting, ticket);
		removeReceivedFirstDigit(input, central.getIdCentral(), ticket);
		removeReceived00(ticket);
		return ticket;
	}
	
	/**
	 * Verifica se um bilhete em formato InphostApi possui os dados necessários para ser 
	 * interpretado.
	 * @param ticket JCDRDto correspondente a um bilhete inphost.
	 * @return True para bilhete válido.
	 * @throws InvalidTicketException Problema com o bilhete.
	 */
	public boolean validateIpHostApiTicket(JCDRDto ticket) throws InvalidTicketException {
		// The destination must be all digits for every type, and this is checked before the type
		// is known to be set.
		if(ticket.getDestination() == null || ticket.getDestination().isEmpty() || !ticket.getDestination().matches("[0-9]+")){
			JTicketLogger.getInstance().error(
					"O campo DESTINATION está incorreto, bilhete: " + ticket.getDestination());
			throw new InvalidTicketException("O campo DESTINATION está incorreto!");
		} else if(ticket.getTicketType() == null){
			JTicketLogger.getInstance().error(
					"O campo TIPO está incorreto, bilhete: " + ticket.getTicketType());
			throw new InvalidTicketException("O campo TIPO está incorreto!");
		}else if(ticket.getSource() == null || ticket.getSource().isEmpty() || (ticket.getTicketType() == ETicketType.INTERNAL || ticket.getTicketType() == ETicketType.INTERNAL_TRANSF) && !ticket.getSource().matches("[0-9]+")){
			JTicketLogger.getInstance().error(
					"O campo SOURCE está incorreto, bilhete: " + ticket.getSource());
			throw new InvalidTicketException("O campo RAMAL está incorreto!");
		}else if (ticket.getDateTime() == null) {
			JTicketLogger.getInstance().error(
					"Data e hora não especificadas: ");
			throw new InvalidTicketException("Data e hora não especificadas!");
		} else{
			return true;
		}
	}
	
	/**
	 * Verifica objeto bilhete caso contem dados básicos.
	 * @param ticket
	 * @return
	 */
	private boolean validateFluxTicketExtraction(JInfoDbReceivedTicket ticket) {
		// Only presence is checked here; the content rules for the Flux path are in
		// validateFluxApiTicket.
		if(ticket.getDestination() == null || ticket.getDestination().isEmpty() ||
				ticket.getExtensionLine() == null || ticket.getExtensionLine().isEmpty() || ticket.getType() == null || ticket.getType().isEmpty()){
			return false;
		}
		else {
			return true;
		}
	}
	
	
}// Fim JTicketValidatorService
