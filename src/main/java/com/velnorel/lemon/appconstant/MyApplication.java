/*
 * Sets up app-wide services when the process starts and keeps the network state for the rest of
 * the app. onCreate stores the instance and installs a crash handler that writes the stack trace
 * to a file and ends the process. It also registers a network listener that updates hasNetwork and
 * isWifi, and configures loading layouts, LoadSir callbacks and the file downloader. initX5 uses
 * the stored instance, so it works only after onCreate has run.
 */
package com.velnorel.lemon.appconstant;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.velnorel.lemon.R;
import com.velnorel.lemon.netstate.NetWorkUtil;
import com.velnorel.lemon.netstate.NetworkStateReceiver;
import com.velnorel.lemon.utils.ContextUtils;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.liulishuo.filedownloader.FileDownloader;
import com.galtalin.baselib.callback.EmptyCallback;
import com.galtalin.baselib.callback.EmptyCallback2;
import com.galtalin.baselib.callback.ErrorCallback;
import com.galtalin.baselib.callback.ErrorCallback2;
import com.galtalin.baselib.callback.LoadingCallback;
import com.galtalin.baselib.loadingretrymanager.LoadingRetryManager;
import com.tencent.smtt.sdk.QbSdk;
import com.vondear.rxtool.RxTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jiguang.chat.application.JGApplication;

public class MyApplication extends JGApplication {
    /**
     * The same listener object is added in onCreate and removed in unregisterNetReceivers, which
     * is why it is held in a field.
     */
    public NetworkStateListener netStateListener=new NetworkStateListener();
    // 当前的网络连接是否可用
    public boolean hasNetwork;
    // 连接上的时wifi网络
    public boolean isWifi=false;
    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static MyApplication instance;

    public static MyApplication getInstance(){
        return instance;
    }

    /**
     * 初始化腾讯X5内核
     */
    public static void initX5() {
        // Hands the application to QbSdk for X5 setup and only logs the two callbacks' outcomes;
        // callers get no result back.
        System.out.println("X5WebInit-----------");
        //允许非WiFi网络下载TBS内核
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(getInstance(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                System.out.println("onCoreInitFinished内核初始化完成");
            }

            @Override
            public void onViewInitFinished(boolean isLoaded) {
                System.out.println("是否加载成功" + isLoaded);
                Log.d("Application---", "onViewInitFinished-是否加载成功" +isLoaded);
            }
        });
    }



    // 通过反射屏蔽系统的隐藏API警告弹窗
    private void disableHiddenApiWarning() {
        // Below Android P the method returns at once; P is the first release that has the hidden
        // API warning.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // Gets the current ActivityThread through its static method and sets its
            // mHiddenApiWarningShown flag, so the warning counts as already shown. Any reflection
            // failure is printed and startup continues.
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterNetReceivers() {
        // The observer is removed before the receiver is unregistered. Both steps use the listener
        // and the application instance set up in onCreate.
        NetworkStateReceiver.removeObserver(netStateListener);
        NetworkStateReceiver.unregister(instance);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        disableHiddenApiWarning();
        // instance is set before the rest of setup, so getInstance already works for code run by
        // the later steps.
        instance = this;
        // crashHandler is a field initialized when the object is built, so it is non-null here
        // even though it is declared further down.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);//崩溃日志处理
        NetworkStateReceiver.register(this);//注册广播接收器，监听网络状态
        NetworkStateReceiver.addObserver(netStateListener);
        ContextUtils.init(getApplicationContext());//初始化上下文
        RxTool.init(this);
        LoadingRetryManager.noNetworkLayoutId = R.layout.no_network_layout;
        LoadingRetryManager.loadingLayoutId = R.layout.loading_layout;
        LoadingRetryManager.emptyLayoutId=R.layout.empty_layout;
        // The five callbacks are registered once, and the default state is the success state.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new EmptyCallback2())
                .addCallback(new ErrorCallback2())
                .setDefaultCallback(SuccessCallback.class)
                .commit();

        //初始化文件下载
        FileDownloader.setup(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterNetReceivers();
    }

    @Override
    public void registerOnProvideAssistDataListener(Application.OnProvideAssistDataListener callback) {
        super.registerOnProvideAssistDataListener(callback);
    }

    /**
     * 捕获应用Crash的地方
     * 获取到异常信息写入到sd中
     */
    private Thread.UncaughtExceptionHandler crashHandler = (thread, e) -> {
            // The trace goes to stderr first, so it is still seen if the file write fails.
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            System.err.println(sw);

            try {
                // The pattern gives a 17-digit timestamp down to milliseconds, so each crash gets
                // its own file under crash/ on external storage. The append flag matters only if
                // that name already exists.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                String timestamp = formatter.format(Calendar.getInstance().getTime());
                File file = new File(Environment.getExternalStorageDirectory().getPath() + "/crash/");
                file.mkdirs();
                File logFile = new File(file, "lemon-crash@" + timestamp + ".log");
                FileOutputStream fos = new FileOutputStream(logFile, true);
                PrintStream ps = new PrintStream(fos);
                e.printStackTrace(ps);
                ps.flush();
                ps.close();
                fos.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            // The earlier default handler is never called. The process is killed, and exits with
            // status 1 if that call returns.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
    };

    public class NetworkStateListener extends com.velnorel.lemon.netstate.NetStateCallback {

        @Override
        public void onNetworkLost() {
            super.onNetworkLost();
            // Losing the network clears hasNetwork but leaves isWifi at its last value.
            hasNetwork = false;
        }

        @Override
        public void onNetworkAvailable(NetWorkUtil.NetType netType) {
            super.onNetworkAvailable(netType);
            hasNetwork = true;
            // Any connection type other than WIFI sets isWifi to false.
            switch (netType) {
                case WIFI:
                    isWifi = true;
                    break;
                default:
                    isWifi = false;
            }
        }
    }
}
