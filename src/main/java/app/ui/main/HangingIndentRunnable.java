/*
 * Rewraps a TextView's text by hand so that continuation lines of long paragraphs start with a
 * hanging indent of spaces, then scrolls the enclosing ScrollView to the bottom. It must run after
 * the TextView has been measured; with a width of zero it logs an error and leaves the text
 * unwrapped. Wrapping goes character by character against the view's width minus its horizontal
 * padding and inserts explicit newlines where lines break.
 */
package app.ui.main;

import android.graphics.Paint;
import android.text.SpannableString;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvalix.mirroring.tvcast.R;
import com.pelvalix.mirroring.tvcast.videos.view.activity.MainActivity;

public class HangingIndentRunnable implements Runnable {
    public final MainActivity activity;
    public final TextView textView;
    public final ScrollView scrollView;

    public HangingIndentRunnable(
            MainActivity activity,
            TextView textView,
            ScrollView scrollView
    ) {
        this.activity = activity;
        this.textView = textView;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        TextView currentTextView = textView;
        // 设置悬挂缩进
        String text = currentTextView.getText().toString();
        if (!text.isEmpty()) {
            if (currentTextView.getMeasuredWidth() == 0) {
                Log.e("TextViewUtils", "Failed to set hanging intents for the TextView " + currentTextView + " because its width has not been determined yet. Probably you need to call this method after its layout is done.");
            } else {
                // Example: a measured width of 320 px with 10 px padding on each side leaves 300
                // px for text.
                int availableTextWidth = currentTextView.getMeasuredWidth() - currentTextView.getPaddingLeft() - currentTextView.getPaddingRight();
                Paint textPaint = currentTextView.getPaint();

                StringBuilder hangingIndent = new StringBuilder();

                float minIndentWidth = textPaint.measureText(" ");
                // At most four spaces, stopping early only if the spaces would fill the width.
                // With 8 px spaces and a 20 px width, i runs 0, 1 and 2 (16 < 20), then 24 stops
                // it, giving three spaces.
                for (int i = 0; i < 4 && (i * minIndentWidth < availableTextWidth); i++) {
                    hangingIndent.append(" ");
                }

                // With three 8 px spaces, the indent counts as 24 px.
                float hangingIndentWidth = hangingIndent.length() * minIndentWidth; // Each space is almost the same size
                StringBuilder resultText = new StringBuilder();
                // 去掉\r换行符，保留\n换行符，并以\n换行符分隔段落
                String[] paragraphs = text.replaceAll("\r", "").split("\n");
                for (String par : paragraphs) {
                    float parWidth = textPaint.measureText(par);
                    // 如果该段落没有超过TextView宽度，直接添加到结果文本中，以换行符结束
                    if (parWidth <= availableTextWidth) {
                        resultText.append(par);
                    } else { // 超过则开始处理
                        float currentLineWidth = 0.0F;
                        // True while the line holds no character yet, only its indent.
                        boolean lineEmpty = true;
                        // currentLineWidth includes each character as soon as it is measured,
                        // before the check decides whether it fits.
                        for (int i = 0; i < par.length(); i++) {
                            char c = par.charAt(i);
                            currentLineWidth += textPaint.measureText(String.valueOf(c));
                            // A character wider than a line holding nothing else stays on it, so a
                            // narrow view cannot make the loop wrap the same character forever.
                            if (currentLineWidth <= availableTextWidth || lineEmpty) { //如果该字符未超出TextView宽度，将该字符追加在段落尾部
                                resultText.append(c);
                                lineEmpty = false;
                            } else {
                                // 超出则换行，并重置本行宽度计数
                                resultText.append("\n");
                                currentLineWidth = 0.0F;
                                lineEmpty = true;
                                // The decrement makes the loop retry the same character on the new
                                // line, where it is measured on top of the indent.
                                i--;
                            }
                            // Fires right after a wrap, when the width was reset to 0. The i != 0
                            // test keeps the indent off the paragraph's first position. Adding the
                            // indent width makes the retried character count against the shortened
                            // line.
                            if (currentLineWidth < 0.1F && i != 0) {
                                // 在新的一行开头添加悬挂缩进
                                resultText.append(hangingIndent);
                                currentLineWidth += hangingIndentWidth;
                            }
                        }
                    }
                    // Each paragraph ends with a newline, including the last.
                    resultText.append("\n");
                }
                // Drops that final newline when the source text had none, so a single-line text
                // gains no trailing break.
                if (!text.endsWith("\n")) { // 原文本不以换行符结尾时，删除多加的最后一个换行符
                    resultText.deleteCharAt(resultText.length() - 1);
                }
                currentTextView.setText(resultText);
            }
        }
        // This part runs whether or not wrapping happened, including for empty text and the
        // zero-width case.
        String shownText = textView.getText().toString();
        activity.getString(R.string.updateAppendedColon);
        textView.setText(new SpannableString(shownText));
        // Posted to the view's queue, so the heights are read later rather than during this call.
        // The scroll target is the text height minus the viewport height, which is the bottom of
        // the text.
        textView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, textView.getHeight() - scrollView.getHeight());
            }
        });
    }
}
