/*
 * Process-wide holder for cached data, reached through a lazily created single instance, that
 * serializes a requested entry into a JSON string wrapped under a "data" property.
 */
package com.teldevia.serve.erp.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class CacheDataBean {
    private static CacheDataBean instance;
    public static String USER_INFO = "USER_INFO";
    public static String MANDATE_DATA = "MANDATE_DATA";
    public static String RISK_COUNT = "RISK_COUNT";
    public static String LAST_PAGE_PARAMS = "LAST_PAGE_PARAMS";

    // 用户信息
    public UserInfoBean userInfoBean;
    public void setUserInfoBean(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    private CacheDataBean() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on later calls.
     */
    public static CacheDataBean getInstance() {
        if (instance == null) {
            instance = new CacheDataBean();
        }
        return instance;
    }

    public String getCacheData(String dataType) {
        Object t = null;
        // Only "USER_INFO" is matched; any other key, including the other constants declared
        // above, leaves t null.
        switch (dataType) {
            case "USER_INFO":
                t = userInfoBean;
                break;
        }
        JsonObject jsonObject = new JsonObject();
        // The entry is serialized first and stored as a string property, so the result nests
        // escaped JSON such as {"data":"{...}"}; when t is null Gson writes "null".
        jsonObject.addProperty("data", new Gson().toJson(t));
        return jsonObject.toString();
    }


}
