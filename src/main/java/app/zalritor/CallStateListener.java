/*
 * Turns telephony call-state changes into actions on a PhoneCallStatesService. When the phone
 * rings, it applies the saved delay and volume. If announcements are enabled in AppPreferences, it
 * then reads the announcement flags and texts from the same preferences and passes them with the
 * caller's number to announce, or to announceWithNumber when extendedAnnounce is set. Off-hook
 * sets the static callActive flag and cuts off any speech in progress; idle resets the service
 * and, when enabled, clears callActive. Each exception type caught below is printed and not
 * rethrown, so those failures stay inside the callback.
 */
package app.zalritor;

import android.content.ActivityNotFoundException;
import android.content.SharedPreferences;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.tornetro.smsannouncer.Services.PhoneCallStatesService;

import preferences.AppPreferences;

public final class CallStateListener extends PhoneStateListener {
    public final PhoneCallStatesService service;

    public CallStateListener(PhoneCallStatesService phoneCallStatesService) {
        super();
        this.service = phoneCallStatesService;
    }

    @Override // android.telephony.PhoneStateListener
    public final void onCallStateChanged(int state, String phoneNumber) {
        PhoneCallStatesService phoneCallStatesService = this.service;
        try {
            // States other than idle, ringing and off-hook reach the return below and are ignored.
            if (state != TelephonyManager.CALL_STATE_IDLE) {
                if (state != TelephonyManager.CALL_STATE_RINGING) {
                    if (state != TelephonyManager.CALL_STATE_OFFHOOK) {
                        return;
                    }
                    // Off-hook: stop any announcement in progress.
                    PhoneCallStatesService.callActive = true;
                    // resetState runs before the speech check, so the service is reset on every
                    // off-hook even when nothing is being spoken.
                    phoneCallStatesService.resetState();
                    // callActive was just set to true, so speaking decides whether speech is cut
                    // off; the speaking thread is interrupted first and the speech then stopped.
                    if (PhoneCallStatesService.callActive && phoneCallStatesService.speaking) {
                        phoneCallStatesService.speakThread.interrupt();
                        phoneCallStatesService.stopSpeech();
                        return;
                    }
                    return;
                }
                // Ringing: announce the caller with the saved settings.
                phoneCallStatesService.setOutgoing(phoneCallStatesService.outgoing);
                phoneCallStatesService.clearNotifications();
                // Delay and volume are pushed to the service on every ring, before the enabled
                // check, so they are applied even when the announcement is then skipped.
                phoneCallStatesService.setDelay(AppPreferences.get(phoneCallStatesService.getApplicationContext()).getDelay());
                phoneCallStatesService.setVolume(AppPreferences.get(phoneCallStatesService.getApplicationContext()).getVolume());
                if (AppPreferences.get(phoneCallStatesService.getApplicationContext()).isEnabled()) {
                    // The extended path differs only by also reading the vibrate flag and passing
                    // it first.
                    if (phoneCallStatesService.extendedAnnounce) {
                        SharedPreferences vibratePrefs = AppPreferences.get(phoneCallStatesService.getApplicationContext()).prefs;
                        // Each read checks prefs for null: booleans then fall back to false, while
                        // strings become null instead of the empty default used when prefs exists.
                        boolean vibrate = vibratePrefs != null ? vibratePrefs.getBoolean("vibrate", false) : false;
                        SharedPreferences unknownPrefs = AppPreferences.get(phoneCallStatesService.getApplicationContext()).prefs;
                        boolean announceUnknown = unknownPrefs != null ? unknownPrefs.getBoolean("UnknownNumber", false) : false;
                        SharedPreferences unknownTextPrefs = AppPreferences.get(phoneCallStatesService.getApplicationContext()).prefs;
                        String unknownText = unknownTextPrefs != null ? unknownTextPrefs.getString("UnknownNumber_box_edit_text", "") : null;
                        SharedPreferences beforePrefs = AppPreferences.get(phoneCallStatesService.getApplicationContext()).prefs;
                        String textBefore = beforePrefs != null ? beforePrefs.getString("text_before_edit_text", "") : null;
                        SharedPreferences afterPrefs = AppPreferences.get(phoneCallStatesService.getApplicationContext()).prefs;
                        // Argument order is vibrate, number, unknown-number flag, unknown-number
                        // text, text before, text after; announce below takes the same list
                        // without vibrate.
                        phoneCallStatesService.announceWithNumber(vibrate, phoneNumber, announceUnknown, unknownText, textBefore, afterPrefs != null ? afterPrefs.getString("text_after_edit_text", "") : null);
                        return;
                    }
                    SharedPreferences unknownPrefs = AppPreferences.get(phoneCallStatesService.getApplicationContext()).prefs;
                    boolean announceUnknown = unknownPrefs != null ? unknownPrefs.getBoolean("UnknownNumber", false) : false;
                    SharedPreferences unknownTextPrefs = AppPreferences.get(phoneCallStatesService.getApplicationContext()).prefs;
                    String unknownText = unknownTextPrefs != null ? unknownTextPrefs.getString("UnknownNumber_box_edit_text", "") : null;
                    SharedPreferences beforePrefs = AppPreferences.get(phoneCallStatesService.getApplicationContext()).prefs;
                    String textBefore = beforePrefs != null ? beforePrefs.getString("text_before_edit_text", "") : null;
                    SharedPreferences afterPrefs = AppPreferences.get(phoneCallStatesService.getApplicationContext()).prefs;
                    phoneCallStatesService.announce(phoneNumber, announceUnknown, unknownText, textBefore, afterPrefs != null ? afterPrefs.getString("text_after_edit_text", "") : null);
                    return;
                }
                // Disabled: nothing is announced, but the delay and volume set above stay applied.
                return;
            }
            // Idle
            phoneCallStatesService.resetState();
            if (AppPreferences.get(phoneCallStatesService.getApplicationContext()).isEnabled()) {
                PhoneCallStatesService.callActive = false;
                phoneCallStatesService.resetState();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ClassCastException e2) {
            e2.printStackTrace();
        } catch (ActivityNotFoundException e3) {
            e3.printStackTrace();
        } catch (SecurityException e4) {
            e4.printStackTrace();
        } catch (IllegalArgumentException e5) {
            e5.printStackTrace();
        } catch (NoSuchMethodError e6) {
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
