package jiguang.chat.application;

import android.app.Application;

/**
 * The chat module's application class; the app's own application extends it.
 */
public class JGApplication extends Application {
}
