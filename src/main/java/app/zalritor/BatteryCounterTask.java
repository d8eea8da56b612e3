/*
 * A timer task that, for kind 0, casts its service to BatteryService, adds one to that service's
 * lastLevel counter and logs the value it held before; any other kind does nothing.
 */
package app.zalritor;

import android.app.Service;
import android.util.Log;

import com.tornetro.smsannouncer.Services.BatteryService;

import java.util.TimerTask;

public final class BatteryCounterTask extends TimerTask {
    public final int kind;
    public final Service service;

    public BatteryCounterTask(Service service, int kind) {
        super();
        this.kind = kind;
        this.service = service;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                BatteryService batteryService = (BatteryService) this.service;
                // Post-increment: if lastLevel is 5, the log shows 5 and the field is left at 6.
                int count = batteryService.lastLevel;
                batteryService.lastLevel = count + 1;
                Log.i("PhoneCallStatesService", "=========  " + count);
                return;
            default:
                return;
        }
    }
}
