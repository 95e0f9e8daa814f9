package app.image.request;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.c.a.i_2;
import c.c.a.n.h_2;
import c.c.a.n.m_2;
import c.c.a.q.g_2;

public class ImageRequestManager extends i_2 {
    public ImageRequestManager(@NonNull c.c.a.c_2 imageLoader, @NonNull h_2 lifecycle, @NonNull m_2 treeNode, @NonNull Context context) {
        super(imageLoader, lifecycle, treeNode, context);
    }

    @Override
    @CheckResult
    @NonNull
    public c.c.a.h_2 d(@NonNull Class cls) {
        // Every typed request from this manager is built as an ImageRequestBuilder, which the
        // casts in f, k and n rely on.
        return new ImageRequestBuilder(this.a, this, cls, this.b);
    }

    @Override
    @CheckResult
    @NonNull
    public c.c.a.h_2 f() {
        return (ImageRequestBuilder) super.f();
    }

    @Override
    @CheckResult
    @NonNull
    public c.c.a.h_2 k() {
        // Drawable is the default transcode type for k() and for n(String).
        return (ImageRequestBuilder) d(Drawable.class);
    }

    @Override
    @CheckResult
    @NonNull
    public c.c.a.h_2 n(@Nullable String str) {
        // M changes and returns the same builder, so the result of M is not needed.
        c.c.a.h_2 requestBuilder = k();
        requestBuilder.M(str);
        return (ImageRequestBuilder) requestBuilder;
    }

    @Override
    public void q(@NonNull g_2 options) {
        // super.q always receives an ImageRequestOptions. Any other options are merged into a
        // fresh instance first.
        if (options instanceof ImageRequestOptions) {
            super.q(options);
        } else {
            super.q(new ImageRequestOptions().applyOptions(options));
        }
    }
}
