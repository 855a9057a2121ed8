/*
 * Looks up a phonebook contact over HTTP and turns it into a subscriber model, and fetches the
 * phonebook's distinct tag names. Both calls build a new RestTemplate and join the configured host
 * URL with a relative path. On any exception they print the message and return null, so callers
 * must treat null as either not found or failed.
 */
package com.obroro.main.service;

import com.obroro.main.api.phonebook.JDistinctSubscriberTagsDto;
import com.obroro.main.api.phonebook.JDistinctTagsDto;
import com.obroro.main.api.phonebook.JPhonebookContactDTO;
import com.obroro.main.api.phonebook.JPhonebookContactResponseDTO;
import com.obroro.main.model.JSubscriberModel;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class JSubscriberService {
	
    /**
     * Base URL injected from the iphost.url property; the request paths below already start with a
     * slash, so they are appended to it as they are.
     */
    @Value("${iphost.url}")
    private String IPHOST_URL;
	
	/**
	 * {number} is a URI template variable, filled by position from the trailing argument of
	 * postForObject.
	 */
	private String SUBSCRIBER_API = "/phonebook-api/api/v1/phones/name?number={number}";
	private String SUBSCRIBER_TAGS_API = "/phonebook-api/api/v1/distinct-tags";
	
	public JSubscriberModel getByDialedNumber(String dialedNumber) {
		try {
			RestTemplate restTemplate = new RestTemplate();
			// POST with no body; the dialed number travels only in the query string through the
			// {number} variable.
			JPhonebookContactResponseDTO dto = restTemplate.postForObject(IPHOST_URL + SUBSCRIBER_API, null, 
					JPhonebookContactResponseDTO.class, dialedNumber);
			
			// A missing response or contact is treated as not found, giving the same null the
			// catch block returns.
			if (dto == null || dto.getContact() == null) {
				return null;
			}
			
			JPhonebookContactDTO contact = dto.getContact();
			
			JSubscriberModel subscriber = new JSubscriberModel();
			subscriber.setSubscriber(getFullName(contact));
			subscriber.setTags(contact.getTags());
			
			return subscriber;
		} catch(Exception e) {
			System.out.println("Ocorreu um erro ao pesquisar assinante no Phonebook: " + e.getMessage());
			return null;
		}
	}
	
	/**
	 * Joins first, middle and last names with single spaces and skips null or empty parts, e.g.
	 * "Ana", null, "Lima" gives "Ana Lima"; if every part is missing the result is an empty
	 * string.
	 */
	private String getFullName(JPhonebookContactDTO contact) {	
		return Stream.of(contact.getFirstName(), contact.getMiddleName(), contact.getLastName())
            .filter(s -> s != null && !s.isEmpty())
            .collect(Collectors.joining(" "));
	}

	/**
	 * Returns an empty list when the service replies with no tags, but null when the request
	 * throws.
	 */
	public List <String> getAllUniqueTags(){
		
		try {
			List<String> tagList = new ArrayList<String>();
			
			RestTemplate restTemplate = new RestTemplate();
			JDistinctSubscriberTagsDto dto = restTemplate.getForObject(IPHOST_URL + SUBSCRIBER_TAGS_API, 
					JDistinctSubscriberTagsDto.class);
			
			if (dto != null && dto.getTags() != null && dto.getTags().size() > 0) {
				for (JDistinctTagsDto tag : dto.getTags()) {
					tagList.add(tag.getTagName());
				}
			}
			
			return tagList;
			
		} catch(Exception e) {
			System.out.println("Ocorreu um erro ao pesquisar assinante no Phonebook: " + e.getMessage());
			return null;
		}
	}
}
