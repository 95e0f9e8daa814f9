package c.b.a.a;

import android.app.Activity;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import app.billing.listener.ResponseListener;

/**
 * Only c must run on the UI thread; every other method may be called from any thread.
 */
public abstract class b {

    @AnyThread
    public abstract void f(@NonNull d_2 listener);

    @AnyThread
    public abstract boolean b();

    @NonNull
    @UiThread
    public abstract f_2 c(@NonNull Activity activity,
                                                @NonNull e_2 params);

    @AnyThread
    public abstract void d(@NonNull String purchaseToken, @NonNull i_2 listener);

    @AnyThread
    public abstract void e(@NonNull k_2 params,
                                           @NonNull l_2 listener);

    @AnyThread
    public abstract void a(@NonNull a params,
                                          @NonNull ResponseListener listener);
}
