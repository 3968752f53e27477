package jiguang.chat.presenter;

import com.velnorel.lemon.bean.BaseResponse;

import jiguang.chat.network.ApiService;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a presenter's request off the main thread and reports to its LoadCallback on the main
 * thread: an answer whose sign is false is a failure with the server's message. detach drops the
 * screen and cancels what is running.
 */
public class BasePresenter<T> {
    protected LoadCallback<T> callback;
    private Subscription subscription;

    public void setCallback(LoadCallback<T> callback) {
        this.callback = callback;
    }

    public static ApiService service() {
        return ApiService.ServiceFactory.createService("normal");
    }

    public void subscribe(Observable<T> request) {
        if (callback != null) {
            callback.onStartLoad();
        }
        subscription = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> deliver(data), error -> {
                    if (callback != null) {
                        callback.onFailed(true, "网络请求失败，请检查网络");
                    }
                });
    }

    /** Whether an answer counts as success; by default its sign. */
    protected boolean succeeded(T data) {
        return !(data instanceof BaseResponse) || ((BaseResponse) data).sign;
    }

    private void deliver(T data) {
        if (callback == null) {
            return;
        }
        if (data != null && succeeded(data)) {
            callback.onSuccess(data);
        } else {
            String msg = data instanceof BaseResponse ? ((BaseResponse) data).msg : null;
            callback.onFailed(true, msg == null ? "请求失败" : msg);
        }
    }

    public void detach() {
        callback = null;
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
