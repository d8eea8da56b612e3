package com.tornetro.smsannouncer.Main;

import d1.a_2;
import d1.b_2;

import helper.PrefHelper;

import t5.f_2;

/**
 * Assigned in the constructor, so instance is non-null before onCreate runs, unlike prefs.
 */
public final class Myapp extends b_2 {
    public static Myapp instance;
    public static PrefHelper prefs;

    public Myapp() {
        instance = this;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        a_2.d(this);
        PrefHelper prefHelper = PrefHelper.getInstance(this);
        f_2.e(prefHelper, "getPrefInstance(...)");
        prefs = prefHelper;
    }
}
