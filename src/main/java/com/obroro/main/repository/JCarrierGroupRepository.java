/*
 * Registers an empty Spring repository bean with no queries or state.
 */
package com.obroro.main.repository;

import org.springframework.stereotype.Repository;

@Repository
public class JCarrierGroupRepository {
}
