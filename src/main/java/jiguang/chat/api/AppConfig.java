package jiguang.chat.api;

/**
 * Where the backend is. The base URL is a setting: the system property "lemon.baseUrl", else the
 * backend on this machine. It always ends with "/", as Retrofit and the URL builders need.
 */
public class AppConfig {
    public static final String DEFAULT_BASE_URL = "http://localhost:18080/";

    public static String getBaseUrl() {
        String url = System.getProperty("lemon.baseUrl", DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }
}
