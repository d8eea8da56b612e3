package com.tornetro.smsannouncer.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.app.NotificationCompat;

import com.tornetro.smsannouncer.R;

import java.util.Locale;

import app.zalritor.CallStateListener;
import app.zalritor.DelayedSpeechRunnable;
import app.zalritor.FlashThread;
import app.zalritor.SpeechRunnable;

import preferences.AppPreferences;

/**
 * The caller announcer. While it runs (in the foreground, with a notification) it listens to the
 * phone's call state through CallStateListener: when a call rings it says the before-text, the
 * caller's contact name and the after-text, as many times and as far apart as the caller screen
 * says, and blinks the camera light when the flash alert screen's incoming-call switch is on.
 * Answering or ending the call stops it.
 */
public class PhoneCallStatesService extends Service {
    public static final String CHANNEL_ID = "caller_announcer";
    public static final int NOTIFICATION_ID = 1;

    // True from the moment a call is answered until the phone is idle again.
    public static boolean callActive = false;
    public boolean speaking = false;
    public Thread speakThread;
    public TextToSpeech tts;
    // True when the ringer was set to vibrate as the call came in; the call is then announced
    // only when the caller screen's vibrate switch is on.
    public boolean extendedAnnounce = false;
    public boolean outgoing = false;
    // Seconds between two announcements of one call, and how many times it is announced.
    public int delay = 1;
    public int repeat = 1;
    // Runs the announcements that wait for their turn; emptied when the call is answered or ends.
    public final Handler handler = new Handler(Looper.getMainLooper());
    public CallStateListener callStateListener;
    public FlashThread flashThread;
    public boolean torchOn = false;

    public PhoneCallStatesService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(this, status -> {
            if (status == TextToSpeech.SUCCESS) {
                tts.setLanguage(Locale.UK);
            }
        });
        callStateListener = new CallStateListener(this);
        try {
            ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            // Without READ_PHONE_STATE no call is heard.
            e.printStackTrace();
        }
    }

    // Screens start the service with startForegroundService, so every start goes to the foreground.
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, buildNotification());
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
                .listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        resetState();
        tts.shutdown();
        super.onDestroy();
    }

    public Notification buildNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.caller_channel), NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_incoming_call)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.caller_service_running))
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .build();
    }

    /**
     * Called first when a call rings, with the outgoing flag as it stands. The ringer mode is read
     * here: in vibrate mode extendedAnnounce is set.
     */
    public void setOutgoing(boolean outgoing) {
        this.outgoing = outgoing;
        this.extendedAnnounce = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode()
                == AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * Called when a call rings, before it is announced: what an earlier call left (announcements
     * still waiting, a blinking light) is cleared, and the camera light blinks BlinkTime times when
     * setIncoming (the flash alert screen's incoming-call switch) is on.
     */
    public void clearNotifications() {
        resetState();
        SharedPreferences prefs = AppPreferences.getInstance(getApplicationContext()).preferences;
        if (prefs != null && prefs.getBoolean("setIncoming", false)) {
            int blinks;
            try {
                blinks = Integer.parseInt(prefs.getString("BlinkTime", "1").trim());
            } catch (NumberFormatException e) {
                blinks = 1;
            }
            flashThread = new FlashThread(this, blinks, 100, 1);
            flashThread.start();
        }
    }

    public void setDelay(int seconds) {
        this.delay = seconds;
    }

    // The "volume" of an announcement is how many times it is said (time_TextCompelete).
    public void setVolume(int times) {
        this.repeat = times;
    }

    // Drops the announcements still waiting, stops the light and silences the engine.
    public void resetState() {
        handler.removeCallbacksAndMessages(null);
        if (flashThread != null) {
            flashThread.interrupt();
        }
        if (tts != null) {
            tts.stop();
        }
    }

    public void stopSpeech() {
        speaking = false;
        if (tts != null) {
            tts.stop();
        }
    }

    // In vibrate mode the call is announced only when the vibrate switch is on.
    public void announceWithNumber(boolean vibrate, String number, boolean announceUnknown, String unknownText,
            String before, String after) {
        if (vibrate) {
            announce(number, announceUnknown, unknownText, before, after);
        }
    }

    /**
     * Says before-text, name and after-text. A number that is no contact is said as the
     * unknown-number text, or as the number when that text is empty, and only when the
     * unknown-number switch is on.
     */
    public void announce(String number, boolean announceUnknown, String unknownText, String before, String after) {
        String name = contactName(number);
        if (name == null) {
            if (!announceUnknown) {
                return;
            }
            name = unknownText != null && !unknownText.trim().isEmpty() ? unknownText : number;
        }
        StringBuilder message = new StringBuilder();
        for (String part : new String[]{before, name, after}) {
            if (part != null && !part.trim().isEmpty()) {
                message.append(message.length() > 0 ? " " : "").append(part.trim());
            }
        }
        String text = message.toString();
        // One, two or three announcements, delay seconds apart.
        Runnable announcement = repeat <= 1 ? new SpeechRunnable(this, text, 0)
                : new DelayedSpeechRunnable(this, text, text, repeat >= 3 ? text : null, delay * 1000);
        speaking = true;
        speakThread = new Thread(announcement);
        speakThread.start();
    }

    // The contact's display name for the number, or null when it is no contact.
    public String contactName(String number) {
        if (number == null || number.trim().isEmpty()) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // Without READ_CONTACTS the lookup fails and the caller counts as unknown.
            e.printStackTrace();
        }
        return null;
    }

    public void toggleTorch() {
        if (torchOn) {
            turnTorchOff();
        } else {
            turnTorchOn();
        }
    }

    public void turnTorchOn() {
        setTorch(true);
    }

    public void turnTorchOff() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        try {
            CameraManager camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            camManager.setTorchMode(camManager.getCameraIdList()[0], on);
            torchOn = on;
        } catch (CameraAccessException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
