/*
 * Accepts every authentication request by wrapping the submitted name in a JLoginUser and
 * returning a token that carries the original credentials; the credential check against the remote
 * service happens afterwards, in JTokenAuthenticationService.addAuthentication, called from
 * JJWTLoginFilter.
 */
package com.obroro.main.security;

import com.obroro.main.model.JLoginUser;

import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;

/**
 * Autenticação dos dados.
 */
public class JAuthenticationManager implements AuthenticationManager {

    @Override
    public Authentication authenticate(Authentication auth)
            throws AuthenticationException {

        JLoginUser loggedUser = new JLoginUser(auth.getName(), auth.getName());

        if (loggedUser != null) {
            // The principal is the JLoginUser that JJWTLoginFilter casts back, and the credentials
            // are passed on so that filter can forward the password.
            return new UsernamePasswordAuthenticationToken(loggedUser, auth.getCredentials());
        }

        throw new BadCredentialsException("Usuário e/ou senha inválidos.");
    }
}
