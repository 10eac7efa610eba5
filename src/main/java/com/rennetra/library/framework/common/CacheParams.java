/*
 * Bundles a request URL, its parameters and the key its response is cached under. The key comes
 * from HttpAssist.getCacheUrl(url, params) unless one is given, and HttpUtils checks getUrl
 * against the request URL before storing a response under getCacheKey.
 */
package com.rennetra.library.framework.common;

import com.telbetra.food.service.common.HttpAssist;
import com.telbetra.food.utils.StringUtils;

import java.util.Map;

public class CacheParams {

    //请求链接
    private String url;

    //请求参数
    private Map<String, String> params;

    //缓存的key值
    private String cacheKey;

    public CacheParams(String url) {
        this(url, null);
    }

    /**
     * Targets Urls.BASE_URL, so only the parameters vary between instances.
     */
    public CacheParams(Map<String, String> params) {
        this(com.rennetra.library.config.Urls.BASE_URL, params);
    }

    public CacheParams(String url, Map<String, String> params) {
        this(url, params, HttpAssist.getCacheUrl(url, params));
    }

    public CacheParams(String url, Map<String, String> params, String cacheKey) {
        this.url = url;
        this.params = params;
        this.cacheKey = cacheKey;
    }

    public String getCacheKey() {
        // Recomputes only when the key is empty and a URL is set, e.g. after passing a null key or
        // calling setCacheKey(null). setUrl and setParams on their own leave an existing key
        // unchanged.
        if (!StringUtils.isEmpty(url) && StringUtils.isEmpty(cacheKey)) {
            this.cacheKey = HttpAssist.getCacheUrl(url, params);
        }
        return cacheKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }
}
