/*
 * Returns the ICMS record for a state code, caching it in JCacheUtils under the ICMS key so a
 * cached state skips the repository.
 */
package com.obroro.main.service;

import com.obroro.main.model.db.JInfoDbStatesICMS;
import com.obroro.main.repository.JStatesICMSRepository;
import com.obroro.main.utils.JCacheUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JStatesICMSService {

  @Autowired
  private JStatesICMSRepository icmsEstadosRepository;

  public JInfoDbStatesICMS consultStatesICMS(String uf) {
    JInfoDbStatesICMS icms = JCacheUtils.fromCache(JCacheUtils.CacheKey.ICMS, uf);
    if (icms == null) {
      icms = icmsEstadosRepository.consultStatesIcms(uf);
      JCacheUtils.toCache(JCacheUtils.CacheKey.ICMS, uf, icms);
    }
    return icms;
  }
}
