package jiguang.chat.presenter;

/**
 * Told the answer about the privacy notice; failures are not reported.
 */
public interface ReadPrivacyCallback<T> {
    void onSuccess(T response);
}
