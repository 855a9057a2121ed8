package com.obroro.main.repository.interfaces;

import com.obroro.main.domain.EParameterGenre;
import com.obroro.main.domain.JParameter;

import java.util.Map;

/**
 * Interface relacionada com parâmetros, acesso a banco de dados
 *
 */
public interface IParameterRepository {
  /**
   * Returns every parameter of the given genre in a map keyed by string.
   */
  Map<String, JParameter> findParametersByGenre(EParameterGenre genre);
}
