/*
 * Reads PBX call records from a CDR API at a fixed local address and port. getIpHostTickets
 * fetches records after a given id. getIpHostLastIdTickets finds the id of the last record for a
 * given date value. Both methods let any HTTP or parsing exception reach the caller.
 */
package com.obroro.main.service;

import com.obroro.apphost.commons.entity.dto.JCDRDto;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class JIpHostCdrApiService {
    private static String cdrApi = "http://localhost:8685/cdr/api/v1/cdr_pbx/";
    /**
     * The date value is appended after "dateTime=" as the query value.
     */
    private static String cdrLastId = "http://localhost:8685/cdr/api/v1/cdr_pbx/lastcdr_bydate?dateTime=";

    private final Logger LOGGER = LoggerFactory.getLogger(JIpHostCdrApiService.class);

    /**
     * lastId is appended to the path, e.g. 42 gives ".../cdr_pbx/42". A null lastId throws a
     * NullPointerException before any request is made.
     */
    public List<JCDRDto> getIpHostTickets(Long lastId) throws Exception {
        RestTemplate restTemplate = new RestTemplate();

        ResponseEntity<List<JCDRDto>> response = restTemplate.exchange(cdrApi + lastId.toString(),
                                                        HttpMethod.GET, null, new ParameterizedTypeReference<List<JCDRDto>>() {});
        List<JCDRDto> todoList = response.getBody();
        return todoList;
    }

    /**
     * Example: lastDate 1000 queries "...lastcdr_bydate?dateTime=1000". A null lastDate is
     * concatenated as the text "null".
     */
    public Long getIpHostLastIdTickets(Long lastDate) throws Exception {
        RestTemplate restTemplate = new RestTemplate();

        ResponseEntity<JCDRDto> response = restTemplate.exchange(cdrLastId + lastDate,
                HttpMethod.GET, null, new ParameterizedTypeReference<JCDRDto>() {});
        JCDRDto data = response.getBody();

        // Returns null if the body is empty or carries no dateTime, meaning no record was found.
        // The id is returned only when a dated record came back.
        if (data == null || data.getDateTime() == null) return null;
        return data.getId();
    }

}
