/*
 * Serves two POST endpoints that turn a report filter into either a downloadable CSV or a JSON
 * list, and both hand the query to JCsvGenService. Each endpoint first runs the same
 * authentication and role check. That check narrows the filter's extension and tag lists to what
 * the caller may see. The DTO is changed in place, so the service receives the narrowed filter and
 * not what the client sent.
 */
package com.obroro.main.controller;

import com.obroro.apphostauthclient.ERole;
import com.obroro.apphostauthclient.JUser;
import com.obroro.main.api.apphostauthclient.JApphostUserService;
import com.obroro.main.dto.JCsvReportFilterDTO;
import com.obroro.main.service.JCsvGenService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.exolab.castor.types.DateTime;
import org.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "geradorcsv", description="Controlador de relatórios csv")
@RestController
@RequestMapping(value = "/phone-report-api/datagen")
public class JCsvGenController {

	@Autowired
	private JCsvGenService service;

	@Autowired
	private JApphostUserService usersService;

	@ApiOperation(value = "gerar relatório csv")
	@RequestMapping(value = "/csv", method = RequestMethod.POST)
	public ResponseEntity<Object> generateCsv(
			@ApiParam("Dados") @RequestBody JCsvReportFilterDTO request, Authentication auth)
			throws Exception {

		// The directory prefix is joined with the filename to form the path passed to the service.
		// The same filename goes into the Content-Disposition header, so the download name matches
		// the last part of that path.
		String filepath = "/tmp/";
		// The filename number is taken from the current Castor DateTime through toLong.
		String filename = "report" + Long.toString(new DateTime().toLong()) + ".csv";

		// A missing Authentication gives 403, while an authenticated request whose principal is
		// null gives 401. The cast below assumes the principal is a JUser.
		if (auth == null) {
			return new ResponseEntity<>(HttpStatus.FORBIDDEN);
		}
		JUser user = ((JUser) auth.getPrincipal());
		if (user == null) {
			return new ResponseEntity<>(HttpStatus.UNAUTHORIZED);
		}

		// ROLE_ROOT is tested before the other roles, so a user who holds ROOT together with any
		// other role is refused with 403.
		if (user.getUserRole().contains(ERole.ROLE_ROOT)) {
			return new ResponseEntity<>(HttpStatus.FORBIDDEN);
		}
		// ADVANCED users are limited to the extensions linked to their own tags. An absent or
		// empty extension list becomes all of those extensions; otherwise it is intersected. For
		// example, a request for [100, 200] with allowed [200, 300] leaves [200].
		if (user.getUserRole().contains(ERole.ROLE_ADVANCED)) {
			List<String> usertags = Arrays.asList(user.getTagAsList());
			List<String> tagsExtensions = usersService.getExtensionsByTags(usertags);
			if (request.getExtensionLine() == null || request.getExtensionLine().isEmpty()) {
				request.setExtensionLine(tagsExtensions);
			} else {
				request.getExtensionLine().retainAll(tagsExtensions);
			}
			// An empty tag list becomes null. A non-empty one keeps only tags the user holds, and
			// it stays as an empty list if none of them match.
			if (request.getTagsExtension() == null || request.getTagsExtension().isEmpty()) {
				request.setTagsExtension(null);
			} else {
				request.getTagsExtension().retainAll(usertags);
			}
		} else if (user.getUserRole().contains(ERole.ROLE_BASIC) || user.getUserRole().contains(ERole.ROLE_NORMAL)) {
			// BASIC or NORMAL users can only report on their own extension, and any tag filter is
			// dropped. A user with none of the four checked roles reaches the service with the
			// request unchanged.
			List<String> filterExt = new ArrayList<>();
			filterExt.add(user.getExtension());
			request.setExtensionLine(filterExt);
			request.setTagsExtension(null);
		}

		// Only format 0 is handled; any other value gets 400 with an empty body.
		if (request.getFormat() == 0) {

			OutputStream result = service.generateCsvReportService(request, filepath + filename);

			// A null stream from the service is treated as a failure and gives 500.
			if (result == null) {
				return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
			}
			// The result is cast to ByteArrayOutputStream, so the service must return one. Zero
			// bytes gives 204; otherwise the bytes are sent as a UTF-8 CSV attachment.
			if (((ByteArrayOutputStream) result).size() > 0) {
				HttpHeaders headers = new HttpHeaders();
				headers.add("Content-Type", "text/csv; charset=UTF-8");
				headers.add("Content-Disposition",
				"attachment; filename=\"" + filename + "\"");
				return ResponseEntity
						.ok()
						.headers(headers)
						.body(((ByteArrayOutputStream) result).toByteArray());
			} else {
				return new ResponseEntity<>(HttpStatus.NO_CONTENT);
			}
		} else {
			return ResponseEntity
					.badRequest()
					.body(null);
		}
	}

	
	/**
	 * Applies the same access narrowing as generateCsv, but returns the report as JSON and has no
	 * format check.
	 */
	@ApiOperation(value = "gerar relatório json", produces = "application/json")
	@RequestMapping(value = "/json", method = RequestMethod.POST)
	public ResponseEntity<List<?>> generateJson(
			@ApiParam("Dados") @RequestBody JCsvReportFilterDTO request, Authentication auth) throws Exception {

		if (auth == null) {
			return new ResponseEntity<>(HttpStatus.FORBIDDEN);
		}
		JUser user = ((JUser) auth.getPrincipal());
		if (user == null) {
			return new ResponseEntity<>(HttpStatus.UNAUTHORIZED);
		}

		if (user.getUserRole().contains(ERole.ROLE_ROOT)) {
			return new ResponseEntity<>(HttpStatus.FORBIDDEN);
		}
		if (user.getUserRole().contains(ERole.ROLE_ADVANCED)) {
			List<String> usertags = Arrays.asList(user.getTagAsList());
			List<String> tagsExtensions = usersService.getExtensionsByTags(usertags);
			if (request.getExtensionLine() == null || request.getExtensionLine().isEmpty()) {
				request.setExtensionLine(tagsExtensions);
			} else {
				request.getExtensionLine().retainAll(tagsExtensions);
			}
			if (request.getTagsExtension() == null || request.getTagsExtension().isEmpty()) {
				request.setTagsExtension(null);
			} else {
				request.getTagsExtension().retainAll(usertags);
			}
		} else if (user.getUserRole().contains(ERole.ROLE_BASIC) || user.getUserRole().contains(ERole.ROLE_NORMAL)) {
			List<String> filterExt = new ArrayList<>();
			filterExt.add(user.getExtension());
			request.setExtensionLine(filterExt);
			request.setTagsExtension(null);
		}

		JSONArray json = service.generateJsonReportService(request);

		// A null array from the service gives 500 and an empty array gives 204. A non-empty array
		// is converted by toList into plain Java lists and maps, which Spring can serialize.
		if (json == null) {
			return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
		}
		if (json.isEmpty()) {
			return new ResponseEntity<>(HttpStatus.NO_CONTENT);
		} else {
			return ResponseEntity.ok()
					.body(json.toList());
		}
	}

}
