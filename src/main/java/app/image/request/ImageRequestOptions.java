package app.image.request;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import c.c.a.f_2;
import c.c.a.m.o_2;
import c.c.a.m.t;
import c.c.a.m.v.k_2;
import c.c.a.m.x.c.m_2;
import c.c.a.q.a;
import c.c.a.q.g_2;

/**
 * Every override casts the superclass result to ImageRequestOptions, so a call that returns some
 * other type fails here with ClassCastException instead of further along a chain.
 */
public final class ImageRequestOptions extends g_2 implements Cloneable {
    @Override
    @CheckResult
    @NonNull
    public a D(boolean enabled) {
        return (ImageRequestOptions) super.D(enabled);
    }

    @CheckResult
    @NonNull
    public ImageRequestOptions applyOptions(@NonNull a<?> options) {
        // Typed entry point for a(options). ImageRequestManager.q uses it to copy foreign options
        // into a new ImageRequestOptions.
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    @CheckResult
    @NonNull
    public a a(@NonNull a options) {
        return (ImageRequestOptions) super.a(options);
    }

    @Override
    @NonNull
    public a b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    @CheckResult
    @NonNull
    public a c() {
        return (ImageRequestOptions) super.c();
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // Delegates to d_6 instead of Object.clone, so clone() and d_6() return the same kind of
        // result.
        return (ImageRequestOptions) super.d_6();
    }

    @Override
    @CheckResult
    public a d_6() {
        return (ImageRequestOptions) super.d_6();
    }

    @Override
    @CheckResult
    @NonNull
    public a e(@NonNull Class cls) {
        return (ImageRequestOptions) super.e(cls);
    }

    @Override
    @CheckResult
    @NonNull
    public a f(@NonNull k_2 cacheStrategy) {
        return (ImageRequestOptions) super.f(cacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public a g(@NonNull m_2 downsampleStrategy) {
        return (ImageRequestOptions) super.g(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public a h(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.h(resourceId);
    }

    @Override
    @NonNull
    public a l() {
        // Sets the flag directly and returns this same instance; the superclass l() is not called.
        this.t = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public a m() {
        return (ImageRequestOptions) super.m();
    }

    @Override
    @CheckResult
    @NonNull
    public a n() {
        return (ImageRequestOptions) super.n();
    }

    @Override
    @CheckResult
    @NonNull
    public a o() {
        return (ImageRequestOptions) super.o();
    }

    @Override
    @CheckResult
    @NonNull
    public a r(int width, int height) {
        return (ImageRequestOptions) super.r(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public a s(@DrawableRes int resourceId) {
        return (ImageRequestOptions) super.s(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public a t(@NonNull f_2 priority) {
        return (ImageRequestOptions) super.t(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public a v(@NonNull o_2 option, @NonNull Object value) {
        return (ImageRequestOptions) super.v(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public a w(@NonNull c.c.a.m.m_2 signature) {
        return (ImageRequestOptions) super.w(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public a x(boolean enabled) {
        return (ImageRequestOptions) super.x(enabled);
    }

    @Override
    @CheckResult
    @NonNull
    public a y(@NonNull t transformation) {
        // Calls z with true directly instead of going through super.y.
        return (ImageRequestOptions) z(transformation, true);
    }
}
