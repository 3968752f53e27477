package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 SDK's JsResult, over Android's: the answer to a page's alert or confirm.
 */
public class JsResult {
    private final android.webkit.JsResult result;

    public JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public void confirm() {
        result.confirm();
    }
}
