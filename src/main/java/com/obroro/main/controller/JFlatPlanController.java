/*
 * REST endpoints under /phone-report-api/flatplan build flat-plan reports for a carrier, either as
 * JSON or as a CSV download, and list the flat-plan carriers. Both report endpoints read the
 * authenticated JUser and refuse requests that have none. For users who pass the role gate, they
 * narrow the filter DTO to the user's own tags and the extensions those tags map to, then hand the
 * DTO to JFlatPlanService. Report type 0 goes to the plain service method and any other type to
 * the by-tags variant; the result is then mapped to 500, 204 or 200.
 */
package com.obroro.main.controller;

import com.obroro.apphostauthclient.ERole;
import com.obroro.apphostauthclient.JUser;
import com.obroro.main.api.apphostauthclient.JApphostUserService;
import com.obroro.main.dto.JCsvReportFilterDTO;
import com.obroro.main.dto.JFlatPlanReportDTO;
import com.obroro.main.model.db.JInfoDbCarrier;
import com.obroro.main.service.JCarrierService;
import com.obroro.main.service.JFlatPlanService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.exolab.castor.types.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Controlador de rotas
 * 
 */
@Api(tags = "rotas", description = "Controlador de rotas")
@RestController
@RequestMapping("/phone-report-api/flatplan")
public class JFlatPlanController {

	@Autowired
	JFlatPlanService flatPlanservice;

	@Autowired
	JCarrierService carrierService;
	
	/**
	 * Resolves tag names to extension lines and supplies the full tag list.
	 */
	@Autowired
	private JApphostUserService usersService;

	
	/**
	 * Status order: no Authentication gives 403, a null principal gives 401, a forbidden role
	 * gives 403, a null service result gives 500, null consolidations give 204, and anything else
	 * gives 200 with the report.
	 */
	@ApiOperation(value = "gerar relatório flat")
	@RequestMapping(method = RequestMethod.POST)
	public ResponseEntity<JFlatPlanReportDTO> ratioFlatPlan(@ApiParam("Id da Operadora") @RequestParam("idCarrier") 	int idCarrier, 
															@ApiParam("Dados") 			  @RequestBody 				JCsvReportFilterDTO csv,
															Authentication auth) {
		// Stays true unless the tag restriction below runs; only the by-tags service call receives
		// it.
		boolean allDetails = true;
		List<String> allTagsToDetail = null;
		if (auth!=null) {
			JUser user = (JUser) auth.getPrincipal();
			if (user!=null) {
				// Any user holding ROLE_ROOT, ROLE_BASIC or ROLE_NORMAL is refused here with 403.
				if (!user.getUserRole().contains(ERole.ROLE_ROOT) && !user.getUserRole().contains(ERole.ROLE_BASIC) && !user.getUserRole().contains(ERole.ROLE_NORMAL)) {
					// BASIC and NORMAL were already excluded, so only ROLE_ADVANCED enters; other
					// remaining roles keep the request filter as sent.
					if (user.getUserRole().contains(ERole.ROLE_ADVANCED) || user.getUserRole().contains(ERole.ROLE_BASIC) || user.getUserRole().contains(ERole.ROLE_NORMAL)) {
						allDetails = false;
						// Copied into a LinkedList because the list from Arrays.asList is
						// fixed-size, and retainAll would throw if it had to remove anything.
						List<String> usertags = new LinkedList<String>(Arrays.asList(user.getTagAsList()));
						// Example: user tags [a,b,c] with requested [b,d] narrow to [b]; a null or
						// empty request keeps all three.
						if (csv.getTagsExtension()!=null && !csv.getTagsExtension().isEmpty()) {
							usertags.retainAll(csv.getTagsExtension());
						}
						// Replaces any extension lines the client sent, so the service only sees
						// extensions of the permitted tags.
						List<String> tagsExtensions = usersService.getExtensionsByTags(usertags);
						csv.setExtensionLine(tagsExtensions);
						csv.setTagsExtension(usertags);
					}
				} else {
					return new ResponseEntity<JFlatPlanReportDTO>(HttpStatus.FORBIDDEN);
				}
			} else {
				return new ResponseEntity<JFlatPlanReportDTO>(HttpStatus.UNAUTHORIZED);
			}
		} else {
			return new ResponseEntity<JFlatPlanReportDTO>(HttpStatus.FORBIDDEN);
		}
		allTagsToDetail =usersService.getAllStrTags();
		JFlatPlanReportDTO response = null;
		// Type 0 drops grouping, and admins get a null extension line, so the service receives no
		// extension restriction for them.
		if (csv.getReportType() ==0) {
			csv.setReportType(0);
			csv.setGroupBy(null);
			if (auth!=null) {
				JUser user = (JUser) auth.getPrincipal();
				if (user!=null) {
					if (user.getUserRole().contains(ERole.ROLE_ADMIN)) {
						csv.setExtensionLine(null);
					}
				}
			}
			response = flatPlanservice.ratioFlatPlan(csv, idCarrier);
		}else {
			response = flatPlanservice.ratioFlatPlanByTags(csv, idCarrier, allDetails, null);
		}
		
		if (response == null)
			return new ResponseEntity<JFlatPlanReportDTO>(HttpStatus.INTERNAL_SERVER_ERROR);

		// A report object without consolidations is treated as empty and answered with 204.
		if (response.getConsolidations() == null)
			return new ResponseEntity<JFlatPlanReportDTO>(HttpStatus.NO_CONTENT);

		return ResponseEntity.ok(response);
	}

