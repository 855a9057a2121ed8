package com.obroro.main.service;

import com.obroro.apphost.commons.api.response.JResponse;
import com.obroro.main.dto.JFluxAPITicketDTO;
import com.obroro.main.dto.JFluxApiSessionDTO;
import com.obroro.main.dto.JFluxExtensionDTO;
import com.obroro.main.dto.JFluxQueueDTO;
import com.obroro.main.model.db.JInfoDbCentral;
import com.obroro.main.utils.JPage;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class JFluxAPIService {
    /**
     * Ends with a slash because the last seen id is appended right after it.
     */
    private static String fluxCdrApi = "/cdr/api/v1/cdrs/sessions/lastId/";
    private static String fluxExtApi = "/cti/api/v1/extensions";
    private static String fluxQueuesApi = "/cti/api/v1/queues";
    /**
     * Sent as the Authorization header value, but only by getFluxTickets.
     */
    private final static String INTEGRATOR_IPHOST_TOKEN = "<INTEGRATOR_TOKEN>";
    private final Logger LOGGER = LoggerFactory.getLogger(JFluxAPIService.class);

    public List<JFluxApiSessionDTO> getFluxTickets(String fluxIp, String port, JInfoDbCentral idCentral, Integer connectionType, Long lastId) {
        try {
            String fluxUrl = "http://" + fluxIp + ":" + port + fluxCdrApi + Long.toString(lastId);
            RestTemplate restTemplate = new RestTemplate();

            final HttpHeaders headers = new HttpHeaders();

            // Only this call authenticates; the extension and queue calls send no Authorization
            // header.
            headers.add("Authorization", INTEGRATOR_IPHOST_TOKEN);
            final HttpEntity<String> request = new HttpEntity<>(headers);
            final ParameterizedTypeReference<JResponse<JPage<JFluxApiSessionDTO>>> responseType = new ParameterizedTypeReference<JResponse<JPage<JFluxApiSessionDTO>>>() {};
            final ResponseEntity<JResponse<JPage<JFluxApiSessionDTO>>> result = restTemplate.exchange(fluxUrl, HttpMethod.GET, request, responseType);
            final List<JFluxApiSessionDTO> list = result.getBody().getData().getContent();
            // An empty page is turned into null, so null means both "nothing new after lastId" and
            // "the call failed".
            if (list == null || list.isEmpty()) return null;
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.error("Impossivel buscar os bilhetes do Flux " + e.getMessage());
            return null;
        }

    }

    /**
     * Returns the content of the paged reply as is, so an empty list stays empty here, unlike in
     * getFluxTickets. Any error gives null with nothing logged.
     */
    public List<JFluxExtensionDTO> getFluxExtensionList(final String fluxIp, final String port) {
        try {
            final String fluxUrl = "http://" + fluxIp + ":" + port + fluxExtApi;
            final RestTemplate restTemplate = new RestTemplate();

            final HttpHeaders headers = new HttpHeaders();
            headers.add("Content-Type", "application/json");
            headers.add("Accept", "*/*");

            final HttpEntity<String> request = new HttpEntity<>(headers);
            final ParameterizedTypeReference<JResponse<JPage<JFluxExtensionDTO>>> responseType = new ParameterizedTypeReference<JResponse<JPage<JFluxExtensionDTO>>>() {};
            final ResponseEntity<JResponse<JPage<JFluxExtensionDTO>>> result = restTemplate.exchange(fluxUrl, HttpMethod.GET, null, responseType);
            return result.getBody().getData().getContent();
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * The queue endpoint replies with a plain list inside JResponse, so getData() is the list
     * itself and there is no page to unwrap. Any error gives null with nothing logged.
     */
    public List<JFluxQueueDTO> getFluxQueueList(final String fluxIp, final String port) {
        try {
            final String fluxUrl = "http://" + fluxIp + ":" + port + fluxQueuesApi;
            final RestTemplate restTemplate = new RestTemplate();

            final HttpHeaders headers = new HttpHeaders();
            headers.add("Content-Type", "application/json");
            headers.add("Accept", "*/*");

            final HttpEntity<String> request = new HttpEntity<>(headers);
            final ParameterizedTypeReference<JResponse<List<JFluxQueueDTO>>> responseType = new ParameterizedTypeReference<JResponse<List<JFluxQueueDTO>>>() {};
            final ResponseEntity<JResponse<List<JFluxQueueDTO>>> result = restTemplate.exchange(fluxUrl, HttpMethod.GET, null, responseType);
            return result.getBody().getData();
        } catch (final Exception e) {
            return null;
        }
    }

}
