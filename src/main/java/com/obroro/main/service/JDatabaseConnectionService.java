/*
 * Lazily obtains the pooled DataSource and opens connections from it.
 */
package com.obroro.main.service;

import com.obroro.main.model.db.JDatabaseConnection;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Hands out connections of the pool configured by JDatabaseConnection. Callers close them, which
 * returns them to the pool.
 */
@Service
public class JDatabaseConnectionService {

	@Autowired
	private JDatabaseConnection databaseConnection;

	/**
	 * volatile, so a reference stored by one thread is seen by calls on other threads.
	 */
	private volatile DataSource dataSource;

	public Connection getDbConnection() throws SQLException {
		// The first call fetches the data source from JDatabaseConnection; once the field is set,
		// later calls reuse it.
		if (dataSource == null) {
			dataSource = databaseConnection.getBds();
		}
		return dataSource.getConnection();
	}
}
