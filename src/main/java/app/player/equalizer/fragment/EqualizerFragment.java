/*
 * Shows the player's equalizer in a dialog fragment and lets the user edit it. onViewCreated
 * connects the activity's player view model and builds a fragment-scoped EqualizerViewModel around
 * that player client. It then fills the on/off switch, the preset spinner and the band widgets
 * from that view model. The band widgets share the view model's Equalizer object, so a preset
 * picked in the spinner is applied to it, sent to the player service and then drawn by refreshing
 * both widgets.
 */
package app.player.equalizer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import app.player.equalizer.model.BandChartHandler;
import app.player.equalizer.model.BandSelectionHandler;
import app.player.equalizer.model.EqualizerViewModel;
import c.i.a.AppHelper;
import p.a.w0.equalizer.SwitchListener;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.service.AppPlayerService;

import snow.player.PlayerClient;
import snow.player.lifecycle.PlayerViewModel;

/**
 * The equalizer: on/off, a preset (or the bands as set by hand), the band sliders and their chart.
 */
public class EqualizerFragment extends AppCompatDialogFragment implements SwitchListener.ViewModelHolder {
    public media.player.equalizer.databinding.EqualizerBinding binding;
    public EqualizerViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.snow_ui_activity_equalizer, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        PlayerViewModel playerViewModel = new ViewModelProvider(requireActivity()).get(PlayerViewModel.class);
        AppHelper.initPlayerViewModel(requireContext(), playerViewModel, AppPlayerService.class);
        PlayerClient playerClient = playerViewModel.getPlayerClient();
        viewModel = new ViewModelProvider(this).get(EqualizerViewModel.class);
        // init returns at once on later calls, so a view recreated while the view model survives
        // keeps its existing Equalizer and levels.
        viewModel.init(playerClient);

        binding.equalizerSwitch.setChecked(viewModel.enabled.getValue());
        binding.equalizerSwitch.setOnCheckedChangeListener(new SwitchListener(this, 0));

        List<String> presets = new ArrayList<>();
        // Spinner position 0 is the hand-set entry and position n is preset n - 1, which is the
        // mapping applyBandLevel uses.
        presets.add(getString(R.string.pscreen_custom));
        for (short i = 0; i < viewModel.equalizer.getNumberOfPresets(); i++) {
            presets.add(viewModel.equalizer.getPresetName(i));
        }
        binding.presetSpinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, presets));
        // The stored preset index is read only while the client is connected; otherwise the
        // spinner stays on its first entry.
        if (playerClient.isConnected()) {
            binding.presetSpinner.setSelection(playerClient.playerManager.audioEffectPresetIndex);
        }
        binding.presetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // Choosing the hand-set entry leaves the bands at their current levels, and the
                // stored preset index is not updated here.
                if (position == 0) {
                    return;
                }
                viewModel.applyBandLevel(position);
                // The preset changed the shared Equalizer's levels, so the sliders and the chart
                // are refreshed from it, and invalidate redraws the chart.
                binding.bandViews.updateBands();
                binding.bandChart.updateChart();
                binding.bandChart.invalidate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Both widgets read the same Equalizer that the view model changes, and the handlers get
        // this fragment to reach its binding and view model.
        binding.bandChart.init(viewModel.equalizer);
        binding.bandViews.init(viewModel, new BandChartHandler(this), new BandSelectionHandler(this));
    }
}
