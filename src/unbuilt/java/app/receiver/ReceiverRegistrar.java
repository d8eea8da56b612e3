/*
 * Registers one EventReceiver on the host's context, with a filter chosen by mode.
 * registerReceiver unregisters first, so repeated calls leave at most one receiver registered by
 * this object. unregisterReceiver tolerates a receiver the context doesn't know and clears the
 * field either way.
 */
package app.receiver;

import android.content.IntentFilter;

public abstract class ReceiverRegistrar {
    public EventReceiver receiver;
    public final WindowDelegate host;

    public ReceiverRegistrar(WindowDelegate windowBounds) {
        this.host = windowBounds;
    }

    public abstract int getMode();

    public final void registerReceiver() {
        unregisterReceiver();
        IntentFilter intentFilter;
        // Mode 0 listens for power-save changes; every other value listens for clock ticks, time
        // changes and time-zone changes.
        switch (((PowerModeMonitor) this).mode) {
            case 0 -> {
                intentFilter = new IntentFilter();
                intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
            }
            default -> {
                intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.TIME_SET");
                intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
                intentFilter.addAction("android.intent.action.TIME_TICK");
            }
        }
        if (intentFilter.countActions() == 0) {
            return;
        }
        if (this.receiver == null) {
            this.receiver = new EventReceiver(this, 0);
        }
        host.context.registerReceiver(this.receiver, intentFilter);
    }

    public final void unregisterReceiver() {
        EventReceiver batteryReceiver = this.receiver;
        if (batteryReceiver != null) {
            try {
                this.host.context.unregisterReceiver(batteryReceiver);
            } catch (IllegalArgumentException e) {
                // receiver was not registered
            }
            // Cleared even after a failed unregister, so the next registerReceiver builds a fresh
            // receiver.
            this.receiver = null;
        }
    }
}
