/*
 * Lists and saves tags, using the tag service for user tags and the subscriber service for
 * subscriber tags. The tagusers endpoint narrows its result according to the caller's roles, read
 * from the Spring Security principal. Every endpoint turns any exception into a 400 response.
 */
package com.obroro.main.controller;

import com.obroro.apphostauthclient.ERole;
import com.obroro.apphostauthclient.JUser;
import com.obroro.main.service.JSubscriberService;
import com.obroro.main.service.JTagsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags="tags", description="Controlador de Tags")
@RestController
@RequestMapping("/phone-report-api/tags")
public class JTagsController
{
	
	/**
	 * Source of user tags for listing and saving. Subscriber tags come from the separate
	 * subscriber service below.
	 */
	@Autowired
	private JTagsService service;
	@Autowired
	private JSubscriberService subscriberService;

	/**
	 * Returns every distinct user tag from the tag service. This method applies no role check.
	 */
	@ApiOperation(value = "Obter lista de tags utilizadas", response = String.class, responseContainer="List")
	@RequestMapping(value = "/users", method=RequestMethod.GET)
	public ResponseEntity getAllUniqueTags()
	{
		try {
			return ResponseEntity.ok(this.service.getAllUniqueTags());
		} catch(Exception ex) {
			return new ResponseEntity(HttpStatus.BAD_REQUEST);
		}
	}

	
	@ApiOperation(value = "Obter lista de tags utilizadas", response = String.class, responseContainer="List")
	@RequestMapping(value = "/tagusers", method=RequestMethod.GET)
	public ResponseEntity getAllUniqueTagsToFilter(Authentication auth)
	{
		try {
			// A request without authentication gets 403. A principal that is not a JUser throws
			// ClassCastException, which ends in the 400 catch.
			if(auth==null) {
				return new ResponseEntity(HttpStatus.FORBIDDEN);
			}
			JUser user = (JUser) auth.getPrincipal();
			if(user==null) {
				return new ResponseEntity(HttpStatus.UNAUTHORIZED);
			}
			// Roles are checked in order and the first match decides. Root is refused even if it
			// is also admin. Admin gets all tags, and basic or normal gets an empty list. Any
			// other role set gets the user's own tags, or an empty list when they have none.
			if(user.getUserRole().contains(ERole.ROLE_ROOT)) {
				return new ResponseEntity(HttpStatus.FORBIDDEN);				
			}else if(user.getUserRole().contains(ERole.ROLE_ADMIN)){
				return ResponseEntity.ok(this.service.getAllUniqueTags());
			}else if(user.getUserRole().contains(ERole.ROLE_BASIC) || 
					 user.getUserRole().contains(ERole.ROLE_NORMAL)) {
				return ResponseEntity.ok(new ArrayList<>());
			}else if(user.getTagAsList()==null) {
				return ResponseEntity.ok(new ArrayList<>());
			}else {
				return ResponseEntity.ok(user.getTagAsList());
			}
		} catch(Exception ex) {
			return new ResponseEntity(HttpStatus.BAD_REQUEST);
		}
	}

	/**
	 * Saves a single tag taken from the query parameter and returns whatever the service returns.
	 */
	@ApiOperation(value = "Obter lista de tags utilizadas")
	@RequestMapping(method=RequestMethod.POST)
	public ResponseEntity saveTag(
			@ApiParam(value = "Tag")
			@RequestParam(value = "tag") String tag)
	{
		try {
			return ResponseEntity.ok(this.service.saveTag(tag));
		} catch(Exception ex) {
			return new ResponseEntity(HttpStatus.BAD_REQUEST);
		}
	}

	@ApiOperation(value = "Obter lista de tags utilizadas", response = String.class, responseContainer="List")
	@RequestMapping(value = "/subscribers", method=RequestMethod.GET)
	public ResponseEntity getAllSubscribersUniqueTags()
	{
		try {
			List<String> response = subscriberService.getAllUniqueTags();
			// A null result from the subscriber service becomes an empty JSON array, so clients
			// always receive a list.
			if(response==null) {
				return ResponseEntity.ok(new ArrayList<>());
			}else {
				return ResponseEntity.ok(response);
			}
		} catch(Exception ex) {
			return new ResponseEntity(HttpStatus.BAD_REQUEST);
		}
	}
}
