/*
 * Lazily builds, at most once per instance, an x0.d_2 from an m0_2 that gets the file producer
 * b_2, the migrations that c returns for the application context, a corruption handler and the
 * scope d. a takes its receiver as a Context and uses double-checked locking: an unlocked read of
 * the volatile f, then a recheck under lock e, so callers that race share one store.
 */
package w0;

import android.content.Context;

import i7.l_2;

import java.util.List;

import r7.y_2;

import u0.a0_2;
import u0.m0_2;

public final class c_2 {
    /**
     * Volatile, so the store written under the lock is seen completely by the unlocked read in a.
     */
    public volatile x0.d_2 f;
    public final String a;
    public final v0.a_2 b;
    public final l_2 c;
    public final y_2 d;
    public final Object e;

    public c_2(String name, v0.a_2 corruptionHandler, l_2 migrationsProvider, y_2 scope) {
        t5.f_2.f(name, "name");
        this.a = name;
        this.b = corruptionHandler;
        this.c = migrationsProvider;
        this.d = scope;
        this.e = new Object();
    }

    // Creates the store once, guarded by the lock object.
    public final x0.d_2 a(Object thisRef, n7.e_2 property) {
        Context context = (Context) thisRef;
        t5.f_2.f(context, "thisRef");
        t5.f_2.f(property, "property");
        x0.d_2 store = this.f;
        if (store == null) {
            synchronized (this.e) {
                if (this.f == null) {
                    Context applicationContext = context.getApplicationContext();
                    u0.b_2 handler = this.b;
                    l_2 provider = this.c;
                    t5.f_2.e(applicationContext, "applicationContext");
                    List list = (List) provider.f(applicationContext);
                    y_2 scope = this.d;
                    b_2 fileProducer = new b_2(applicationContext, this);
                    t5.f_2.f(list, "migrations");
                    t5.f_2.f(scope, "scope");
                    a0_2 produceFile = new a0_2(fileProducer, 1);
                    // With no handler passed in, a new androidx.work.b_2 is used instead.
                    u0.b_2 corruptionHandler = handler == null ? new androidx.work.b_2() : handler;
                    List migrations = t5.f_2.u(new u0.d_2(list, null));
                    m0_2 dataStore = new m0_2(produceFile, migrations, corruptionHandler, scope);
                    this.f = new x0.d_2(dataStore);
                }
                store = this.f;
                t5.f_2.c(store);
            }
        }
        return store;
    }
}
