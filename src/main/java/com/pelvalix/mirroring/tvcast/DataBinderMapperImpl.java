/*
 * Maps layout resource ids and root-view tags to binding classes for four layouts. The view
 * overload of getDataBinder turns a layout id into a local constant from 1 to 4 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the view's tag is the matching "layout/<name>_0"
 * string before it builds the binding. getLayoutId runs the reverse lookup from tag to layout id
 * through InnerLayoutIdLookup. convertBrIdToString names binding variable ids, and
 * collectDependencies hands back two further mappers.
 */
package com.pelvalix.mirroring.tvcast;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.NavigationBindingImpl;
import app.databinding.PlayerBottomBarBinding;
import app.databinding.PlayerControlsBinding;
import app.databinding.SearchBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYNAVIGATION = 1;

  private static final int LAYOUT_ACTIVITYPLAYER = 2;

  private static final int LAYOUT_ACTIVITYSEARCH = 3;

  private static final int LAYOUT_FRAGMENTBOTTOMBAR = 4;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the local constants start at 1 and 0 means
   * the layout is not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_navigation, LAYOUT_ACTIVITYNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_bar, LAYOUT_FRAGMENTBOTTOMBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_player maps to 2, which selects the case that needs the tag
    // "layout/activity_player_0" and builds a PlayerControlsBinding.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag fails at once rather than falling through to
        // null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNAVIGATION: {
          if ("layout/activity_navigation_0".equals(tag)) {
            return new NavigationBindingImpl(component, view);
          }
          // A tag that does not match the case's expected string throws, with the tag received in
          // the message.
          throw new IllegalArgumentException("The tag for activity_navigation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYER: {
          if ("layout/activity_player_0".equals(tag)) {
            return new PlayerControlsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new SearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMBAR: {
          if ("layout/fragment_bottom_bar_0".equals(tag)) {
            return new PlayerBottomBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_bar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the lookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no binding is built in this overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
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
    // A tag with no entry gives null from the map, which is turned into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 6 give null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The mappers are created fresh on each call, one per listed dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new snow.player.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Index 0 is "_all" and 1 to 6 are the variable names, in alphabetical order.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bottomBarViewModel");
      sKeys.put(2, "equalizerViewModel");
      sKeys.put(3, "navViewModel");
      sKeys.put(4, "playerStateViewModel");
      sKeys.put(5, "playerViewModel");
      sKeys.put(6, "searchViewModel");
    }
  }

  /**
   * Holds the same four layouts as INTERNAL_LAYOUT_ID_LOOKUP, but keyed by tag string instead of
   * layout id.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_navigation_0", R.layout.activity_navigation);
      sKeys.put("layout/activity_player_0", R.layout.activity_player);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/fragment_bottom_bar_0", R.layout.fragment_bottom_bar);
    }
  }
}
