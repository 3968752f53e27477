/*
 * Holds the service base address and joins it with a path and query parameters into request URLs.
 */
package com.velnorel.lemon.appconstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jiguang.chat.api.AppConfig;

public class ApiUrls {
    /**
     * 基础地址
     */
    public static String baseUrl = AppConfig.getBaseUrl();
    /**
     * These static addresses are read once when the class loads. dataReportUrl ends with userId=
     * so that the caller appends the id.
     */
    public static String helpCenterUrl = AppConfig.getBaseUrl() + "helpCenter";
    /**
     * 数据报告
     */
    public static String dataReportUrl= AppConfig.getBaseUrl() + "dataReport?userId=";

    /**
     * 拼接基础地址、路径和参数
     */
    public static String buildUrl(String url,Map<String,String> params) {
        String host = AppConfig.getBaseUrl();
        url=host+url;
        if(url!=null && params !=null){
            if (!url.endsWith("?")) {//?结尾不用补
                url+="?";
            }
            // Keys and values come from the same map in its own iteration order, so the i-th of
            // each belong together. A path of list with a=1 and b=2 gives base+list?a=1&b=2, with
            // no encoding. An empty map leaves only the trailing ?.
            List<String> paramsKeys=new ArrayList<>(params.keySet());
            List<String> valuesKeys=new ArrayList<>(params.values());
            int len=params.size();
            for (int i = 0; i <len; i++) {
                url+=(i<len-1)?paramsKeys.get(i)+"="+valuesKeys.get(i)+"&":paramsKeys.get(i)+"="+valuesKeys.get(i);
            }
        }
        return url;
    }
}
