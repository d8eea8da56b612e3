/*
 * Publishes the running application and, from onCreate on, its preference helper through static
 * fields, so code without a Context can reach both; prefs stays null until onCreate has run.
 */
package com.tornetro.smsannouncer.Main;

import android.app.Application;

import helper.PrefHelper;

import kotlin.jvm.internal.Intrinsics;

public final class Myapp extends Application {
    public static Myapp instance;
    public static PrefHelper prefs;

    public Myapp() {
        instance = this;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        PrefHelper prefHelper = PrefHelper.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(prefHelper, "getPrefInstance(...)");
        prefs = prefHelper;
    }
}
