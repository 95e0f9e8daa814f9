// Stand-in for com.jay.daguerre.internal.DaguerreActivity (Daguerre photo picker): a grid of the
// media store's images of the MIME types in ConfigParams; tapping one selects or deselects it (up to
// "maxSelectable"), and the done button returns the chosen content uris as the result's
// "data" extra (an ArrayList<Uri>) with RESULT_OK.
package com.jay.daguerre.internal;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DaguerreActivity extends AppCompatActivity {
    private final List<Uri> images = new ArrayList<>();
    private final ArrayList<Uri> selected = new ArrayList<>();
    private int maxSelectable;
    private Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra("theme", 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        int spanCount = intent.getIntExtra("spanCount", 3);
        maxSelectable = intent.getIntExtra("maxSelectable", 1);
        loadImages(ConfigParams.InstanceHolder.INSTANCE.mimeTypes);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setOnClickListener(v -> {
            setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", selected));
            finish();
        });
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, spanCount));
        grid.setAdapter(new ImageAdapter(getResources().getDisplayMetrics().widthPixels / spanCount));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        updateDoneButton();
    }

    private void loadImages(String[] mimeTypes) {
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = null;
        if (mimeTypes != null && mimeTypes.length > 0) {
            StringBuilder in = new StringBuilder(MediaStore.Images.Media.MIME_TYPE + " IN (?");
            for (int i = 1; i < mimeTypes.length; i++) {
                in.append(",?");
            }
            selection = in.append(')').toString();
        }
        try (Cursor cursor = getContentResolver().query(collection, new String[]{MediaStore.Images.Media._ID},
                selection, selection == null ? null : mimeTypes, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
            }
        }
    }

    private void updateDoneButton() {
        doneButton.setText("Done (" + selected.size() + "/" + maxSelectable + ")");
    }

    private void toggle(Uri uri, View view) {
        if (selected.remove(uri)) {
            view.setAlpha(1f);
        } else if (selected.size() < maxSelectable) {
            selected.add(uri);
            view.setAlpha(0.5f);
        }
        updateDoneButton();
    }

    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int size;

        ImageAdapter(int size) {
            this.size = size;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setBackgroundColor(0xFFBDBDBD);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Uri uri = images.get(position);
            ImageView view = (ImageView) holder.itemView;
            view.setContentDescription(uri.getLastPathSegment());
            view.setAlpha(selected.contains(uri) ? 0.5f : 1f);
            view.setOnClickListener(v -> toggle(uri, v));
            Glide.with(view).load(uri).centerCrop().into(view);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
