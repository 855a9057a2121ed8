/*
 * Handles requests to the login URL. It reads JSON credentials from the body and passes them
 * through JAuthenticationManager. On success it asks JTokenAuthenticationService to log in
 * remotely, which writes the token and user headers, and then records a login-history entry with
 * the caller's address.
 */
package com.obroro.main.security;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obroro.main.domain.JAppContext;
import com.obroro.main.dto.JLoggedUserDTO;
import com.obroro.main.model.JLoginUser;
import com.obroro.main.service.JLoginHistoryService;

import java.io.IOException;
import java.util.Collections;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.AbstractAuthenticationProcessingFilter;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

/**
 * A simple auth filter for use with Spring configuration.
 */
public class JJWTLoginFilter extends AbstractAuthenticationProcessingFilter {

    private static final String HEADER = "User";

    /**
     * Fetched lazily from JAppContext because the filter is created with new in JWebSecurityConfig
     * and so receives no injection.
     */
    private JLoginHistoryService loginHistoryService;

    /**
     * Constrói o filtro de segurança
     *
     * @param url caminho atendido pelo filtro
     */
    protected JJWTLoginFilter(String url) {
        // The matcher limits this filter to the given path; other requests pass through it
        // untouched.
        super(new AntPathRequestMatcher(url));
        // The base class needs a manager to call in attemptAuthentication.
        setAuthenticationManager(new JAuthenticationManager());
    }

    @Override
    public Authentication attemptAuthentication(
            HttpServletRequest request, HttpServletResponse response)
            throws AuthenticationException, IOException, ServletException {
        // Access-control headers are added before the body is read, so they are present even when
        // parsing throws.
        response = JSecurityUtils.fillAccessControlHeader(response);

        // Lê as credenciais do corpo da requisição
        JAccountCredentials creds = new ObjectMapper().readValue(request.getInputStream(), JAccountCredentials.class);

        // An empty authority list is passed; the manager copies the credentials into the token it
        // returns.
        return getAuthenticationManager().authenticate(
                new UsernamePasswordAuthenticationToken(
                        creds.getUsername(),
                        creds.getPassword(),
                        Collections.emptyList()
                )
        );

    }

    @Override
    protected void successfulAuthentication(HttpServletRequest request,
            HttpServletResponse response, FilterChain chain, Authentication auth)
            throws IOException, ServletException {

        //Caso o login seja efetuado com sucesso, retornar pro front-end os dados
        JLoginUser user = (JLoginUser) auth.getPrincipal();
        // getCredentials().toString() is the submitted password, which the remote login checks; if
        // that login gives no body a BadCredentialsException propagates and the history entry is
        // not saved.
        JTokenAuthenticationService.addAuthentication(response, user.getUsername(), auth.getCredentials().toString());

        //Salva o histórico de acesso
        getLoginHistoryService().saveLogin(user.getUsername(), request.getRemoteAddr());
    }

    /**
     * Converte as informações do usuário em um DTO. As demais informações não
     * são enviadas na requisição.
     *
     * @param user usuário do sistema
     * @return dados do usuário logado
     */
    private JLoggedUserDTO toUserDTO(JLoginUser user) {
        JLoggedUserDTO userDTO = new JLoggedUserDTO();
        userDTO.setName(user.getName());
        return userDTO;
    }

    private JLoginHistoryService getLoginHistoryService() {
        // The first call looks up the bean and later calls reuse it.
        if (this.loginHistoryService == null) {
            this.loginHistoryService = JAppContext.getBean(JLoginHistoryService.class);
        }

        return this.loginHistoryService;
    }

}
