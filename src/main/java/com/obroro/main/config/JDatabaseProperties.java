/*
 * Spring component that receives database.url, database.username and database.password through
 * @Value when it is created, and exposes them through read-only getters and a script environment
 * map.
 */
package com.obroro.main.config;

import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JDatabaseProperties {

    @Value("${database.url}")
    private String url;
    @Value("${database.username}")
    private String userName;
    @Value("${database.password}")
    private String password;

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * The environment that points the data-set load scripts (update/load.sh, psql) at this database.
     */
    public Map<String, String> getScriptEnvironment() {
        // Map.of builds a new immutable map on every call and throws NullPointerException if
        // either value is null.
        return Map.of("DATABASE_URL", url, "PGUSER", userName);
    }
}
