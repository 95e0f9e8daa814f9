/*
 * Binds a search layout to a SearchViewModel in both directions. The keywordInput LiveData is
 * observed and written into etSearch, and text typed into etSearch is pushed back into the same
 * LiveData through an inverse listener. A tap on btnClear empties the keyword, the result list and
 * the empty message. Model swaps and keyword changes only set bits in dirtyFlags under the object
 * lock, and executeBindings later applies them to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.search.ui.SearchViewModel;

import com.pelvalix.mirroring.tvcast.R;

import java.util.Collections;

import app.ui.click.PositionClickListener;

public class SearchBinding extends SearchLayoutBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @Nullable
    public final View.OnClickListener clearClickListener;
    @NonNull
    public final LinearLayout searchRoot;
    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill bindings slots 3 to 5. Slots 0 to 2 come from tagged views.
        sViewsWithIds.put(R.id.searchBar, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.rvSearchResult, 5);
    }

    public SearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                1,
                (android.widget.ImageButton) bindings[2],
                (android.widget.FrameLayout) bindings[4],
                (com.pelvalix.mirroring.tvcast.widget.EditTextEx) bindings[1],
                (androidx.recyclerview.widget.RecyclerView) bindings[5],
                (android.widget.FrameLayout) bindings[3]
        );
        this.dirtyFlags = -1L;
        btnClear.setTag(null);
        etSearch.setTag(null);
        this.searchRoot = (LinearLayout) bindings[0];
        searchRoot.setTag(null);
        setRootTag(root);
        // Built with this binding as its callback, so onItemClick below receives the clicks on
        // btnClear.
        this.clearClickListener = new PositionClickListener(this, 1);
        synchronized (this) {
            // Bit 4 is the setup bit. The first pass attaches the clear listener and the text
            // watcher, and because mask 7 includes 4, it also writes the keyword into the field.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Clearing happens only when the keyword is non-empty, so a tap on a null or empty keyword
        // leaves the results and the message untouched. With no model, the tap is ignored.
        SearchViewModel viewModel = searchViewModel;
        if (viewModel == null) {
            return;
        }
        boolean hasKeyword = viewModel.keywordInput.getValue() != null && !viewModel.keywordInput.getValue().isEmpty();
        if (hasKeyword) {
            viewModel.keywordInput.setValue("");
            viewModel.results.setValue(Collections.emptyList());
            viewModel.emptyMessage.setValue("");
        }
    }

    public InverseBindingListener queryInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the field's text changes. The text is copied into keywordInput, whose
            // change then sets bit 1 and schedules a pass that writes the same value back to the
            // field.
            String search = TextViewBindingAdapter.getTextString(etSearch);
            SearchViewModel viewModel = searchViewModel;
            if (viewModel != null) {
                MutableLiveData<String> keywordInput = viewModel.keywordInput;
                if (keywordInput != null) {
                    keywordInput.setValue(search);
                }
            }
        }
    };

    @Override
    public void setSearchViewModel(@Nullable SearchViewModel searchViewModel) {
        this.searchViewModel = searchViewModel;
        synchronized(this) {
            // Bit 2 makes the next pass read keywordInput from the new model and move the slot 0
            // registration to it. The id 6 matches the id that setVariable accepts.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock, so bits set while this pass runs schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelKeywordInputGetValue = null;
        SearchViewModel searchViewModel = this.searchViewModel;

        if ((dirtyFlags & 7L) != 0) {
            LiveData<String> keywordInput = null;
            if (searchViewModel != null) {
                keywordInput = searchViewModel.keywordInput;
            }
            // With a null model, this releases any earlier registration, and the field then
            // receives null text below.
            updateLiveDataRegistration(0, keywordInput);
            if (keywordInput != null) {
                viewModelKeywordInputGetValue = keywordInput.getValue();
            }
        }
        if ((dirtyFlags & 4L) != 0) {

            this.btnClear.setOnClickListener(clearClickListener);
            // The watcher is installed only on the setup pass. Its null before, on and after
            // callbacks leave the inverse listener as the only action.
            TextViewBindingAdapter.setTextWatcher(this.etSearch, null, null, null, queryInverseListener);
        }
        if ((dirtyFlags & 7L) != 0) {
            TextViewBindingAdapter.setText(this.etSearch, viewModelKeywordInputGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the pending bits with 4, which alone redoes the listener setup and the text
            // refresh because mask 7 contains it.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchViewModelKeywordInput((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchViewModelKeywordInput(androidx.lifecycle.MutableLiveData<java.lang.String> searchViewModelKeywordInput, int fieldId) {
        // Only a whole-value change (fieldId 0) marks bit 1. Returning true asks the base class to
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the search view model. Any other id returns false, and an object of the
        // wrong type fails the cast.
        if (6 == variableId) {
            setSearchViewModel((SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

}
