// Stand-in for the snow.player.ui library (not served): a line through the equalizer's band
// levels, low at the bottom, high at the top.
package snow.player.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Equalizer;
import android.util.AttributeSet;
import android.view.View;

public class BandChartView extends View {
    public boolean prepared;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Equalizer equalizer;
    private float[] levels = new float[0];

    public BandChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        paint.setStrokeWidth(4);
    }

    public void init(Equalizer equalizer) {
        this.equalizer = equalizer;
        prepared = true;
        updateChart();
    }

    /** Reads the levels again, as fractions of the level range. */
    public void updateChart() {
        short[] range = equalizer.getBandLevelRange();
        levels = new float[equalizer.getNumberOfBands()];
        for (short i = 0; i < levels.length; i++) {
            levels[i] = (equalizer.getBandLevel(i) - range[0]) / (float) (range[1] - range[0]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) Math.max(levels.length - 1, 1);
        for (int i = 1; i < levels.length; i++) {
            canvas.drawLine((i - 1) * step, getHeight() * (1 - levels[i - 1]), i * step, getHeight() * (1 - levels[i]), paint);
        }
    }
}
