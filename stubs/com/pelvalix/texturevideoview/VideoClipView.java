// Part of the video view library com.pelvalix.texturevideoview (not served here), written from its
// callers in the app: the clip view, a preview surface over a strip of thumbnails of the video.
package com.pelvalix.texturevideoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.FileMimeUtils;
import app.video.PlaybackControl;

import java.util.ArrayList;
import java.util.List;

public class VideoClipView extends LinearLayout {

    public final SurfaceView surfaceView;
    public final RecyclerView thumbnailGallery;
    public final ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter();
    public final int thumbHeight;
    public final TextView positionText;
    /** The preview's player, while the clip view shows. */
    @Nullable
    public PlaybackControl previewPlayer;
    /** Shows the preview's position while it plays. */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (previewPlayer != null)
                positionText.setText(FileMimeUtils.formatDuration(previewPlayer.getCurrentPosition()));
            postDelayed(this, 200);
        }
    };

    public VideoClipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        thumbHeight = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        positionText = new TextView(context);
        positionText.setTextColor(0xffffffff);
        addView(positionText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        thumbnailGallery = new RecyclerView(context);
        thumbnailGallery.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        thumbnailGallery.setAdapter(thumbnailAdapter);
        addView(thumbnailGallery, new LayoutParams(LayoutParams.MATCH_PARENT, thumbHeight));
    }

    public int getThumbDisplayHeight() {
        return thumbHeight;
    }

    public float getThumbGalleryWidth() {
        return thumbnailGallery.getWidth() - thumbnailGallery.getPaddingLeft() - thumbnailGallery.getPaddingRight();
    }

    public static final class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<Bitmap> thumbnails = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setImageBitmap(thumbnails.get(position));
        }

        @Override
        public int getItemCount() {
            return thumbnails.size();
        }
    }
}
