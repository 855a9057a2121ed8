/*
 * Spring service that forwards each call to JBilheRepository and returns its list of strings
 * unchanged, one method per ticket field such as DDDs, carrier codes, lines, routes and
 * subscribers, with no filtering or error handling of its own.
 */
package com.obroro.main.service;

import com.obroro.main.repository.JBilheRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JBilheService {

    @Autowired
    private JBilheRepository repository;

    public List<String> listDdds() {
        return repository.listDdds();
    }

    public List<String> listCarrierCodes() {
        return repository.listCarrierCodes();
    }

    public List<String> listLines() {
        return repository.listLines();
    }

    public List<String> listRoutes() {
        return repository.listRoutes();
    }

    public List<String> listArgs() {
        return repository.listArgs();
    }

    public List<String> listLocalities() {
        return repository.listLocalities();
    }

    public List<String> listSubscribers() {
        return repository.listSubscribers();
    }
}
