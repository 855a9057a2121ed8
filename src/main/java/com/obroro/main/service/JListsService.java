/*
 * Returns a new, empty classification list on each call.
 */
package com.obroro.main.service;

import com.obroro.main.model.db.JInfoDbLists;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class JListsService {

    public List<JInfoDbLists> listClassification() {
        final List<JInfoDbLists> listClassification = new ArrayList<>();

        return listClassification;
    }

}
