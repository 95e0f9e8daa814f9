/*
 * Passes every title change on to BottomBarViewModel.updateTitle, which rereads the title itself
 * instead of using the value.
 */
package app.ui.bottombar;

import androidx.lifecycle.Observer;

public final class TitleObserver implements Observer<String>
{
    public final BottomBarViewModel viewModel;

    public TitleObserver(BottomBarViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(String s)
    {
        viewModel.updateTitle();
    }
}
