/*
 * Builds the bottom bar from a data-bound layout whose model is a fragment-scoped
 * BottomBarViewModel. That model follows the activity-scoped player view model's title and
 * message-visibility LiveData through observers registered forever, once per model instance. The
 * playing item is followed with the view lifecycle instead. Taps open the player, touches on the
 * message panel go to SwipeTouchListener, and the playlist button opens a PlaylistFragment.
 */
package com.pelvalix.mirroring.tvcast.fragment.battombar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.databinding.PlayerBottomBarBinding;
import app.ui.bottombar.BottomBarViewModel;
import app.ui.bottombar.CurrentItemObserver;
import app.ui.bottombar.PlayerLaunchClickListener;
import app.ui.bottombar.StateObserver;
import app.ui.bottombar.SwipeTouchListener;
import app.ui.bottombar.TitleObserver;
import app.music.dialog.PlaylistFragment;
import c.i.a.AppHelper;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.service.AppPlayerService;

import snow.player.lifecycle.PlayerViewModel;

/**
 * The bar under the music screens: the playing song's icon, title and artist, its progress and a
 * play/pause button. A tap opens the player; a short swipe over the texts skips.
 */
public class BottomBarFragment extends Fragment {

    public PlayerBottomBarBinding binding;
    public PlayerViewModel playerViewModel;
    public BottomBarViewModel viewModel;
    public int cornerRadius;
    public int showAdsCount;
    public float downX;
    public long downTime;
    public int minSwipeDistance;
    public long maxSwipeTime = 500;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_bar, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Pixel sizes are worked out from dp for the current screen: a 4 dp corner radius and a 48
        // dp minimum swipe distance.
        cornerRadius = AppHelper.dpToPx(requireContext(), 4);
        minSwipeDistance = AppHelper.dpToPx(requireContext(), 48);

        // Scoped to the activity, so the bar shares the player view model with its host screen.
        playerViewModel = new ViewModelProvider(requireActivity()).get(PlayerViewModel.class);
        AppHelper.initPlayerViewModel(requireContext(), playerViewModel, AppPlayerService.class);

        viewModel = new ViewModelProvider(this).get(BottomBarViewModel.class);
        // observeForever is not tied to any lifecycle, so the observing flag stops a recreated
        // view from registering the two observers again on the same surviving view model.
        if (!viewModel.observing) {
            viewModel.playerHolder = playerViewModel;
            viewModel.title = new MutableLiveData<>();
            viewModel.titleObserver = new TitleObserver(viewModel);
            viewModel.stateObserver = new StateObserver(viewModel);
            playerViewModel.getTitle().observeForever(viewModel.titleObserver);
            playerViewModel.messageVisible.observeForever(viewModel.stateObserver);
            viewModel.observing = true;
        }

        // The view lifecycle owner drops these bindings and the item observer when the view is
        // destroyed, even if the fragment itself stays.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        playerViewModel.getPlayingMusicItem().observe(getViewLifecycleOwner(), new CurrentItemObserver(this));
        view.setOnClickListener(new PlayerLaunchClickListener(this));
        binding.messagePanel.setOnTouchListener(new SwipeTouchListener(this));
        view.findViewById(R.id.btnShowPlaylist).setOnClickListener(
                v -> new PlaylistFragment().show(requireFragmentManager(), "Playlist"));
    }
}
