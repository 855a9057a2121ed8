/*
 * Records login and logoff events and serves paged, searchable login history. Both events go
 * through one save step. That step turns the IPv6 loopback address into this machine's address,
 * stamps the current time, and stores the record with type 1 for login or 2 for logoff.
 */
package com.obroro.main.service;

import com.obroro.main.exception.InvalidQueryException;
import com.obroro.main.model.Pagination;
import com.obroro.main.model.SearchParameters;
import com.obroro.main.model.db.JInfoDbLoginHistory;
import com.obroro.main.repository.JLoginHistoryRepository;

import java.net.InetAddress;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JLoginHistoryService {

    private static final Integer TYPE_LOGIN = 1;
    private static final Integer TYPE_LOGOFF = 2;
    /**
     * The IPv6 loopback address, which a client on the same machine reports.
     */
    private static final String NAT_ADDRESS = "0:0:0:0:0:0:0:1";

    @Autowired
    private JLoginHistoryRepository repository;

    public void saveLogin(String username, String ip) {
	save(username, ip, TYPE_LOGIN);
    }

    public void saveLogoff(String username, String ip) {
	save(username, ip, TYPE_LOGOFF);
    }

    /**
     * Any failure, including a failure to resolve the local host, is rethrown as an unchecked
     * RuntimeException, so a failed save reaches the caller of saveLogin or saveLogoff.
     */
    private void save(String username, String ip, Integer type) {
	try {
	    if (NAT_ADDRESS.equals(ip)) {
		// Stores a concrete address for local sessions instead of the loopback form.
		ip = InetAddress.getLocalHost().getHostAddress();
	    }
	    JInfoDbLoginHistory login = new JInfoDbLoginHistory(username, ip, type);
	    login.setTimestamp(new Timestamp(new Date().getTime()));
	    repository.saveCrud(login);
	} catch (Exception e) {
	    throw new RuntimeException(e);
	}
    }

    public Pagination<JInfoDbLoginHistory> getHistory(SearchParameters searchParameters, Integer pageSize,
	    Integer pageNumber) throws InvalidQueryException {
	// The date column is searched as dd/mm/yyyy text, so it is counted the same way.
	Integer totalResults = "timestamp".equalsIgnoreCase(searchParameters.getField())
		? repository.countTotalSearchByDate(searchParameters)
		: repository.countTotalSearch(searchParameters);
	// Pages count from 1. Example: pageNumber 4 with pageSize 20 gives offset 60. Only the count
	// depends on the searched field; the page itself always comes from getSearchCruds.
	Integer offset = (pageNumber - 1) * pageSize;
	List<JInfoDbLoginHistory> list = repository.getSearchCruds(searchParameters, pageSize, offset);
	return new Pagination<>(totalResults, list, pageNumber, pageSize);
    }
}
