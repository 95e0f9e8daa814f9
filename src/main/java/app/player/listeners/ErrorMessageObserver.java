package app.player.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

public final class ErrorMessageObserver implements Observer {
    public final PlayerViewModel viewModel;

    public ErrorMessageObserver(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public final void onChanged(Object o) {
        PlayerViewModel viewModel = this.viewModel;
        // True copies the error message from the player and shows it. False clears it and uses
        // GONE so it takes no layout space.
        if ((Boolean) o) {
            viewModel.errorMessage.setValue(viewModel.player.getPlayerClient().playerState.errorMessage);
            viewModel.errorMessageVisibility.setValue(View.VISIBLE);
        } else {
            viewModel.errorMessage.setValue("");
            viewModel.errorMessageVisibility.setValue(View.GONE);
        }
    }
}
