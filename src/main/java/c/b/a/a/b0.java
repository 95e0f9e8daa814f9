package c.b.a.a;

/**
 * Passes {@code r.m} and no list to the listener.
 */
public final class b0 implements Runnable {
    public final l_2 a;

    public b0(l_2 listener) {
        this.a = listener;
    }

    @Override
    public final void run() {
        l_2 listener = this.a;
        f_2 result = r.m;
        // Listeners must accept a null second argument from this runnable.
        listener.a(result, null);
    }
}
