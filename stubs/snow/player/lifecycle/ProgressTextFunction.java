// Stand-in for the snow.player library (not served): the text of the play progress, in seconds,
// in the form the duration takes.
package snow.player.lifecycle;

import androidx.arch.core.util.Function;

public class ProgressTextFunction implements Function<Integer, String> {
    final PlayerViewModel viewModel;

    public ProgressTextFunction(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public String apply(Integer seconds) {
        Integer duration = viewModel.duration.getValue();
        return DurationTextFunction.format(seconds == null ? 0 : seconds, duration == null ? 0 : duration);
    }
}
