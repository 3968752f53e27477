package jiguang.chat.network.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galtalin.baselib.utils.JsonUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.utils.SessionManager;
import jiguang.chat.utils.ToastUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POSTs outside Retrofit, with the same session headers; the answer comes back on the main
 * thread, parsed into the callback's bean type.
 */
public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /** Receives the answer of one request; getBean is null when it could not be read. */
    public abstract static class RequestCallback<T> {
        private final Context context;
        private final Class<T> type;
        private T bean;

        public RequestCallback(Context context, Class<T> type) {
            this.context = context;
            this.type = type;
        }

        public void onSuccess(ResponseInfo<String> responseInfo) {
            bean = JsonUtils.fromJson(responseInfo.result, type);
        }

        public void onFailure(HttpException error, String msg) {
            ToastUtils.show(context, msg);
        }

        public T getBean() {
            return bean;
        }
    }

    /** The bean an answer was read into, or null when the server could not be reached or read. */
    public interface Result<T> {
        void onResult(T bean);
    }

    /** Posts to a path below the base URL; result hears the bean, or null on any failure. */
    public static <T> void post(Context context, String path, Map<String, String> params, Class<T> type, Result<T> result) {
        request(ApiUrls.buildUrl(path), params, new RequestCallback<T>(context, type) {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                super.onSuccess(responseInfo);
                result.onResult(getBean());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                result.onResult(null);
            }
        });
    }

    /** A request to url with the headers the server expects, the session's when there is one. */
    public static Request.Builder sessionRequest(String url) {
        Request.Builder request = new Request.Builder().url(url).header("X-Requested-With", "XMLHttpRequest");
        String sessionId = SessionManager.getInstance().getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            request.header("sessionId", sessionId).header("session_id", sessionId);
        }
        return request;
    }

    public static <T> void request(String url, Map<String, String> params, RequestCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                form.add(param.getKey(), param.getValue());
            }
        }
        Request.Builder request = sessionRequest(url).post(form.build());
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFailure(new HttpException(e), "网络请求失败，请检查网络"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                int code = response.code();
                MAIN.post(() -> {
                    if (code >= 200 && code < 300) {
                        callback.onSuccess(new ResponseInfo<>(code, body));
                    } else {
                        callback.onFailure(new HttpException("HTTP " + code), "请求失败：" + code);
                    }
                });
            }
        });
    }
}
