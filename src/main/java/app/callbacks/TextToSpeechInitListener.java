/*
 * Speaks one message once a TextToSpeech engine has finished initialising, for one of four owners
 * chosen by kind: 0 the caller activity, 1 the battery service, 2 MyService, and any other value
 * the static engine of NotificationService. For kinds 0 to 2, the context passed in must match
 * kind, because the branch casts it to reach that owner's engine field. Each branch sets UK
 * English, gives up if that language is missing or unsupported, and otherwise speaks the text with
 * queue mode 0 (QUEUE_FLUSH), replacing anything still queued.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.ContextWrapper;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.tornetro.smsannouncer.Activity.ActivityCaller;
import com.tornetro.smsannouncer.Services.BatteryService;
import com.tornetro.smsannouncer.Services.MyService;
import com.tornetro.smsannouncer.Services.NotificationService;

import java.util.Locale;

public final class TextToSpeechInitListener implements TextToSpeech.OnInitListener {

    public TextToSpeechInitListener(ContextWrapper contextWrapper, String text, int kind) {
        this.kind = kind;
        this.context = contextWrapper;
        this.message = text;
    }


    @Override
    public final void onInit(int status) {
        final ContextWrapper contextWrapper = this.context;
        final String text = this.message;
        switch (kind) {
            case 0:
                // Status 0 is TextToSpeech.SUCCESS; any other status is logged and nothing is
                // spoken.
                if (status == 0) {
                    // The engine is read from the activity's field, so that field must already
                    // hold the engine whose initialisation is being reported.
                    int language = ((ActivityCaller) contextWrapper).textToSpeech.setLanguage(Locale.UK);
                    // -1 and -2 are LANG_MISSING_DATA and LANG_NOT_SUPPORTED; any other result,
                    // including the country-specific availability codes, lets speech go ahead.
                    if (language == -1 || language == -2) {
                        Log.e("TTS Error", "This language is not supported");

                        return;
                    } else {
                        // Runtime exceptions, plus the listed errors, from speak are printed and
                        // swallowed, so a failed announcement does not end the caller screen.
                        try {
                            ((ActivityCaller) contextWrapper).textToSpeech.speak(text, 0, null, "utteranceId");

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
                } else {
                    Log.e("TTS Error", "Initialization Failed!");

                    return;
                }

                return;
            case 1:
                // Same steps as kind 0, but on the battery service's engine, and exceptions from
                // speak are not caught here.
                if (status == 0) {
                    int language2 = ((BatteryService) contextWrapper).tts.setLanguage(Locale.UK);
                    if (language2 == -1 || language2 == -2) {
                        Log.e("TTS Error", "This language is not supported");

                        return;
                    } else {

                        ((BatteryService) contextWrapper).tts.speak(text, 0, null, "utteranceId");
                        if (text.equals("")) {
                        }
                    }
                } else {
                    Log.e("TTS Error", "Initialization Failed!");

                    return;
                }

                return;
            case 2:
                // Same steps again, on MyService's engine field.
                if (status == 0) {
                    int language3 = ((MyService) contextWrapper).tts.setLanguage(Locale.UK);
                    if (language3 == -1 || language3 == -2) {
                        Log.e("TTS Error", "This language is not supported");

                        return;
                    } else {

                        ((MyService) contextWrapper).tts.speak(text, 0, null, "utteranceId");
                        if (text.equals("")) {
                        }
                    }
                } else {
                    Log.e("TTS Error", "Initialization Failed!");

                    return;
                }

                return;
            default:
                if (status == 0) {

                    // This branch reads the static engine of NotificationService, ignores the
                    // context, and logs nothing when initialisation or the language check fails.
                    int language4 = NotificationService.tts.setLanguage(Locale.UK);
                    if (language4 == -1 || language4 == -2) {
                    } else {

                        NotificationService.tts.speak(text, 0, null, "utteranceId");
                        if (text.equals("")) {
                        }
                    }
                }

        }
    }

    /**
     * Chooses which owner's engine speaks; values other than 0 to 2 use NotificationService.
     */
    public final int kind;
    /**
     * Must be an ActivityCaller, BatteryService or MyService when kind is 0, 1 or 2 respectively,
     * otherwise the cast throws.
     */
    public final ContextWrapper context;
    /**
     * Text handed to speak unchanged once the engine is ready.
     */
    public final String message;
}
