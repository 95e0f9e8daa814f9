package com.pelvalix.mirroring.tvcast;

import android.content.Context;

import androidx.annotation.NonNull;

import app.media.loader.LocalUriModelLoader.LocalUriLoaderFactory;

import c.c.a.c_2;
import c.c.a.g_2;
import c.c.a.m.w.p_2;
import c.c.a.m.w.r;
import c.c.a.o.a;

import java.nio.ByteBuffer;

public class MyGlideModule extends a {

  @Override
  public void b(@NonNull Context context, @NonNull c_2 glide, @NonNull g_2 registry) {
    // 将 LocalUriModelLoader 注册到 Glide 中
    LocalUriLoaderFactory loaderFactory = new LocalUriLoaderFactory(context);
    // Both locks are held while the new loader goes in at index 0. The cache is cleared under the
    // outer lock, so no lookup reuses loaders built before the insert.
    p_2 modelLoaderRegistry = registry.a_4;
    synchronized (modelLoaderRegistry) {
      r multiModelLoaderFactory = modelLoaderRegistry.a;
      synchronized (multiModelLoaderFactory) {
        // 插入到最前面，优先于已有的 String 加载器
        multiModelLoaderFactory.a.add(0, new r.b<>(String.class, ByteBuffer.class, loaderFactory));
      }
      // 清空已缓存的加载器
      modelLoaderRegistry.b.a.clear();
    }
  }

}
