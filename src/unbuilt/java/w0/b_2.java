/*
 * A zero-argument producer whose g returns the File for the store named by the c_2 it holds, under
 * the application's files directory; c_2 gives an instance of it to a0_2 when building the store.
 */
package w0;

import android.content.Context;

import java.io.File;

public final class b_2 extends j7.h_2 implements i7.a_2 {
    public final Context b;
    public final c_2 c;

    public b_2(Context context, c_2 delegate) {
        super(0);
        this.b = context;
        this.c = delegate;
    }

    // Builds the preferences file inside the app's datastore folder.
    @Override
    public final Object g() {
        Context context = this.b;
        t5.f_2.e(context, "applicationContext");
        String name = this.c.a;
        t5.f_2.f(name, "name");
        String fileName = t5.f_2.G(".preferences_pb", name);
        t5.f_2.f(fileName, "fileName");
        return new File(context.getApplicationContext().getFilesDir(), t5.f_2.G(fileName, "datastore/"));
    }
}
