/*
 * Passes every Boolean change on to BottomBarViewModel.updateTitle, which ignores the value and
 * rereads the title and error state.
 */
package app.ui.bottombar;

import androidx.lifecycle.Observer;

public final class StateObserver implements Observer<Boolean>
{
    public final BottomBarViewModel viewModel;

    public StateObserver(BottomBarViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Boolean b)
    {
        viewModel.updateTitle();
    }
}
