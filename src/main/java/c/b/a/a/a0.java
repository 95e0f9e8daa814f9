package c.b.a.a;

import com.google.android.gms.internal.play_billing.zzp;

/**
 * Passes {@code r.m} and {@code zzp.zzg()} to the listener.
 */
public final class a0 implements Runnable {
    public final i_2 a;

    public a0(i_2 listener) {
        this.a = listener;
    }

    @Override
    public final void run() {
        // Each run calls the listener once, without a null check.
        i_2 listener = a;
        f_2 result = r.m;

        listener.a(result, zzp.zzg());
    }
}
