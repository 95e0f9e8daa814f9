package com.pelvalix.mirroring.tvcast;

import android.content.Context;

import androidx.annotation.NonNull;

import app.media.loader.LocalUriModelLoader.LocalUriLoaderFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import java.nio.ByteBuffer;

public class MyGlideModule extends AppGlideModule {

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    // 将 LocalUriModelLoader 注册到 Glide 中
    LocalUriLoaderFactory loaderFactory = new LocalUriLoaderFactory(context);
    // 插入到最前面，优先于已有的 String 加载器; prepend also clears the cached loaders, so no
    // lookup reuses loaders built before the insert.
    registry.prepend(String.class, ByteBuffer.class, loaderFactory);
  }

}
