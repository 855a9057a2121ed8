/*
 * Wraps a single Ehcache manager that is built once per JVM in a static initializer. One cache per
 * CacheKey is created up front, with a 60-second time-to-live. Caches named by plain strings are
 * created on first use and have no expiry. All public calls synchronize on the class, which also
 * makes the lazy check-then-create in getCache(String) atomic for these callers.
 */
package com.obroro.main.utils;

import java.util.concurrent.TimeUnit;

import org.ehcache.Cache;
import org.ehcache.CacheManager;
import org.ehcache.config.builders.CacheConfigurationBuilder;
import org.ehcache.config.builders.CacheManagerBuilder;
import org.ehcache.config.builders.ResourcePoolsBuilder;
import org.ehcache.expiry.Duration;
import org.ehcache.expiry.Expirations;

public final class JCacheUtils {
	
	/**
	 * Each cache holds at most 1000 on-heap entries. Ehcache evicts entries beyond that.
	 */
	private static final int DEFAULT_MAX_ENTRIES = 1000;
	
	public enum CacheKey {
		
		SITE, 
		
		ROUTE, 
		
		PROCESSING_CARRIER, 
		
		LOCALITY,
		
		ICMS, 
		
		REGION_UF, 
		
		COUNTRY, 
		
		COUNTRY_CODE, 
		
		INTERNAL_CALL
	}
	
	private static final CacheManager CACHE;
	
	static {
		CACHE = CacheManagerBuilder.newCacheManagerBuilder().build(true);
		for (CacheKey cacheKey : CacheKey.values()) {
			// Enum-keyed caches are registered under the enum name. A string-keyed call that
			// passes that same name, such as "SITE", reuses this cache but skips the prefix from
			// toDefaultKey.
			CACHE.createCache(cacheKey.name(), CacheConfigurationBuilder
					.newCacheConfigurationBuilder(String.class, Object.class, 
							ResourcePoolsBuilder.heap(DEFAULT_MAX_ENTRIES)).withExpiry(Expirations.timeToLiveExpiration(new Duration(60, TimeUnit.SECONDS))));
		}
	}
	
	private JCacheUtils() {
	}
	
	/**
	 * Null values are not stored but are still returned. This lets a caller wrap a lookup as
	 * toCache(key, id, load(id)) and pass its result straight through.
	 */
	public static synchronized Object toCache(CacheKey cacheKey, String key, Object object) {
		if (object != null) {
			getCache(cacheKey).put(toDefaultKey(cacheKey, key), object);
		}
		return object;
	}
	
	public static synchronized Object toCache(String cacheKey, String key, Object object) {
		if (object != null) {
			getCache(cacheKey).put(key, object);
		}
		return object;
	}
	
	/**
	 * The unchecked cast means a wrong target type fails with ClassCastException at the caller's
	 * assignment, not here. A miss or an expired entry returns null.
	 */
	public static synchronized <T> T fromCache(CacheKey cacheKey, String key) {
		return (T) getCache(cacheKey).get(toDefaultKey(cacheKey, key));
	}
	
	public static synchronized <T> T fromCache(String cacheKey, String key) {
		return (T) getCache(cacheKey).get(key);
	}
	
	private static Cache<String, Object> getCache(CacheKey cacheKey) {
		return CACHE.getCache(cacheKey.name(), String.class, Object.class);
	}
	
	private static Cache<String, Object> getCache(String cacheKey) {
		Cache<String, Object> cache = CACHE.getCache(cacheKey, String.class, Object.class);
		// Ehcache returns null for an unknown alias. The first use of a new name therefore creates
		// its cache.
		if(cache == null) {
			cache = createCache(cacheKey);
		}
		return cache;
	}
	
	/**
	 * Unlike the enum caches, this configuration sets no expiry, so entries stay until they are
	 * evicted by the 1000-entry limit.
	 */
	private static Cache<String, Object> createCache(String cacheKey) {
			return CACHE.createCache(cacheKey, CacheConfigurationBuilder
					.newCacheConfigurationBuilder(String.class, Object.class, 
							ResourcePoolsBuilder.heap(DEFAULT_MAX_ENTRIES)));
	}
	
	/**
	 * For example, LOCALITY with key "123" becomes "LOCALITY#123".
	 */
	private static String toDefaultKey(CacheKey cacheKey, String key) {
		return String.format("%s#%s", cacheKey.name(), key);
	}
}
