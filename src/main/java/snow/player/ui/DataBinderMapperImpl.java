/*
 * Maps layout resource ids and view tags to data-binding classes for one equalizer layout.
 * getDataBinder turns a resource id into a local code through layoutCodes, checks the root view's
 * tag and builds an EqualizerBinding. getLayoutId goes the other way, from a tag string to a
 * resource id. collectDependencies adds the base adapters mapper so other lookups can go there,
 * and convertBrIdToString names binding variable ids from BrIdNames.
 */
package snow.player.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelvalix.mirroring.tvcast.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import media.player.equalizer.databinding.EqualizerBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes must be above zero, since getDataBinder reads 0 as "not one of ours".
     */
    private static final int LAYOUT_SNOWUIACTIVITYEQUALIZER = 1;
    public static final SparseIntArray layoutCodes = new SparseIntArray(1);

    static {
        layoutCodes.put(R.layout.snow_ui_activity_equalizer, LAYOUT_SNOWUIACTIVITYEQUALIZER);
    }

    public static class LayoutIdMap {
        public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(1);

        static {
            layoutIds.put("layout/snow_ui_activity_equalizer_0", R.layout.snow_ui_activity_equalizer);
        }
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so any other layout id skips this block
        // and gets null.
        int localizedLayoutId = layoutCodes.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_SNOWUIACTIVITYEQUALIZER: {
                    // The tag must match exactly, including the "_0" suffix; any other non-null
                    // tag throws instead of returning null.
                    if ("layout/snow_ui_activity_equalizer_0".equals(tag)) {
                        return new EqualizerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for snow_ui_activity_equalizer is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // Only the first view's tag is checked, and the method returns null on every path.
        if(layoutCodes.get(layoutId) > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
        // An unknown tag gives 0, the same value returned for a null tag.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get gives null for any id other than 0 or 1.
        return BrIdNames.brNames.get(localId);
    }

    public static class BrIdNames {
        public static final SparseArray<String> brNames = new SparseArray<String>(2);

        static {
            brNames.put(0, "_all");
            brNames.put(1, "equalizerViewModel");
        }
    }
}
