package app.zalritor;

import com.tornetro.smsannouncer.Services.NotificationService;
import com.tornetro.smsannouncer.Services.PhoneCallStatesService;

/**
 * Blinks the camera light for an alert: `blinks` times on and off, `delayMillis` apart, and leaves
 * it off. The owner switches the light; kind 0 is NotificationService (a message came in), kind 1
 * PhoneCallStatesService (a call rings).
 */
public final class FlashThread extends Thread {
    public final Object owner;
    public final int blinks;
    public final long delayMillis;
    public final int kind;

    public FlashThread(Object owner, int blinks, int delayMillis, int kind) {
        this.owner = owner;
        this.blinks = blinks;
        this.delayMillis = delayMillis;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            blinkForCall((PhoneCallStatesService) owner);
            return;
        }
        NotificationService service = (NotificationService) owner;
        try {
            for (int i = 0; i < blinks * 2; i++) {
                service.toggleTorch();
                Thread.sleep(delayMillis);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (service.torchOn) {
                service.turnTorchOff();
            }
        }
    }

    private void blinkForCall(PhoneCallStatesService service) {
        try {
            for (int i = 0; i < blinks * 2; i++) {
                service.toggleTorch();
                Thread.sleep(delayMillis);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (service.torchOn) {
                service.turnTorchOff();
            }
        }
    }
}
