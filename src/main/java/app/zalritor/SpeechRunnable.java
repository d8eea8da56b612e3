/*
 * Speaks its stored text through the service's tts when run, for example when a Handler posts it
 * after a delay; the speak call passes mode 0 and no extra parameters.
 */
package app.zalritor;

import com.tornetro.smsannouncer.Services.PhoneCallStatesService;

public final class SpeechRunnable implements Runnable {
    public final int kind;
    public final PhoneCallStatesService service;
    public final String text;

    public SpeechRunnable(PhoneCallStatesService service, String text, int kind) {
        this.kind = kind;
        this.service = service;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        String text = this.text;
        PhoneCallStatesService service = this.service;
        // Both branches make the same call, so kind does not change what is spoken.
        switch (kind) {
            case 0:
                service.tts.speak(text, 0, null);
                return;
            default:
                service.tts.speak(text, 0, null);
                return;
        }
    }
}
