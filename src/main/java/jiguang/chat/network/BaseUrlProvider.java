/*
 * Maps a base-URL type to the host Retrofit uses; only "amap_for_region_info" selects a fixed
 * external host.
 */
package jiguang.chat.network;

import jiguang.chat.api.AppConfig;

public class BaseUrlProvider {


    public static String getBaseUrl(String baseUrlType) {
        // A null type throws NullPointerException here.
        switch (baseUrlType) {
            case "normal":
                return AppConfig.getBaseUrl();
            case "amap_for_region_info":
                return "https://restapi.amap.com/";
            default:
                return AppConfig.getBaseUrl();
        }
    }
}
