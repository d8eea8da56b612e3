package app.zalritor;

import com.tornetro.smsannouncer.Services.NotificationService;
import com.tornetro.smsannouncer.Services.PhoneCallStatesService;

import java.util.function.BooleanSupplier;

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
        Runnable toggle;
        Runnable turnOff;
        BooleanSupplier lit;
        if (kind == 1) {
            PhoneCallStatesService service = (PhoneCallStatesService) owner;
            toggle = service::toggleTorch;
            turnOff = service::turnTorchOff;
            lit = () -> service.torchOn;
        } else {
            NotificationService service = (NotificationService) owner;
            toggle = service::toggleTorch;
            turnOff = service::turnTorchOff;
            lit = () -> service.torchOn;
        }
        try {
            for (int i = 0; i < blinks * 2; i++) {
                toggle.run();
                Thread.sleep(delayMillis);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (lit.getAsBoolean()) {
                turnOff.run();
            }
        }
    }
}
