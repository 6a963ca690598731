package com.velbefen.SeftAlgnaaBook;

import android.app.Application;

/**
 * The app's Application, named in the manifest; TAG is the log tag shared by the screens.
 */
public class MyApplication extends Application {
    public static final String TAG = "SeftAlgnaaBook";
}
