/*
 * Process-wide holder that stores and reads the search history list in Prefer under one fixed key,
 * "searchHistory".
 */
package com.sellavel.luckee.uitls;

import java.util.List;

public class CacheManager {

    private static CacheManager manager;

    /**
     * Creates the single instance lazily on the first call and returns that same instance on every
     * later call.
     */
    public static CacheManager getInstance(){
        if(manager==null)
            manager = new CacheManager();
        return manager;
    }

    public List<String> getSearchHistory() {
        // Reads back whatever saveSearchHistory last stored, because both methods use the same
        // key.
        return Prefer.getInstance().getObject(getSearchHistoryKey(), List.class);
    }
    public void saveSearchHistory(Object ss){
        Prefer.getInstance().putObject(getSearchHistoryKey(),ss);
    }

    public String getSearchHistoryKey()
    {
        return "searchHistory";
    }
}
