/*
 * Servlet filter that sets the request's Spring Security authentication from a token header, then
 * always passes the request on so later filters and access rules decide what to allow.
 */
package com.obroro.main.security;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.GenericFilterBean;

/**
 * Authenticates every other request from its "Authorization: Bearer token" header. Without a
 * token the request goes on unauthenticated.
 */
public class JJWTAuthenticationFilter extends GenericFilterBean {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) request;
        String header = httpRequest.getHeader(JTokenAuthenticationService.HEADER);
        // Only a header that still holds a space after trimming, as in 'Bearer abc', reaches
        // getAuthentication; 'abc' alone or a blank header skips it and leaves the context
        // unchanged.
        if (header != null && header.trim().contains(" ")) {
            Authentication authentication = JTokenAuthenticationService.getAuthentication(httpRequest);
            SecurityContextHolder.getContext().setAuthentication(authentication);
        }
        // Runs whether or not a token was found, so this filter never ends a request itself.
        chain.doFilter(request, response);
    }
}
