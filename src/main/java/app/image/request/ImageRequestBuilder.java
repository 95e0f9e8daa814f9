/*
 * Extends Glide's RequestBuilder so that chained option calls hand back this subclass instead of
 * the base type. Each override forwards to the superclass and casts the result to
 * ImageRequestBuilder. The casts hold as long as the superclass returns this builder or a clone of
 * it, because cloning keeps the runtime class. ImageRequestManager.as creates these builders, so
 * requests started there keep this type through a chain. Two extra methods, transformBitmaps and
 * setTransitionOptions, give typed entry points for transform and transition.
 */
package app.image.request;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * TranscodeType is the resource type the finished request delivers, such as Bitmap or Drawable
 * when ImageRequestManager creates the builder.
 */
public class ImageRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Arguments go straight to RequestBuilder. ImageRequestManager.as passes its Glide instance,
     * itself and its context.
     */
    public ImageRequestBuilder(@NonNull Glide imageLoader, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> cls, @NonNull Context context) {
        super(imageLoader, requestManager, cls, context);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
        // The declared return type stays RequestBuilder to match the superclass signature. Callers
        // who need the subclass type can use transformBitmaps, which does the same work.
        return (ImageRequestBuilder) super.transform(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> useAnimationPool(boolean enabled) {
        return (ImageRequestBuilder) super.useAnimationPool(enabled);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
        return (ImageRequestBuilder) super.addListener(listener);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
        return (ImageRequestBuilder) super.apply(options);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (ImageRequestBuilder) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable String string) {
        // Same as load(Object), but for a string model. A null string is stored as is.
        return (ImageRequestBuilder) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> load(@Nullable byte[] bytes) {
        return (ImageRequestBuilder) super.load(bytes);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Delegates so that both entry points share the null check and the reset of
        // isDefaultTransitionOptionsSet.
        setTransitionOptions(transitionOptions);
        // Returns this builder rather than the value from setTransitionOptions, so the instance
        // the caller already holds is the one that changed.
        return this;
    }

    @Override
    @CheckResult
    public ImageRequestBuilder<TranscodeType> clone() {
        // Object cloning keeps the runtime class, so the copy can be cast back to
        // ImageRequestBuilder.
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // Unlike most overrides here, this one declares ImageRequestBuilder as its return type, so
        // the chain keeps the subclass type after it.
        return (ImageRequestBuilder) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> transformBitmaps(@NonNull Transformation<Bitmap>... transformations) {
        // Same call as transform(Transformation...), but typed as ImageRequestBuilder. A
        // zero-length array is passed on as given.
        return (ImageRequestBuilder) super.transform(transformations);
    }

    @CheckResult
    @NonNull
    public ImageRequestBuilder<TranscodeType> setTransitionOptions(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // A null argument throws NullPointerException before any field changes.
        return (ImageRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> centerCrop() {
        return (ImageRequestBuilder) super.centerCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> decode(@NonNull Class<?> cls) {
        return (ImageRequestBuilder) super.decode(cls);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy cacheStrategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (ImageRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        return (ImageRequestBuilder) super.error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> fitCenter() {
        return (ImageRequestBuilder) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> override(int size) {
        // Square shortcut: override(200) is the same as override(200, 200).
        return (ImageRequestBuilder) override(size, size);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> override(int width, int height) {
        // Both override forms end here, because the one-argument form calls this method rather
        // than super.
        return (ImageRequestBuilder) super.override(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (ImageRequestBuilder) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> RequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        // Y ties the value to its Option, so a value of the wrong type fails at compile time
        // rather than at the cast.
        return (ImageRequestBuilder) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        return (ImageRequestBuilder) super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> skipMemoryCache(boolean enabled) {
        return (ImageRequestBuilder) super.skipMemoryCache(enabled);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (ImageRequestBuilder) super.transform(transformation);
    }
}
