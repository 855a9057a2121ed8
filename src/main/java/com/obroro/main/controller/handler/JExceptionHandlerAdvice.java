/*
 * Turns exceptions thrown from Spring controllers into HTTP responses whose body is a
 * JErrorHandler carrying a message. A JHandlerException supplies both its own message and its own
 * status. Null-pointer, illegal-argument, PostgreSQL and generic SQL exceptions all get the same
 * fixed Portuguese message with 400 Bad Request, so their internal details never reach the client.
 * Spring picks the handler whose declared type is closest to the thrown exception. A
 * PSQLException, which extends SQLException, therefore reaches psqlException rather than
 * sqlException.
 */
package com.obroro.main.controller.handler;

import java.sql.SQLException;

import org.postgresql.util.PSQLException;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

@RestControllerAdvice
@ControllerAdvice
public class JExceptionHandlerAdvice {

    @ExceptionHandler(JHandlerException.class)
    public ResponseEntity<JErrorHandler> eventException(JHandlerException exception) {
        return new ResponseEntity<>(new JErrorHandler(exception.getMessage()), exception.getStatus());
    }

    @ExceptionHandler(NullPointerException.class)
    public ResponseEntity<JErrorHandler> nullPointerException(NullPointerException exception) {
        return new ResponseEntity<>(new JErrorHandler("Dados inválidos"), HttpStatus.BAD_REQUEST);
    }

    @ExceptionHandler(IllegalArgumentException.class)
    public ResponseEntity<JErrorHandler> illegalArgumentException(IllegalArgumentException exception) {
        return new ResponseEntity<>(new JErrorHandler("Dados inválidos"), HttpStatus.BAD_REQUEST);
    }

    @ExceptionHandler(PSQLException.class)
    public ResponseEntity<JErrorHandler> psqlException(PSQLException exception) {
        return new ResponseEntity<>(new JErrorHandler("Dados inválidos"), HttpStatus.BAD_REQUEST);
    }

    @ExceptionHandler(SQLException.class)
    public ResponseEntity<JErrorHandler> sqlException(SQLException exception) {
        return new ResponseEntity<>(new JErrorHandler("Dados inválidos"), HttpStatus.BAD_REQUEST);
    }
}
