/*
 * TextView that shows a shortened form of its text when the text spans more lines than trimColumn
 * (default 3, or the trimColumn attribute), and toggles between the short and full text through
 * setTrim. The first draw that finds no captured text stores the current text, builds the trimmed
 * version from the measured line count, shows or hides an optional "more" view, and applies the
 * chosen text. Later draws reuse these values.
 */
package renterix.me.vms.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import renterix.me.vms.lib.R;

public class ExtensibleTextView extends TextView {
    private CharSequence originalText;
    private CharSequence trimmedText;
    private BufferType bufferType;
    /**
     * Starts true, so once the text is captured, the trimmed version is shown.
     */
    private boolean trimmed = true;
    private int trimColumn = 3;
    private View moreView;

    public ExtensibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExtensibleTextView);

        trimColumn = a.getInt(R.styleable.ExtensibleTextView_trimColumn, 3);

        a.recycle();
    }

    /**
     * Each call flips between trimmed and full text.
     */
    public void setTrim() {
        trimmed = !trimmed;
        updateText();
    }

    private void updateText() {
        super.setText(trimmed ? trimmedText : originalText, bufferType);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs only while no non-empty text has been captured, so later draws skip the
        // recomputation.
        if (originalText == null || TextUtils.isEmpty(originalText)) {
            originalText = getText();
            CharSequence temp = originalText;
            // On this pass the layout holds the full text, so the count is that of the untrimmed
            // text.
            int lineCount = getLineCount();
            if (originalText != null && lineCount > trimColumn) {
                // Estimates the cut from the average characters per line, dividing first: 500
                // characters over 10 lines with trimColumn 3 gives 500 / 10 * 3 = 150.
                int idx = temp.length() / lineCount * trimColumn;

                if (moreView != null) {
                    moreView.setVisibility(VISIBLE);
                }
                // Keeps idx-3 characters and appends "...", so the trimmed text is idx characters
                // long; an idx below 3 keeps no characters.
                temp = new SpannableStringBuilder(temp, 0, Math.max(0, idx - 3)).append("...");
            } else {
                if (moreView != null) {
                    moreView.setVisibility(GONE);
                }
            }
            // When the text fits, trimmedText is the full text, so toggling shows no visible
            // change.
            trimmedText = temp;
            updateText();
        }

        super.onDraw(canvas);
    }

    public final boolean isTrimmed() {
        return trimmed;
    }

    public void setView(View view) {
        moreView = view;
    }
}
