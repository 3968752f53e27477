package jiguang.chat.presenter;

/**
 * What a presenter tells its screen about one request: it started, it brought data, or it failed
 * (showMessage says whether msg is for the user).
 */
public interface LoadCallback<T> {
    void onStartLoad();

    void onSuccess(T data);

    void onFailed(boolean showMessage, String msg);
}
