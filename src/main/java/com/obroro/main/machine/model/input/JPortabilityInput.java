/*
 * Portability lookup result: a cache flag plus a provider code and name. The code field is
 * reachable through two accessor pairs, getIdCarrierGroup/setIdCarrierGroup and
 * getProviderCode/setProviderCode, so a write through either pair is seen by both getters.
 */
package com.obroro.main.machine.model.input;

public class JPortabilityInput {
	
	private boolean usedCache = false;
    private String ProviderCode;
    private String Providername;

    /**
     * False by default; this getter has no is prefix.
     */
    public boolean usedCache() {
        return usedCache;
    }

    public JPortabilityInput setUsedCache(boolean usedCache) {
        this.usedCache = usedCache;
        return this;
    }

    public String getIdCarrierGroup() {
        return ProviderCode;
    }

    public JPortabilityInput setIdCarrierGroup(String ProviderCode) {
        this.ProviderCode = ProviderCode;
        return this;
    }

	public String getProviderCode() {
		return ProviderCode;
	}

	public void setProviderCode(String providerCode) {
		ProviderCode = providerCode;
	}

	public String getProvidername() {
		return Providername;
	}

	public void setProvidername(String providername) {
		Providername = providername;
	}
}
