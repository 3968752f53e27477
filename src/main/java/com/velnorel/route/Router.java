/*
 * Wraps a URI in an ACTION_VIEW intent through a Postcard, lets callers chain extras onto it, and
 * starts the matching activity, with resolution limited to the caller's own package.
 */
package com.velnorel.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

/**
 * Opens a screen by its address (a URI the screen's intent-filter declares), with extras.
 */
public class Router {
    /**
     * Created eagerly. Router holds no state, and each build call returns a fresh Postcard.
     */
    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    public Postcard build(String uri) {
        return new Postcard(uri);
    }

    /** A screen's address with the extras to hand it. */
    public static class Postcard {
        private final Intent intent;

        Postcard(String uri) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }

        public Postcard withSerializable(String key, Serializable value) {
            intent.putExtra(key, value);
            return this;
        }

        public Postcard withBoolean(String key, boolean value) {
            intent.putExtra(key, value);
            return this;
        }

        public Postcard withInt(String key, int value) {
            intent.putExtra(key, value);
            return this;
        }

        public void navigation(Context context) {
            // setPackage limits resolution to this app's activities whose intent filters match the
            // URI. If none matches, startActivity throws ActivityNotFoundException.
            context.startActivity(intent.setPackage(context.getPackageName()));
        }
    }
}
