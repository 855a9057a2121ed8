/*
 * Configures Spring Security. CSRF and the CORS configuration are disabled, the root path and the
 * login and refresh POST endpoints are open, and every other request must be authenticated. Three
 * custom filters sit before UsernamePasswordAuthenticationFilter, and the listed static and
 * documentation paths bypass the security chain entirely.
 */
package com.obroro.main.security;

import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.builders.WebSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * Autorização dos dados com a implementação do Spring.
 */
@Configuration
@EnableWebSecurity
public class JWebSecurityConfig extends WebSecurityConfigurerAdapter {

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // The login and refresh filters set access-control headers themselves through
        // JSecurityUtils.
        http.cors().disable();

        // All three filters are anchored before the same filter in the order added; the login and
        // refresh filters act only on their own paths, and the last one is added for all remaining
        // requests.
        http
                .csrf().disable().authorizeRequests()
                .antMatchers("/").permitAll()
                .antMatchers(HttpMethod.POST, "/phone-report-api/login").permitAll()
                .antMatchers(HttpMethod.POST, "/phone-report-api/refresh-access").permitAll()
                .anyRequest().authenticated().and()
                //As requisições de login vão para as implementações pelo JJWTLoginFilter
                .addFilterBefore(new JJWTLoginFilter("/phone-report-api/login"), UsernamePasswordAuthenticationFilter.class)
                .addFilterBefore(new JJWTRefreshAuthenticationFilter("/phone-report-api/refresh-access"), UsernamePasswordAuthenticationFilter.class)
                //Repassa as demais requisições
                .addFilterBefore(new JJWTAuthenticationFilter(), UsernamePasswordAuthenticationFilter.class);

    }

    /**
     * Define os recursos onde as regras de segurança serão ignoradas.
     *
     * @param web configuração de segurança web
     * @throws Exception
     */
    @Override
    public void configure(WebSecurity web) throws Exception {
        // Ignored paths skip every security filter, including the JWT ones, so they need no token.
        web.ignoring()
                .antMatchers("/webjars/**")
                .antMatchers("/phone-report/**")
                .antMatchers("/swagger*/**")
                .antMatchers("/v2/api-docs*/**")
                .antMatchers("/error")
                .antMatchers("/phone-report-api/version")
                .antMatchers("/phone-report-api/validate");
    }

}