	@ApiOperation(value = "buscar operadoras de plano flat")
	@RequestMapping(value = "/carriers", method = RequestMethod.GET)
	public ResponseEntity<List<JInfoDbCarrier>> getFlatCarriers() {
    
		// Any exception from the carrier lookup becomes a 500 with no body.
		try {
			 List<JInfoDbCarrier> list = carrierService.consultFlatCarriers();
			 return ResponseEntity.ok(list);
			 
		}catch (Exception e) {
			return  ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
		}
	}
	
	@ApiOperation(value = "gerar relatório csv")
	@RequestMapping(value = "/csv", method = RequestMethod.POST)
	public ResponseEntity<Object> ratioFlatPlanCsv(@ApiParam("Id da Operadora") @RequestParam("idCarrier") int idCarrier,
			@ApiParam("Dados") @RequestBody JCsvReportFilterDTO csv, Authentication auth) {

		// Name is "report", the long value of a new Castor DateTime, then ".csv".
		String filename= "report"+Long.toString(new DateTime().toLong() )+ ".csv";
		// Unlike the JSON endpoint, grouping is cleared for every report type, not only type 0.
		csv.setGroupBy(null);
		if (auth!=null) {
			JUser user = (JUser) auth.getPrincipal();
			if (user!=null) {
				if (!user.getUserRole().contains(ERole.ROLE_ROOT) && !user.getUserRole().contains(ERole.ROLE_BASIC) && !user.getUserRole().contains(ERole.ROLE_NORMAL)) {
					
					if (user.getUserRole().contains(ERole.ROLE_ADVANCED) || user.getUserRole().contains(ERole.ROLE_BASIC) || user.getUserRole().contains(ERole.ROLE_NORMAL)) {
						// A requested tag filter narrows the user's own tags, as in the JSON report; one
						// that shares none of them leaves all of them.
						List<String> usertags = new LinkedList<String>(Arrays.asList(user.getTagAsList()));
						if (csv.getTagsExtension()!=null && !Collections.disjoint(usertags, csv.getTagsExtension())) {
							usertags.retainAll(csv.getTagsExtension());
						}
						List<String> tagsExtensions = usersService.getExtensionsByTags(usertags);
						csv.setExtensionLine(tagsExtensions);
						csv.setTagsExtension(usertags);
					}
				} else {
					return new ResponseEntity<Object>(HttpStatus.FORBIDDEN);
				}
			} else {
				return new ResponseEntity<Object>(HttpStatus.UNAUTHORIZED);
			}
		} else {
			return new ResponseEntity<Object>(HttpStatus.FORBIDDEN);
		}
		
		try {
			if (csv.getReportType() == 0) {
			csv.setReportType(0);
			csv.setGroupBy(null);
			if (auth!=null) {
				JUser user = (JUser) auth.getPrincipal();
				if (user!=null) {
					if (user.getUserRole().contains(ERole.ROLE_ADMIN)) {
						csv.setExtensionLine(null);
					}
				}
			}
			OutputStream response = flatPlanservice.ratioCsvFlatPlan(csv, idCarrier);
			// Assumes the service returns a ByteArrayOutputStream; any other type throws
			// ClassCastException, which the catch below turns into 500. An empty stream gives 204.
			if (((ByteArrayOutputStream) response).size() > 0) {
				HttpHeaders headers = new HttpHeaders();
				headers.add("Content-Type", "text/csv; charset=UTF-8");
				// Sent as an attachment, so clients save the bytes as a file with the generated
				// name.
				headers.add("Content-Disposition", "attachment; filename=\"" + filename + "\"");
				return ResponseEntity.ok().headers(headers).body(((ByteArrayOutputStream) response).toByteArray());
			}
			else {
				return new ResponseEntity<>(HttpStatus.NO_CONTENT);
			}
			
		}else {
			OutputStream response = flatPlanservice.ratioCsvFlatPlanByTags(csv, idCarrier);
			if (((ByteArrayOutputStream) response).size() > 0) {
				HttpHeaders headers = new HttpHeaders();
				headers.add("Content-Type", "text/csv; charset=UTF-8");
				headers.add("Content-Disposition", "attachment; filename=\"" + filename + "\"");
				return ResponseEntity.ok().headers(headers).body(((ByteArrayOutputStream) response).toByteArray());
			}
			else {
				return new ResponseEntity<>(HttpStatus.NO_CONTENT);
			}
		}
			
		}catch(Exception e) {
			// The message only goes to standard output; the client gets a 500 with no body.
			System.out.println(e.getMessage());
			return  ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
		}
		

	}
}
