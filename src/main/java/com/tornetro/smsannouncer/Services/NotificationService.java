/*
 * Listens to posted notifications and announces new messages by speech and, optionally, by
 * blinking the camera torch. onNotificationPosted takes notifications from the package stored as
 * "package_name", or otherwise from WhatsApp, and drops status, summary, media and call
 * notifications. It records in titleIsNumber and vibrateMode what the speaking methods read next.
 * Silent ringer mode only flashes; otherwise startFlashing runs and speakMessage or
 * speakMessageWithVibration turns the title, the text and four preference flags into a sentence
 * for speakText. A settings observer is registered in onCreate and removed in onDestroy, and
 * torchOn lets toggleTorch alternate the torch.
 */
package com.tornetro.smsannouncer.Services;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.speech.tts.TextToSpeech;

import app.callbacks.TextToSpeechInitListener;

import com.tornetro.smsannouncer.Main.Myapp;

import helper.PrefHelper;

import observer.SettingsObserver;

import preferences.AppPreferences;

import app.zalritor.FlashThread;

import app.intent.AppHelper;

@SuppressLint({"NewApi", "OverrideAbstract"})
public class NotificationService extends NotificationListenerService {
    // Static, so a single engine reference is shared by all instances; each speakText call
    // replaces it with a new engine.
    public static TextToSpeech tts;
    // startFlashing replaces this with a new thread on each call, since a Thread object cannot be
    // started twice.
    public FlashThread flashThread;
    // Holds the torch state as this class last set it; it changes only after setTorchMode
    // succeeds, so toggleTorch works from the last successful switch.
    public boolean torchOn = false;
    // Set from the ringer mode of the latest notification and read right after it to choose
    // between the two speaking methods.
    public boolean vibrateMode = false;
    // set when the notification title looks like a phone number
    public boolean titleIsNumber = false;
    // Registered in onCreate and removed in onDestroy; it stays null if its construction threw.
    public SettingsObserver volumeObserver;
    // Handled as a second source: notifications from this package reach the WhatsApp branch only
    // when it is not the package stored as "package_name".
    public final String whatsAppPackage = "com.whatsapp";

    // Watch system settings for changes
    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            // Handler() binds to the looper of the thread running onCreate, the main thread, so
            // the observer's callbacks are delivered there.
            this.volumeObserver = new SettingsObserver(this, new Handler());
            ContentResolver contentResolver = getApplicationContext().getContentResolver();
            Uri uriSmsURI = android.provider.Settings.System.CONTENT_URI;
            // With notifyForDescendants set to true, a change to any single setting under
            // Settings.System notifies the observer, not only a change to the table URI itself.
            contentResolver.registerContentObserver(uriSmsURI, true, this.volumeObserver);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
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
    public final void onDestroy() {
        // Pairs with the registration in onCreate; without it the resolver would keep notifying an
        // observer whose service is gone.
        getApplicationContext().getContentResolver().unregisterContentObserver(this.volumeObserver);
        super.onDestroy();
    }

