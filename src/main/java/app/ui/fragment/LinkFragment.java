/*
 * Shows a list of online videos, read once per view by OrsJsonLoader, and plays a tapped entry or
 * a typed address through VideoLauncher. onViewCreated starts the loader, and its listener fills
 * mItems and the adapter together so list positions index mItems. onDestroyView cancels the loader
 * and closes any open link dialog. mStateText carries both the error and the empty message. All
 * four drawer callbacks are empty.
 */
package app.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.loader.OrsJsonLoader;
import app.loader.TaskListener;
import app.video.model.OrsItem;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.bean.Video;
import com.pelvalix.slidingdrawerlayout.SlidingDrawerLayout;

/**
 * The online videos tab: the list read by OrsJsonLoader, or its error. The link button opens a
 * dialog that plays a typed address.
 */
public class LinkFragment extends Fragment implements SlidingDrawerLayout.DrawerListener, View.OnClickListener {

    /**
     * The open link dialog, or null; onClick opens no second one while this is set.
     */
    @Nullable
    public Dialog dialog;

    private OrsJsonLoader mLoader;
    private TextView mStateText;
    private ArrayAdapter<String> mAdapter;
    /**
     * Parallel to the adapter's rows: row i shows the name of mItems[i], so the click listener
     * reads the name and url from the same index.
     */
    private OrsItem[] mItems = new OrsItem[0];

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_link, container, false);
        mStateText = view.findViewById(R.id.text_online_state);
        ListView listView = view.findViewById(R.id.list_online_videos);
        mAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        // The tapped entry's name becomes the video title and its url the path.
        listView.setOnItemClickListener((parent, v, position, id) -> play(mItems[position].getName(), mItems[position].getUrl()));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoader = new OrsJsonLoader(requireContext());
        mLoader.addListener(new TaskListener<Void, OrsItem[]>() {
            @Override
            public void onError(@NonNull Throwable th) {
                mStateText.setText(R.string.video_online_error);
                mStateText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(OrsItem[] result) {
                // A null result leaves the old items and rows as they were; only the message
                // changes, and only when none is shown yet.
                if (result == null) {
                    // The error, if any, was told before.
                    if (mStateText.getVisibility() != View.VISIBLE) {
                        mStateText.setText(R.string.video_online_empty);
                        mStateText.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                // mItems is replaced before the adapter is refilled so both keep the same order:
                // with three items, rows 0 to 2 map to mItems[0] to mItems[2].
                mItems = result;
                mAdapter.clear();
                for (OrsItem item : result) mAdapter.add(item.getName());
                // The message shows only for an empty list; its text is reset either way, so a
                // later visible message reads as empty and not as the old error.
                mStateText.setVisibility(result.length == 0 ? View.VISIBLE : View.GONE);
                mStateText.setText(R.string.video_online_empty);
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onProgress(Void progress) {
            }

            @Override
            public void onStart() {
                // Hides any message from an earlier run while a new read is under way.
                mStateText.setVisibility(View.GONE);
            }
        });
        mLoader.start();
    }

    @Override
    public void onDestroyView() {
        // Cancels the read started in onViewCreated before the views its listener writes to go
        // away.
        mLoader.cancel();
        // The dialog is closed here so it does not stay on screen after the view is gone.
        if (dialog != null) dialog.dismiss();
        super.onDestroyView();
    }

    private void play(String title, String url) {
        Video video = new Video();
        video.setTitle(title);
        // The url is the video path; a typed address is passed as both title and path.
        video.setPath(url);
        VideoLauncher.playVideo(this, video);
    }

    /**
     * The link button: asks for an address to play.
     */
    @Override
    public void onClick(View view) {
        // Ignores clicks from other views, and a second click while a dialog is still referenced.
        if (view.getId() != R.id.btn_link || dialog != null) return;
        EditText input = new EditText(requireContext());
        input.setHint(R.string.video_link_hint);
        dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.video_link_title)
                .setView(input)
                .setPositiveButton(R.string.ok, (dialogInterface, which) -> {
                    String url = input.getText().toString().trim();
                    // The input is trimmed first, so blank or whitespace-only text plays nothing
                    // and the dialog just closes.
                    if (!TextUtils.isEmpty(url)) play(url, url);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        // The dismiss listener is given this fragment, so it can act on the fragment once the
        // dialog closes.
        dialog.setOnDismissListener(new DialogDismissListener(this));
        dialog.show();
        // Posting the keyboard request to the input runs it after the dialog's views are attached,
        // rather than during show().
        input.post(new KeyboardOpener(input));
    }

    @Override
    public void onDrawerSlide(@NonNull SlidingDrawerLayout layout, @NonNull View drawer, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(@NonNull SlidingDrawerLayout layout, @NonNull View drawer, int state) {
    }

    @Override
    public void onDrawerOpened(@NonNull SlidingDrawerLayout layout, @NonNull View drawer) {
    }

    @Override
    public void onDrawerClosed(@NonNull SlidingDrawerLayout layout, @NonNull View drawer) {
    }
}
