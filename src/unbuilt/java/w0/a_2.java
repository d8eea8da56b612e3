/*
 * A shared one-argument function object, b, whose f casts its argument to Context, passes it to
 * t5.f_2.f, and returns a7.l_2.a.
 */
package w0;

import android.content.Context;

import i7.l_2;

public final class a_2 extends j7.h_2 implements l_2 {
    public static final a_2 b = new a_2(1);

    @Override
    public final Object f(Object value) {
        t5.f_2.f((Context) value, "");
        return a7.l_2.a;
    }

    public a_2(int arity) {
        super(arity);
    }
}
