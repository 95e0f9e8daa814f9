/*
 * Holds the search bar views and a bindable SearchViewModel for a layout whose concrete binding
 * implements setSearchViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.SearchViewModel;

import com.pelvalix.mirroring.tvcast.widget.EditTextEx;

public abstract class SearchLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final EditTextEx etSearch;

  @NonNull
  public final FrameLayout searchBar;

  @Bindable
  public SearchViewModel searchViewModel;

  /**
   * Views arrive by position, so a subclass must pass them in exactly this parameter order; four
   * of them are kept as fields.
   */
  public SearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnClear, FrameLayout divider, EditTextEx etSearch,
      RecyclerView rvSearchResults, FrameLayout searchBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.divider = divider;
    this.etSearch = etSearch;
    this.searchBar = searchBar;
  }

  public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);
}
