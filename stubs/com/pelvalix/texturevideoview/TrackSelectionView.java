// Part of the video view library com.pelvalix.texturevideoview (not served here), written from its
// callers in the app: the list of a video's tracks, one row each, the selected ones checked.
package com.pelvalix.texturevideoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvalix.texturevideoview.bean.TrackInfo;

import app.video.TrackNameFormatter;
import app.video.VideoController;

public class TrackSelectionView extends LinearLayout {

    @Nullable
    public VideoController player;
    public final TrackNameFormatter formatter;

    public TrackSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        formatter = new TrackNameFormatter(getResources());
    }

    public void refresh() {
        removeAllViews();
        if (player == null)
            return;
        TrackInfo[] tracks = player.getTrackInfo();
        for (int i = 0; i < tracks.length; i++) {
            TrackInfo track = tracks[i];
            if (track.type == 0)
                continue;
            CheckedTextView row = (CheckedTextView) LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, this, false);
            row.setText(formatter.describeTrack(track));
            boolean selected = player.getSelectedTrack(track.type) == i;
            row.setChecked(selected);
            final int index = i;
            // A checked subtitle is turned off; any other row is switched to.
            row.setOnClickListener(v -> {
                player.selectTrack(index, !(selected && track.type == 3));
                refresh();
            });
            addView(row);
        }
    }
}
