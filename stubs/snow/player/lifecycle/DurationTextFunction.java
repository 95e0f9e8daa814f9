// Stand-in for the snow.player library (not served): the text of the duration, in seconds.
package snow.player.lifecycle;

import androidx.arch.core.util.Function;

public class DurationTextFunction implements Function<Integer, String> {
    final PlayerViewModel viewModel;

    public DurationTextFunction(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public String apply(Integer seconds) {
        return format(seconds == null ? 0 : seconds, seconds == null ? 0 : seconds);
    }

    /** "m:ss", or "h:mm:ss" when the duration reaches an hour. */
    static String format(int seconds, int duration) {
        seconds = Math.max(seconds, 0);
        if (duration >= 3600) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
