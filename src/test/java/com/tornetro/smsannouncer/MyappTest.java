/*
 * Checks that, once Robolectric has created the application, Myapp.prefs holds the very PrefHelper
 * instance that PrefHelper.getInstance returns for it.
 */
package com.tornetro.smsannouncer;

import static org.junit.Assert.assertSame;

import com.tornetro.smsannouncer.Main.Myapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import helper.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class MyappTest {
    @Test
    public void applicationFillsPrefs() {
        assertSame(PrefHelper.getInstance(RuntimeEnvironment.getApplication()), Myapp.prefs);
    }
}