    public final void speakText(String message_content) {
        try {
            tts = new TextToSpeech(this, new TextToSpeechInitListener(this, message_content, 3));
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNotificationPosted(StatusBarNotification service_notification) {
        String packageName;
        String title;
        String text;
        super.onNotificationPosted(service_notification);
        packageName = service_notification.getPackageName();
        boolean setSMSEnabled;
        boolean setVibrate;
        boolean setUnknown;
        boolean setReadContent;
        // One lookup decides the branch: a null preferences object makes the comparison against
        // null false, so the notification falls through to the WhatsApp check.
        SharedPreferences sharedPref = AppPreferences.getInstance(getApplicationContext()).preferences;
        if (packageName.equals(sharedPref != null ? sharedPref.getString("package_name", "") : null)) {
            try {
                // Bundle.getString returns null for a missing title or text; the equals and
                // contains calls below then throw NullPointerException, which is caught below and
                // ends handling of that notification.
                BaseBundle extras = service_notification.getNotification().extras;
                title = extras.getString("android.title");
                text = extras.getString("android.text");
                // Skips the messaging app's own running-status notification and any summary that
                // mentions new messages instead of naming a single sender.
                if (!title.equals(" Messaging is running") && !text.equals("Tap for more information or to stop the app.")) {
                    if (text.contains("new messages") || title.contains("new messages")) {
                        return;
                    }
                    // The regex must match the whole title. "5551234" sets the flag; "12" does
                    // not, because titles of two characters or fewer are excluded; "Ann" does not.
                    if (!title.matches("[0-9]+") || title.length() <= 2) {
                        this.titleIsNumber = false;
                    } else {
                        this.titleIsNumber = true;
                    }
                    // In silent mode the light may still blink, but nothing is spoken.
                    switch (((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode()) {
                        case AudioManager.RINGER_MODE_SILENT:
                            startFlashing();
                            return;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            this.vibrateMode = true;
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                            this.vibrateMode = false;
                            break;

                    }
                    // Flashing runs in both the vibrate and the normal mode, whether or not
                    // anything is then spoken.
                    startFlashing();
                    PrefHelper sharedPref1 = Myapp.prefs;
                    SharedPreferences sharedPref2 = AppPreferences.getInstance(AppHelper.getApp()).preferences;
                    // Each flag falls back to false when preferences are missing or the key is
                    // unset, and a false SmsActive silences both speaking paths.
                    setSMSEnabled = sharedPref2 != null
                            ? sharedPref2.getBoolean("SmsActive", false)
                            : false;
                    SharedPreferences sharedPref3 = AppPreferences.getInstance(AppHelper.getApp()).preferences;
                    setVibrate = sharedPref3 != null
                            ? sharedPref3.getBoolean("vibrate1", false)
                            : false;
                    SharedPreferences sharedPref4 = AppPreferences.getInstance(AppHelper.getApp()).preferences;
                    setUnknown = sharedPref4 != null
                            ? sharedPref4.getBoolean("UnknownNumber1", false)
                            : false;
                    SharedPreferences sharedPref5 = AppPreferences.getInstance(AppHelper.getApp()).preferences;
                    setReadContent = sharedPref5 != null
                            ? sharedPref5.getBoolean("read_message_content", false)
                            : false;
                    // The vibrate path speaks only if the "vibrate1" preference is also on.
                    if (this.vibrateMode) {
                        speakMessageWithVibration(title, text, setSMSEnabled, setVibrate, setUnknown, setReadContent);
                    } else {
                        speakMessage(setSMSEnabled, setUnknown, setReadContent, title, text);
                    }
                } else {
                    return;
                }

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
            // A notification from the stored package never reaches the WhatsApp branch, even when
            // that package is WhatsApp itself.
            return;

        } else {


            if (packageName.equals(this.whatsAppPackage)) {
                try {
                    BaseBundle extras = service_notification.getNotification().extras;
                    title = extras.getString("android.title");
                    text = extras.getString("android.text");
                    // Only individual chat messages pass. The bare WhatsApp title, titles with a
                    // colon, photo, pdf and audio attachments, call and missed-call states, and
                    // web-session or new-message status texts are all dropped. Matching is
                    // case-sensitive substring search on English wording.
                    if (!title.equals("WhatsApp") && !title.contains(":") && !text.contains("Photo") && !text.contains(".pdf") && !title.contains("WhatsApp Web") && !text.contains("WhatsApp Web is currently active") && !text.contains("new messages") && !text.contains(".mp3") && !text.contains(".wav") && !text.contains("Checking for new messages") && !text.contains("Missed voice call") && !text.contains("missed calls") && !text.contains("missed voice calls") && !text.contains("Missed video call") && !text.contains("missed video calls") && !text.contains("Ringing…") && !text.contains("Calling…")) {
                        if (!title.matches("[0-9]+") || title.length() <= 2) {
                            this.titleIsNumber = false;
                        } else {
                            this.titleIsNumber = true;
                        }
                        // getRingerMode returns one of the three modes, so vibrateMode is set on
                        // every path that continues past the switch.
                        switch (((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode()) {
                            case AudioManager.RINGER_MODE_SILENT:
                                startFlashing();
                                return;
                            case AudioManager.RINGER_MODE_VIBRATE:
                                this.vibrateMode = true;
                                break;
                            case AudioManager.RINGER_MODE_NORMAL:
                                this.vibrateMode = false;
                                break;

                        }
                        startFlashing();
                        PrefHelper sharedPref6 = Myapp.prefs;
                        // The four flags come from AppPreferences accessor methods here and are
                        // passed to the speaking methods in the same argument positions as the
                        // raw-key flags in the branch above.
                        boolean isSmsActive = AppPreferences.getInstance(AppHelper.getApp()).isSmsActive();
                        boolean setVibrate1 = AppPreferences.getInstance(AppHelper.getApp()).isVibrate();
                        boolean isUnknownNumber = AppPreferences.getInstance(AppHelper.getApp()).isUnknownNumber();
                        boolean isReadContent = AppPreferences.getInstance(AppHelper.getApp()).isReadContent();
                        if (this.vibrateMode) {
                            speakMessageWithVibration(title, text, isSmsActive, setVibrate1, isUnknownNumber, isReadContent);
                        } else {
                            speakMessage(isSmsActive, isUnknownNumber, isReadContent, title, text);
                        }
                    } else {
                        return;
                    }
                } catch (ArrayIndexOutOfBoundsException e2) {
                    e2.printStackTrace();
                } catch (NoSuchMethodError e3) {
                    e3.printStackTrace();
                } catch (ClassCastException e4) {
                    e4.printStackTrace();
                } catch (ActivityNotFoundException e5) {
                    e5.printStackTrace();
                } catch (SecurityException e6) {
                    e6.printStackTrace();
                } catch (IllegalArgumentException e7) {
                    e7.printStackTrace();
                } catch (NullPointerException e8) {
                    e8.printStackTrace();
                } catch (OutOfMemoryError e9) {
                    e9.printStackTrace();
                } catch (IndexOutOfBoundsException e10) {
                    e10.printStackTrace();
                } catch (RuntimeException e11) {
                    e11.printStackTrace();
                }

            }
        }

    }

    // Normal-ring path; nothing is spoken unless setSMSEnabled. For a numeric title, setUnknown
    // decides whether the number is read, and with neither setUnknown nor setReadContent nothing
    // is said. A non-numeric title is always read, with the text added when setReadContent is on.
    // Parts are joined with spaces: title "Ann" and text "Hi" give "message from Ann Hi".
    public final void speakMessage(boolean setSMSEnabled, boolean setUnknown, boolean setReadContent, String title, String text) {
        if (setSMSEnabled) {
            if (this.titleIsNumber) {
                // Cleared as soon as the numeric case is taken, before any of the early returns
                // below.
                this.titleIsNumber = false;
                if (setUnknown) {
                    if (setReadContent) {
                        speakText("message from " + title + " " + text);
                        return;
                    } else {
                        speakText("message from " + title);
                        return;
                    }
                } else if (setReadContent) {
                    // Without setUnknown the number is withheld: title "5551234" with text "Hi" is
                    // read as "message from Hi".
                    speakText("message from " + text);
                    return;
                } else {
                    return;
                }
            } else if (setReadContent) {
                speakText("message from " + title + " " + text);
            } else {
                speakText("message from " + title);
            }
        }
    }

    // Builds the same sentences as speakMessage but speaks only when setVibrate is also true; with
    // setVibrate off nothing is said and titleIsNumber stays set. Note that title and text come
    // first in this parameter list.
    public final void speakMessageWithVibration(String title, String text, boolean setSMSEnabled, boolean setVibrate, boolean setUnknown, boolean setReadContent) {
        if (setSMSEnabled) {
            if (setVibrate) {
                if (this.titleIsNumber) {
                    this.titleIsNumber = false;
                    if (setUnknown) {
                        if (setReadContent) {
                            speakText("message from " + title + " " + text);
                            return;
                        } else {
                            speakText("message from " + title);
                            return;
                        }
                    } else if (setReadContent) {
                        // Here too, a numeric title without setUnknown drops the number, so
                        // "5551234" with text "Hi" becomes "message from Hi".
                        speakText("message from " + text);
                        return;
                    } else {
                        return;
                    }
                } else if (setReadContent) {
                    speakText("message from " + title + " " + text);
                } else {
                    speakText("message from " + title);
                }
            }
        }
    }

    // Gated by the "setIncomingSMS" preference; a missing preferences object or an unset key means
    // no flashing. Any exception while creating or starting the thread is printed and swallowed.
    public final void startFlashing() {
        SharedPreferences sharedPref = AppPreferences.getInstance(getApplicationContext()).preferences;
        if (sharedPref != null) {
            if (sharedPref.getBoolean("setIncomingSMS", false)) {
                try {
                    createFlashThread();
                    this.flashThread.start();
                    return;
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodError e2) {
                    e2.printStackTrace();
                } catch (ClassCastException e3) {
                    e3.printStackTrace();
                } catch (ActivityNotFoundException e4) {
                    e4.printStackTrace();
                } catch (SecurityException e5) {
                    e5.printStackTrace();
                } catch (IllegalArgumentException e6) {
                    e6.printStackTrace();
                } catch (NullPointerException e7) {
                    e7.printStackTrace();
                } catch (OutOfMemoryError e8) {
                    e8.printStackTrace();
                } catch (IndexOutOfBoundsException e9) {
                    e9.printStackTrace();
                } catch (RuntimeException e10) {
                    e10.printStackTrace();
                }
            }
        }
    }

    public final void createFlashThread() {
        this.flashThread = new FlashThread(this, 2, 100, 0);
    }

    // Chooses the action from torchOn, the last state this class set, so successive calls
    // alternate on, off, on.
    public final void toggleTorch() {
        if (!this.torchOn) {
            try {
                turnTorchOn();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NoSuchMethodError e2) {
                e2.printStackTrace();
            } catch (ClassCastException e3) {
                e3.printStackTrace();
            } catch (ActivityNotFoundException e4) {
                e4.printStackTrace();
            } catch (SecurityException e5) {
                e5.printStackTrace();
            } catch (IllegalArgumentException e6) {
                e6.printStackTrace();
            } catch (NullPointerException e7) {
                e7.printStackTrace();
            } catch (OutOfMemoryError e8) {
                e8.printStackTrace();
            } catch (IndexOutOfBoundsException e9) {
                e9.printStackTrace();
            } catch (RuntimeException e10) {
                e10.printStackTrace();
            }
        } else {
            try {
                turnTorchOff();
            } catch (ArrayIndexOutOfBoundsException e2) {
                e2.printStackTrace();
            } catch (NoSuchMethodError e3) {
                e3.printStackTrace();
            } catch (ClassCastException e4) {
                e4.printStackTrace();
            } catch (ActivityNotFoundException e5) {
                e5.printStackTrace();
            } catch (SecurityException e6) {
                e6.printStackTrace();
            } catch (IllegalArgumentException e7) {
                e7.printStackTrace();
            } catch (NullPointerException e8) {
                e8.printStackTrace();
            } catch (OutOfMemoryError e9) {
                e9.printStackTrace();
            } catch (IndexOutOfBoundsException e10) {
                e10.printStackTrace();
            } catch (RuntimeException e11) {
                e11.printStackTrace();
            }
        }
    }

    public final void turnTorchOn() {
        // "camera" is the service name behind Context.CAMERA_SERVICE.
        CameraManager camManager = (CameraManager) getSystemService("camera");
        try {
            // Uses the first camera ID the system lists. On a device with no cameras the array is
            // empty, and index 0 throws ArrayIndexOutOfBoundsException, which is caught and leaves
            // torchOn false.
            camManager.setTorchMode(camManager.getCameraIdList()[0], true);
            // Set only after setTorchMode returns, so a failed call leaves the flag at its
            // previous state.
            this.torchOn = true;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e2) {
            e2.printStackTrace();
        } catch (NoSuchMethodError e3) {
            e3.printStackTrace();
        } catch (ClassCastException e4) {
            e4.printStackTrace();
        } catch (ActivityNotFoundException e5) {
            e5.printStackTrace();
        } catch (SecurityException e6) {
            e6.printStackTrace();
        } catch (IllegalArgumentException e7) {
            e7.printStackTrace();
        } catch (NullPointerException e8) {
            e8.printStackTrace();
        } catch (OutOfMemoryError e9) {
            e9.printStackTrace();
        } catch (IndexOutOfBoundsException e10) {
            e10.printStackTrace();
        } catch (RuntimeException e11) {
            e11.printStackTrace();
        }
    }

    public final void turnTorchOff() {
        CameraManager camManager = (CameraManager) getSystemService("camera");
        try {
            // Uses the same first camera as turnTorchOn; torchOn stays true if switching off
            // fails, so the next toggle tries to turn the torch off again.
            camManager.setTorchMode(camManager.getCameraIdList()[0], false);
            this.torchOn = false;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e2) {
            e2.printStackTrace();
        } catch (NoSuchMethodError e3) {
            e3.printStackTrace();
        } catch (ClassCastException e4) {
            e4.printStackTrace();
        } catch (ActivityNotFoundException e5) {
            e5.printStackTrace();
        } catch (SecurityException e6) {
            e6.printStackTrace();
        } catch (IllegalArgumentException e7) {
            e7.printStackTrace();
        } catch (NullPointerException e8) {
            e8.printStackTrace();
        } catch (OutOfMemoryError e9) {
            e9.printStackTrace();
        } catch (IndexOutOfBoundsException e10) {
            e10.printStackTrace();
        } catch (RuntimeException e11) {
            e11.printStackTrace();
        }
    }
}
