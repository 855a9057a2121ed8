/*
 * Spring service that lists, edits and reprocesses tickets stored as rejected. Listing counts
 * every match, fetches one page, then fills each row's site name by going from the rejected ticket
 * to its central and then to that central's site. Reprocessing loads advanced settings, the
 * ticket's central and its configuration input, then branches on the format. Flux API tickets are
 * revalidated as a whole session sharing one protocol, while IP host CDRs, S4 and S0 strings are
 * handled one at a time. An accepted ticket is saved among received tickets before its rejection
 * row is deleted; a still-rejected one gets its exception message stored.
 */
package com.obroro.main.service;

import com.google.gson.Gson;
import com.obroro.apphost.commons.entity.dto.JCDRDto;
import com.obroro.main.controller.handler.JHandlerException;
import com.obroro.main.dto.JFluxAPITicketDTO;
import com.obroro.main.dto.JFluxApiSessionDTO;
import com.obroro.main.dto.JFluxQueueDTO;
import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.exception.InvalidTicketException;
import com.obroro.main.model.ECentralTicketType;
import com.obroro.main.model.JFluxApiPosValidateTicket;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbAdvancedSetting;
import com.obroro.main.model.db.JInfoDbCentral;
import com.obroro.main.model.db.JInfoDbConfigurationInput;
import com.obroro.main.model.db.JInfoDbReceivedTicket;
import com.obroro.main.model.db.JInfoDbRejectedTicket;
import com.obroro.main.model.db.JInfoDbSites;
import com.obroro.main.repository.JCentralRepository;
import com.obroro.main.repository.JRejectedTicketRepository;
import com.obroro.main.repository.JSitesRepository;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JRejectedTicketService {

	@Autowired
	private JRejectedTicketRepository repository;

	@Autowired
	private JCentralRepository centralRepository;

	@Autowired
	private JSitesRepository siteRepository;

	@Autowired
	private JCentralService centralService;

	@Autowired
	private JTicketValidatorService ticketValidatorService;

	@Autowired
	private JReceivedTicketService receivedTicketService;

	@Autowired
	JFluxAPIService fluxApiService;

	@Autowired
	JConfigurationInputService configInputService;

	@Autowired
	private JAdvancedSettingService settingService;

	public Pagination<JInfoDbRejectedTicket> getListRejectedTickets(SearchParameters searchParameters, Integer pageSize,
			Integer pageNumber) throws InvalidQueryException {
		// The total is counted with the same search parameters, so Pagination reports the full
		// number of matches rather than the size of this page.
		Integer totalResults = repository.countTotalSearch(searchParameters);
		// pageNumber is one-based; page 3 with pageSize 20 gives offset 40. A null pageNumber or
		// pageSize throws NullPointerException when unboxed.
		Integer offset = (pageNumber - 1) * pageSize;
		List<JInfoDbRejectedTicket> list = repository.getSearchCruds(searchParameters, pageSize, offset);
		// Site names are resolved after paging, so only the rows of this page cost extra lookups.
		setRelationshipsAliases(list);
		return new Pagination<>(totalResults, list, pageNumber, pageSize);
	}

	public int countTotal() {
		return repository.countTotal();
	}

	public Boolean deleteRejectedTicket(Integer ticketId) throws SQLException {
		return repository.deleteCrud(ticketId);
	}

	public JInfoDbRejectedTicket saveTicket(JInfoDbRejectedTicket newTicket) throws SQLException {
		return repository.saveCrud(newTicket);
	}

	public boolean updateRejectedTicket(JInfoDbRejectedTicket modifiedTicket) {
		return repository.updateCrud(modifiedTicket);
	}

	/**
	 * Each row costs up to two lookups, central then site. Rows with a null or zero central id are
	 * skipped, and a missing central or site leaves the site name unset. A SQLException on one row
	 * is printed and the loop moves on to the next row.
	 */
	private void setRelationshipsAliases(List<JInfoDbRejectedTicket> list) {
		for (int i = 0; i < list.size(); i++) {
			try {
				JInfoDbRejectedTicket rejectedTicket = list.get(i);
				if (rejectedTicket.getIdCentral() != null && rejectedTicket.getIdCentral() != 0) {
					JInfoDbCentral central = centralRepository.getOne(rejectedTicket.getIdCentral());
					if (central != null) {
						JInfoDbSites site = siteRepository.getOne(central.getIdSite());
						if (site != null) {
							rejectedTicket.setSiteName(site.getSite());
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the ticket was accepted and moved to the received tickets. It also returns
	 * null for formats it does not handle. Otherwise it returns a rejection: the candidate with its
	 * exception message stored, or the validator's result. SQLException is propagated to the
	 * caller.
	 */
	public JInfoDbRejectedTicket reprocessTicket(JInfoDbRejectedTicket ticketCandidate)
			throws SQLException, JHandlerException {
		JInfoDbAdvancedSetting setting = null;
		try {
			// If settings cannot be read, the error is logged and a freshly constructed setting
			// object is used, so reprocessing still runs.
			setting = settingService.getSetting();
		} catch (JHandlerException ex) {
			Logger.getLogger(JReceivedTicketService.class.getName()).log(Level.SEVERE, null, ex);
			setting = new JInfoDbAdvancedSetting();
		}

		JInfoDbCentral centralById = null;
		JInfoDbConfigurationInput configInput = null;
		// Without a central id both lookups stay null and control falls through to the final
		// branch, which stores an exception message on the row.
		if (ticketCandidate.getIdCentral() != null) {
			centralById = centralService.getCentralById(ticketCandidate.getIdCentral());
			configInput = configInputService.consultIpByCentral(ticketCandidate.getIdCentral());
		}

		String ticket = ticketCandidate.getTicket();
		// Both the central and its configuration input must exist; otherwise the ticket is marked
		// with the final exception message.
		if (centralById != null && configInput != null) {
			try {
				if (ticketCandidate.getFormat() != null
						&& ticketCandidate.getFormat().equals(ECentralTicketType.ticketFluxApi.toString())) {
					// The whole Flux session (all tickets sharing the protocol) is reprocessed together
					List<JInfoDbRejectedTicket> infoDbTicketsToReprocess = getRejectedTicketsByProtocol(
							ticketCandidate.getProtocol());
					List<JFluxAPITicketDTO> fluxAPITickets = new ArrayList<>();
					// Every ticket of the session must parse from JSON and carry an id. One bad
					// entry aborts the whole session with InvalidTicketException, which the outer
					// catch records on the candidate only.
					for (JInfoDbRejectedTicket infoDbTicket : infoDbTicketsToReprocess) {
						JFluxAPITicketDTO extractedTicket = new Gson().fromJson(infoDbTicket.getTicket(),
								JFluxAPITicketDTO.class);
						if (extractedTicket != null && extractedTicket.getId() != null) {
							fluxAPITickets.add(extractedTicket);
							continue;
						}
						System.out.println(
								"Falha no reprocessamento de bilhete rejeitado: N\u00e3o foi poss\u00edvel extrair o json do bilhete rejeitado: "
										+ new Gson().toJson(infoDbTicket));
						throw new InvalidTicketException("Imposs\u00edvel extrair o Json");
					}

					JFluxApiSessionDTO fluxSession = new JFluxApiSessionDTO(ticketCandidate.getProtocol(),
							fluxAPITickets);
					// The configuration is fetched again by the central's own id, and the queue
					// list is read from that IP and port.
					JInfoDbConfigurationInput configCentral = configInputService
							.consultIpByCentral(centralById.getIdCentral());
					List<JFluxQueueDTO> queueList = fluxApiService.getFluxQueueList(configCentral.getIp(),
							String.valueOf(configCentral.getPort()));
					List<JFluxApiPosValidateTicket> posValidateTickets = ticketValidatorService
							.convertFluxSessionToTicketList(centralById, fluxSession, queueList, configInput, setting);
					// A null validation result is turned into InvalidTicketException, so it is
					// stored as the candidate's exception message.
					if (posValidateTickets == null) {
						System.out.println(
								"Falha no reprocessamento de bilhete rejeitado: sess\u00e3o de bilhetes do flux retornou vazia da valida\u00e7\u00e3o");
						throw new InvalidTicketException("N\u00e3o foi poss\u00edvel reprocessar a sess\u00e3o de bilhetes");
					}

					// Counts the tickets still rejected. With a session of 3, a count of 3 updates
					// the stored rejections, 0 saves all of them, and 2 is a mixed result that is
					// only logged.
					Integer countRejected = 0;
					for (JFluxApiPosValidateTicket posValidateTicket : posValidateTickets) {
						countRejected = countRejected + (posValidateTicket.getRejectedTicket() != null ? 1 : 0);
					}

					if (countRejected == posValidateTickets.size()) {
						// Every ticket is still rejected: update the stored rejections
						for (JFluxApiPosValidateTicket posValidateTicket : posValidateTickets) {
							JInfoDbRejectedTicket rejectedTicket = posValidateTicket.getRejectedTicket();
							// The new rejection is matched to a stored row by exact ticket text,
							// so the update overwrites that row. A ticket with no matching row is
							// logged and skipped.
							Integer idRejectedTicket = findRejectedTicketId(infoDbTicketsToReprocess,
									rejectedTicket.getTicket());
							if (idRejectedTicket != null) {
								rejectedTicket.setIdRejectedTicket(idRejectedTicket);
								updateRejectedTicket(rejectedTicket);
								continue;
							}
							System.out.println(
									"Falha no reprocessamento de bilhete rejeitado: n\u00e3o foi poss\u00edvel atualizar o ticket "
											+ rejectedTicket.getTicket()
											+ ", pois n\u00e3o foi encontrado o seu ID na tabela de bilhetes rejeitados");
						}
						// The first ticket's rejection is returned as the result for the whole
						// session.
						return posValidateTickets.get(0).getRejectedTicket();
					}

					if (countRejected == 0) {
						// Every ticket is now valid: store them and remove the rejections
						boolean errorOnSave = false;
						// Tickets are saved in order. The first failed save throws, so tickets
						// saved before it stay saved and no rejection row is deleted.
						for (JFluxApiPosValidateTicket posValidateTicket : posValidateTickets) {
							if (!receivedTicketService.saveTicketOnDatabase(posValidateTicket.getValidTicket())) {
								System.out.println(
										"Falha no reprocessamento de bilhete rejeitado: n\u00e2o foi poss\u00edvel salvar o ticket reprocessado nos bilhetes armazenados: "
												+ new Gson().toJson(posValidateTicket.getValidTicket()));
								errorOnSave = true;
								throw new InvalidTicketException(
										"Erro ao salvar bilhetes reprocessados na lista de bilhetes armazenados");
							}
						}
						if (!errorOnSave) {
							// Deletes every rejection row loaded for the protocol, the candidate
							// included. A failed delete is only logged and does not stop the loop.
							for (JInfoDbRejectedTicket rejectedTicket : infoDbTicketsToReprocess) {
								if (!deleteRejectedTicket(rejectedTicket.getIdRejectedTicket())) {
									System.out.println(
											"Falha no reprocessamento de bilhete rejeitado: n\u00e3o foi poss\u00edvel excluir bilhete da tabela rejeitados: "
													+ new Gson().toJson(rejectedTicket));
								}
							}
						}
						return null;
					}

					System.out.println(
							"Falha no reprocessamento de bilhete rejeitado: sess\u00e3o tem bilhetes rejeitados e validados. Protocolo da sess\u00e3o: "
									+ ticketCandidate.getProtocol() + ", quantidade de bilhetes da sess\u00e3o: "
									+ posValidateTickets.size() + ", quantidade de bilhetes rejeitados: " + countRejected
									+ ".");
					// A mixed session returns the candidate as it was, without writing an
					// exception message to the database.
					return ticketCandidate;
				}

				// Because && binds tighter than ||, this branch is taken when the format is the IP
				// host API one, or when idIpHost is non-null and non-zero whatever the format.
				if (ticketCandidate.getFormat() != null
						&& ticketCandidate.getFormat().equals(ECentralTicketType.ticketIpHostApi.toString())
						|| ticketCandidate.getIdIpHost() != null && ticketCandidate.getIdIpHost() != 0L) {
					JCDRDto extractedTicket = new Gson().fromJson(ticketCandidate.getTicket(), JCDRDto.class);
					JInfoDbConfigurationInput configCentral = configInputService
							.consultIpByCentral(centralById.getIdCentral());
					// A validation failure stores the message and returns the candidate, as the
					// other formats do.
					try {
						// The steps run in order: validate, convert, save, then delete. A save
						// failure throws before the delete, so the rejection row remains.
						ticketValidatorService.validateIpHostApiTicket(extractedTicket);
						saveReprocessedTicket(ticketValidatorService
								.convertIpHostCdrToTicket(centralById, extractedTicket, configCentral, setting));
						deleteRejectedTicket(ticketCandidate.getIdRejectedTicket());
						return null;
					} catch (InvalidTicketException e) {
						ticketCandidate.setException(e.getMessage());
						updateRejectedTicket(ticketCandidate);
						return ticketCandidate;
					}
				}

				// checkTicketFormatS4 returns null when the string passes. Any other result is
				// returned as the rejection without being persisted here.
				if (ECentralTicketType.ticketS4.toString().equals(ticketCandidate.getFormat())) {
					JInfoDbRejectedTicket checkTicketFormat = ticketValidatorService.checkTicketFormatS4(ticket,
							centralById, ticketCandidate.getFormat());
					if (checkTicketFormat == null) {
						JInfoDbReceivedTicket dbTicket = ticketValidatorService.convertTicketS4StringToObject(ticket,
								centralById, configInput, setting);
						saveReprocessedTicket(dbTicket);
						deleteRejectedTicket(ticketCandidate.getIdRejectedTicket());
						return null;
					}
					return checkTicketFormat;
				}

				// Any other format, including null, returns null just as an accepted ticket does,
				// and leaves the rejection row untouched.
				if (!ECentralTicketType.ticketS0.toString().equals(ticketCandidate.getFormat())) {
					return null;
				}

				// S0 follows the same sequence as S4: check, convert, save, delete.
				JInfoDbRejectedTicket checkTicketFormat = ticketValidatorService.checkTicketFormatS0(ticket,
						centralById, ticketCandidate.getFormat());
				if (checkTicketFormat != null) {
					return checkTicketFormat;
				}
				JInfoDbReceivedTicket dbTicket = ticketValidatorService.convertTicketS0StringToObject(ticket,
						centralById, configInput, setting);
				saveReprocessedTicket(dbTicket);
				deleteRejectedTicket(ticketCandidate.getIdRejectedTicket());
				return null;
			} catch (SQLException e) {
				throw e;
			} catch (InvalidTicketException invalidTicketException) {
				// Any ticket-level failure from the branches above is recorded on the candidate,
				// and the updated candidate is returned as the rejection.
				ticketCandidate.setException(invalidTicketException.getMessage());
				updateRejectedTicket(ticketCandidate);
				return ticketCandidate;
			}
		}

		// Reached when the central id is missing, the central is not found, or it has no
		// configuration input.
		ticketCandidate.setException("Central inv\u00e1lida");
		updateRejectedTicket(ticketCandidate);
		return ticketCandidate;
	}

	/**
	 * Stores a reprocessed ticket; a failed save throws, so the rejection is not deleted.
	 */
	private void saveReprocessedTicket(JInfoDbReceivedTicket ticket) throws InvalidTicketException {
		// saveTicketOnDatabase reports failure with false, and that is turned into an exception so
		// the caller skips its delete step.
		if (!receivedTicketService.saveTicketOnDatabase(ticket)) {
			throw new InvalidTicketException("Erro ao salvar bilhetes reprocessados na lista de bilhetes armazenados");
		}
	}

	public Boolean deleteRejectedTicketsByCentral(Integer centralId) throws SQLException {
		// Removes all rejection rows of one central in a single repository call.
		return repository.deleteByCentral(centralId);
	}

	public List<JInfoDbRejectedTicket> getRejectedTicketsByProtocol(String protocol) throws SQLException {
		return repository.getRejectedTicketsByProtocol(protocol);
	}

	/**
	 * Linear search by exact ticket text. It returns the id of the first matching row, so
	 * duplicate texts all map to that one row, and it returns null when nothing matches.
	 */
	private Integer findRejectedTicketId(List<JInfoDbRejectedTicket> infoDbTickets, String ticket) {
		for (JInfoDbRejectedTicket infoDbTicket : infoDbTickets) {
			if (infoDbTicket.getTicket().equals(ticket)) {
				return infoDbTicket.getIdRejectedTicket();
			}
		}

		return null;
	}

}
