/*
 * Runs as a started service that watches battery state. Each start registers a receiver for
 * ACTION_BATTERY_CHANGED and schedules a once-a-second BatteryCounterTask on a fresh Timer; both
 * get this service. When the "battery_active" preference is on, onCreate first promotes the
 * service to the foreground with an ongoing notification. speak builds a new TextToSpeech engine
 * for each message, and onDestroy undoes the receiver registration and stops the timer.
 */
package com.tornetro.smsannouncer.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.callbacks.TextToSpeechInitListener;

import com.tornetro.smsannouncer.R;

import java.util.Timer;

import app.receiver.EventReceiver;

import preferences.AppPreferences;

import app.zalritor.BatteryCounterTask;

public class BatteryService extends Service {
    public int lastLevel = 0;
    public Integer lastPercent = 0;
    public int charging_count = 0;
    // receive battery changed intent
    public final EventReceiver batteryReceiver = new EventReceiver(this, 4);
    public TextToSpeech tts;
    // and launch a thread to monitor it
    public Timer timer;

    public BatteryService() {
    }

    /**
     * The message goes to the listener passed to the engine's constructor, because a TextToSpeech
     * instance cannot speak before its init callback runs. If construction throws, the error is
     * printed and swallowed and tts keeps its previous engine.
     */
    public final void speak(String message) {
        try {
            this.tts = new TextToSpeech(this, new TextToSpeechInitListener(this, message, 1));
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        SharedPreferences sharedPref = AppPreferences.getInstance(getApplicationContext()).preferences;
        // A null preferences object skips the foreground setup, and the service then runs as a
        // plain started service.
        if (sharedPref != null) {
            if (sharedPref.getBoolean("battery_active", false)) {
                // The channel must exist before a notification built on it is posted; creating it
                // again with the same ID on a later create does not add a second channel.
                String NOTIFICATION_CHANNEL_ID = "example.permanence";
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        "Background Service",
                        NotificationManager.IMPORTANCE_NONE);
                notificationChannel.setLightColor(Color.BLUE);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(notificationChannel);

                // build the foreground notification
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
                notificationBuilder.setOngoing(true);
                notificationBuilder.setContentTitle("App is running in background");
                notificationBuilder.setSmallIcon(R.drawable.ic_activate);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE);
                // The notification ID passed to startForeground must be nonzero; the ongoing
                // notification stays tied to this service while it runs in the foreground.
                startForeground(2, notificationBuilder.build());
                Log.d("PhoneCallStatesService", "if startMyOwnForeground");

            }
        }
        Log.d("checking_battery_level", "onCreate");
    }

    @Override
    public final int onStartCommand(Intent intent, int flag, int startId) {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state right after registering, not only on the next change.
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, ifilter);
        // A repeated start replaces the timer, so the earlier one is cancelled first.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        BatteryCounterTask batteryCounterTask = new BatteryCounterTask(this, 0);
        // The first run comes after a one-second delay and then repeats every 1000 ms on the
        // Timer's own background thread, not the main thread.
        timer.schedule(batteryCounterTask, 1000, 1000);
        Log.d("PhoneCallStatesService", " Count");
        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again with a null intent; the intent is not read here, so a restart takes
        // the same path.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        // Timer.cancel lets a task that is already running finish but schedules no further runs.
        unregisterReceiver(batteryReceiver);
        timer.cancel();
        super.onDestroy();
    }
}
