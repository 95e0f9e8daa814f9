/*
 * Holds the views of the equalizer screen so code reaches them as fields instead of by id lookups.
 * The public constructor has mapBindings fill a five-slot array: slot 0 is the root and slots 1 to
 * 4 come from the ids in sViewsWithIds, which the private constructor casts into the fields. There
 * are no variables or expressions, so the binding methods do nothing and report no pending work.
 */
package media.player.equalizer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvalix.mirroring.tvcast.R;

import snow.player.ui.widget.BandChartView;
import snow.player.ui.widget.EqualizerBandView;

/**
 * Binding of snow_ui_activity_equalizer: the root, and the on/off switch, preset spinner, band chart and band sliders looked up by id.
 */
public class EqualizerBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.presetSpinner, 1);
        sViewsWithIds.put(R.id.equalizerSwitch, 2);
        sViewsWithIds.put(R.id.bandChart, 3);
        sViewsWithIds.put(R.id.bandViews, 4);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Spinner presetSpinner;
    @NonNull
    public final SwitchCompat equalizerSwitch;
    @NonNull
    public final BandChartView bandChart;
    @NonNull
    public final EqualizerBandView bandViews;

    public EqualizerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size, the root plus the four mapped views; adding a view means raising it
        // and adding an id entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private EqualizerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared, and setRootTag then stores this binding on the root
        // view so it can be found from it later.
        this.rootLayout.setTag(null);
        this.presetSpinner = (Spinner) bindings[1];
        this.equalizerSwitch = (SwitchCompat) bindings[2];
        this.bandChart = (BandChartView) bindings[3];
        this.bandViews = (EqualizerBandView) bindings[4];
        setRootTag(root);
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
