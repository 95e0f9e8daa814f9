package app.image.request;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.c.a.h_2;
import c.c.a.i_2;
import c.c.a.j_2;
import c.c.a.m.o_2;
import c.c.a.m.t;
import c.c.a.m.v.k_2;
import c.c.a.m.x.c.m_2;
import c.c.a.q.a;
import c.c.a.q.f_2;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Every override casts the superclass result back to ImageRequestBuilder, so chained calls keep
 * this type or fail at once with ClassCastException.
 */
public class ImageRequestBuilder<TranscodeType> extends h_2<TranscodeType> implements Cloneable {
    public ImageRequestBuilder(@NonNull c.c.a.c_2 imageLoader, @NonNull i_2 requestManager, @NonNull Class<TranscodeType> cls, @NonNull Context context) {
        super(imageLoader, requestManager, cls, context);
    }

    @Override
    @CheckResult
    @NonNull
    public a C(@NonNull t[] transformations) {
        return (ImageRequestBuilder) super.C(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public a D(boolean enabled) {
        return (ImageRequestBuilder) super.D(enabled);
    }

    @Override
    @CheckResult
    @NonNull
    public h_2 E(@Nullable f_2 listener) {
        // A null listener is ignored. The list is created only when the first non-null listener
        // arrives. Adding the same listener twice stores it twice.
        if (listener != null) {
            if (this.G == null) {
                this.G = new ArrayList();
            }
            this.G.add(listener);
        }
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public h_2 F_2(@NonNull a options) {
        return (ImageRequestBuilder) super.F_2(options);
    }

    @Override
    @CheckResult
    @NonNull
    public h_2 L(@Nullable Object model) {
        this.F = model;
        this.I = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public h_2 M(@Nullable String string) {
        // Same as L, but for a string model. A null string is stored as is.
        this.F = string;
        this.I = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public h_2 N(@Nullable byte[] bytes) {
        return (ImageRequestBuilder) super.N(bytes);
    }

    @Override
    @CheckResult
    @NonNull
    public h_2 Q(@NonNull j_2 transitionOptions) {
        // Delegates so that both entry points share the null check and the reset of H.
        setTransitionOptions(transitionOptions);
        return this;
    }

    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> s(@DrawableRes int resourceId) {
        return (ImageRequestBuilder) super.s(resourceId);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> transformBitmaps(@NonNull t<Bitmap>... transformations) {
        // The generic varargs array is passed to C as a raw t[]; each element must be a t<Bitmap>.
        return (ImageRequestBuilder) super.C((t[]) transformations);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setTransitionOptions(@NonNull j_2<?, ? super TranscodeType> transitionOptions) {
        // A null argument throws NullPointerException with this message before any field changes.
        Objects.requireNonNull(transitionOptions, "Argument must not be null");
        this.E = transitionOptions;
        // Cleared on every set, including a set to the same options again.
        this.H = false;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public a a(@NonNull a options) {
        // Routed to F_2, not super.a, so merging options always goes through the builder's own
        // path.
        return (ImageRequestBuilder) super.F_2((a<?>) options);
    }

    @Override
    @CheckResult
    @NonNull
    public a c() {
        return (ImageRequestBuilder) super.c();
    }

    @Override
    @CheckResult
    public a d_6() {
        // Returns clone() so that d_6 and clone give identical results.
        return clone();
    }

    @Override
    @CheckResult
    @NonNull
    public a e(@NonNull Class cls) {
        return (ImageRequestBuilder) super.e(cls);
    }

    @Override
    @CheckResult
    @NonNull
    public a f(@NonNull k_2 cacheStrategy) {
        return (ImageRequestBuilder) super.f(cacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public a g(@NonNull m_2 downsampleStrategy) {
        return (ImageRequestBuilder) super.g(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public a h(@DrawableRes int resourceId) {
        return (ImageRequestBuilder) super.h(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public a i() {
        return (ImageRequestBuilder) super.i();
    }

    @Override
    @CheckResult
    @NonNull
    public a m() {
        return (ImageRequestBuilder) super.m();
    }

    @Override
    @CheckResult
    @NonNull
    public a n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    @CheckResult
    @NonNull
    public a o() {
        return (ImageRequestBuilder) super.o();
    }

    @Override
    @CheckResult
    @NonNull
    public a q(int size) {
        // Square shortcut: q(200) is the same as r(200, 200).
        return (ImageRequestBuilder) r(size, size);
    }

    @Override
    @CheckResult
    @NonNull
    public a r(int width, int height) {
        return (ImageRequestBuilder) super.r(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public a t(@NonNull c.c.a.f_2 priority) {
        return (ImageRequestBuilder) super.t(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public a v(@NonNull o_2 option, @NonNull Object value) {
        return (ImageRequestBuilder) super.v(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public a w(@NonNull c.c.a.m.m_2 signature) {
        return (ImageRequestBuilder) super.w(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public a x(boolean enabled) {
        return (ImageRequestBuilder) super.x(enabled);
    }

    @Override
    @CheckResult
    @NonNull
    public a y(@NonNull t transformation) {
        return (ImageRequestBuilder) z(transformation, true);
    }
}
