package app.zalritor;

import android.os.Handler;

import com.tornetro.smsannouncer.Services.PhoneCallStatesService;

public final class DelayedSpeechRunnable implements Runnable {
    public final int delayMillis;
    public final PhoneCallStatesService service;
    public final String text;
    public final String secondText;
    public final String thirdText;

    public DelayedSpeechRunnable(PhoneCallStatesService service, String text, String secondText, String thirdText, int delayMillis) {
        this.service = service;
        this.text = text;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.delayMillis = delayMillis;
    }

    // Speaks the first text, then schedules the follow-up after the delay: the second text, and
    // the third (when there is one) after another delay.
    @Override // java.lang.Runnable
    public final void run() {
        this.service.tts.speak(this.text, 0, null);
        this.service.handler.postDelayed(this.thirdText == null ? new SpeechRunnable(this.service, this.secondText, 1)
                : new DelayedSpeechRunnable(this.service, this.secondText, this.thirdText, null, this.delayMillis), this.delayMillis);
    }
}
