/*
 * Passes the message to Exception and keeps the status, which only the constructor sets; a null
 * status is stored as given.
 */
package com.obroro.main.controller.handler;

import org.springframework.http.HttpStatus;

/**
 * Checked exception carrying the HTTP status that JExceptionHandlerAdvice answers with.
 */
public class JHandlerException extends Exception {

    private HttpStatus status;

    public JHandlerException(String message, HttpStatus status) {
        super(message);
        this.status = status;
    }

    public HttpStatus getStatus() {
        return status;
    }
}
