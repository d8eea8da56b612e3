/*
 * Handles battery-status intents one at a time on the IntentService worker thread. It turns the
 * intent's level and scale extras into a percentage, speaks a fixed phrase when that reaches 100,
 * and rebroadcasts the percentage under the action "EXTRA_CHANGE_VOLUME" for any registered
 * receiver.
 */
package com.tornetro.smsannouncer.Services;

import android.app.IntentService;
import android.content.Intent;
import android.os.BatteryManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import app.callbacks.TextToSpeechInitListener;

import com.tornetro.smsannouncer.Main.Myapp;

import helper.PrefHelper;

import app.intent.AppHelper;

public class MyService extends IntentService {
    public TextToSpeech tts;

    public MyService() {
        super("myService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        PrefHelper sharedPref = Myapp.prefs;
        BatteryManager bm = (BatteryManager) AppHelper.getApp().getSystemService(BATTERY_SERVICE);
        bm.computeChargeTimeRemaining();
        Boolean present = Boolean.valueOf(intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false));
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        Integer scale = Integer.valueOf(intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1));
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        Integer rawlevel = Integer.valueOf(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1));
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        Boolean fastCharge = Boolean.valueOf(intent.getBooleanExtra("fastcharge_status", false));
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // Needs a present battery, a non-negative level and a positive scale; a missing extra
        // yields -1 and skips the whole block, which also keeps the division away from zero.
        if (present.booleanValue() && rawlevel.intValue() >= 0 && scale.intValue() > 0) {
            // Integer division rounds down: level 45 with scale 50 gives 90, and 199 of 200 gives
            // 99, so only a full reading reaches 100.
            int level = (rawlevel.intValue() * 100) / scale.intValue();
            if (level == 100) {
                // The engine is kept in tts so onDestroy can shut it down after the intent is
                // handled.
                this.tts = new TextToSpeech(this, new TextToSpeechInitListener(this, "good good good", 2));
            }
            Intent in = new Intent();
            in.setAction("EXTRA_CHANGE_VOLUME");
            // The percentage is stored as an int extra under the same string that serves as the
            // action.
            in.putExtra("EXTRA_CHANGE_VOLUME", level);
            Log.d("Testing_App", String.valueOf(level));
            getApplicationContext().sendBroadcast(in);
            Log.d("Check_battery_level_all", String.valueOf(level));
        }
    }

    // The service stops once its intents are handled; the engine it bound goes with it.
    @Override
    public final void onDestroy() {
        if (tts != null) {
            tts.shutdown();
        }
        super.onDestroy();
    }
}
