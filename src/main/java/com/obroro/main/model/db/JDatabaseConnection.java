/*
 * Configures a PostgreSQL connection pool from injected database properties. Spring builds this
 * component through the private constructor, which stores itself in the static INSTANCE, so
 * getInstance returns that bean. The pool object is static and shared, and each getBds call
 * reapplies the URL, user, password and initial size before returning it.
 */
package com.obroro.main.model.db;

import com.obroro.main.config.JDatabaseProperties;

import org.apache.commons.dbcp2.BasicDataSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JDatabaseConnection {

	@Autowired
	private JDatabaseProperties databaseProperties;

	private static final String DRIVER_CLASS_NAME = "org.postgresql.Driver";

	private String url;
	private String user;
	private String password;

	/**
	 * Passed to setInitialSize, so the pool opens 50 connections when it starts.
	 */
	private static final int CONN_POOL_SIZE = 50;

	private static BasicDataSource bds = new BasicDataSource();
	private static JDatabaseConnection INSTANCE = null;

	/**
	 * Stores itself so that getInstance returns this instance and does not build a second one.
	 */
	private JDatabaseConnection() {
		INSTANCE = this;
	}

	public static JDatabaseConnection getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new JDatabaseConnection();
		}
		return INSTANCE;
	}

	public BasicDataSource getBds() {
		// Needs databaseProperties injected by Spring. getInstance returns the Spring-created
		// instance once it exists.
		url = databaseProperties.getUrl();
		user = databaseProperties.getUserName();
		password = databaseProperties.getPassword();
		bds.setDriverClassName(DRIVER_CLASS_NAME);
		bds.setUrl(url);
		bds.setUsername(user);
		bds.setPassword(password);
		bds.setInitialSize(CONN_POOL_SIZE);

		return bds;
	}

	/**
	 * Replaces the static pool for every holder of this class, but the next getBds call overwrites
	 * its driver, URL, credentials and initial size.
	 */
	public void setBds(BasicDataSource bds) {
		JDatabaseConnection.bds = bds;
	}

}
