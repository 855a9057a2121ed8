/*
 * Passes reads and updates of the single general profit margin through to its repository. On
 * update, an SQLException becomes a false result.
 */
package com.obroro.main.service;

import com.obroro.main.model.db.JInfoDbGeneralProfitMargin;
import com.obroro.main.repository.JGeneralProfitMarginRepository;

import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JGeneralProfitMarginService {

    @Autowired
    private JGeneralProfitMarginRepository repository;

    public JInfoDbGeneralProfitMargin consultGeneralProfitMargin() {
	return repository.consultGeneralProfit();
    }

    /**
     * A false result can mean the repository refused the update or that it threw an SQLException.
     * The stack trace is printed either way.
     */
    public boolean updateGeneralProfitMargin(float newProfit) {
	try {
	    return repository.updateGeneralProfit(newProfit);
	} catch (SQLException e) {
	    e.printStackTrace();
	    return false;
	}
    }

}
