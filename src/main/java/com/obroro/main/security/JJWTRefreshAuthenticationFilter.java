/*
 * Handles requests to the refresh URL: it validates the Refresh-Token header with the remote
 * service and, when valid, issues new headers through addAuthentication, using the username as the
 * login name and the refresh token as the password.
 */
package com.obroro.main.security;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.AbstractAuthenticationProcessingFilter;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

/**
 * A simple auth filter for use with Spring configuration.
 */
public class JJWTRefreshAuthenticationFilter extends AbstractAuthenticationProcessingFilter {

    /**
     * Constrói o filtro de segurança
     *
     * @param url caminho atendido pelo filtro
     */
    protected JJWTRefreshAuthenticationFilter(String url) {
        super(new AntPathRequestMatcher(url));
    }

    @Override
    public Authentication attemptAuthentication(
            HttpServletRequest request, HttpServletResponse response)
            throws AuthenticationException, IOException, ServletException {

        // Access-control headers are added first so they appear on the 401 response as well.
        response = JSecurityUtils.fillAccessControlHeader(response);

        Authentication auth = JTokenAuthenticationService.getRefreshAuthetication(request);

        if (auth == null) {
            // A null return from attemptAuthentication tells the base class that authentication is
            // not complete, so the chain stops with this 401.
            response.setStatus(401);
        }

        // Validates again instead of returning auth, so the remote service is called twice per
        // request.
        return JTokenAuthenticationService.getRefreshAuthetication(request);
    }

    @Override
    protected void successfulAuthentication(HttpServletRequest request,
            HttpServletResponse response, FilterChain chain, Authentication auth)
            throws IOException, ServletException {

        // The credentials here are the refresh token set by getRefreshAuthetication.
        JTokenAuthenticationService.addAuthentication(response, auth.getName(), auth.getCredentials().toString());

    }

}
