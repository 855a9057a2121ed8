/*
 * Holds one error message string that serves as an error response body.
 */
package com.obroro.main.controller.handler;

public class JErrorHandler {

    private String message;

    public JErrorHandler(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
