/*
 * Ties a ContentObserver to the given NotificationService; the handler passed to super decides
 * which thread the change callbacks run on.
 */
package observer;

import android.database.ContentObserver;
import android.os.Handler;

import com.tornetro.smsannouncer.Services.NotificationService;

/** Watches the system settings (Settings.System) for NotificationService. */
public final class SettingsObserver extends ContentObserver {
    public final NotificationService service;

    public SettingsObserver(NotificationService service, Handler handler) {
        super(handler);
        this.service = service;
    }
}
