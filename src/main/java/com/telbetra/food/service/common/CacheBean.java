/*
 * Carries a request's url and parameter map, the key its response is cached under, and a flag
 * saying whether to cache it. The shorter constructors chain into the four-argument one, which
 * defaults the params and key to null and the flag to true. When no key is given, the key is built
 * from url and params by HttpAssist.getCacheUrl, the same builder HttpServiceImpl uses before it
 * writes to the cache.
 */
package com.telbetra.food.service.common;

import com.telbetra.food.utils.StringUtils;

import java.util.Map;

/*****
 * 缓存bean
 */
public class CacheBean {

    private String url;
    private Map<String, String> params;
    private String cacheKey; // 缓存的Key, url、params拼接字符串 作为key
    private boolean isNeedCache; // 是否需要缓存

    public CacheBean(String url) {
        this(url, null);
    }

    public CacheBean(Map<String, String> params) {
        // Without a url the bean targets the library's base URL, which is the URL HttpServiceImpl
        // posts to, so the derived key can match the request.
        this(com.rennetra.library.config.Urls.BASE_URL, params);
    }

    public CacheBean(String url, Map<String, String> params) {
        this(url, params, null);
    }

    public CacheBean(String url, Map<String, String> params, String cacheKey) {
        this(url, params, cacheKey, true);
    }

    public CacheBean(String url, Map<String, String> params, String cacheKey, boolean isNeedCache) {
        this.url = url;
        this.params = params;
        // A null, empty or blank key falls back to the derived one.
        if (StringUtils.isBlank(cacheKey)) { // 如果没有传缓存的Key,用由url、params拼接字符串作为key
            this.cacheKey = HttpAssist.getCacheUrl(url, params);
        } else {
            this.cacheKey = cacheKey;
        }
        this.isNeedCache = isNeedCache;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setting url or params does not rebuild cacheKey, so after a change the key can stop matching
     * the request, and HttpServiceImpl then skips the cache write.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public boolean isNeedCache() {
        return isNeedCache;
    }

    public void setIsNeedCache(boolean isNeedCache) {
        this.isNeedCache = isNeedCache;
    }
}
