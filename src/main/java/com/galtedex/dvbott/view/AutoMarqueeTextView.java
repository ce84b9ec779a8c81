/*
 * A single-line TextView that scrolls its text as a marquee all the time, without needing focus or
 * selection.
 */
package com.galtedex.dvbott.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

public class AutoMarqueeTextView extends TextView {

    public AutoMarqueeTextView(Context context) {
        super(context);
        setMarquee();
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMarquee();
    }

    public AutoMarqueeTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        setMarquee();
    }

    /**
     * A repeat limit of -1 scrolls the marquee forever, and the marquee ellipsize mode only takes
     * effect on a single line.
     */
    private void setMarquee() {
        setMarqueeRepeatLimit(-1);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    /**
     * TextView only runs a marquee while the view is selected or focused, so always reporting
     * selected keeps the text scrolling.
     */
    @Override
    @ViewDebug.ExportedProperty
    public boolean isSelected() {
        return true;
    }

}
