package com.team.makeupdot.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.team.makeupdot.utils.Utils;

/**
 * Text that shows emotion names such as "[微笑]" as their images, sized to the text; a new text
 * size redraws the images at that size.
 */
public class GifTextView extends AppCompatTextView {
    private String source;

    public GifTextView(Context context) {
        super(context);
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The superclass constructor sets the layout's text before this class is initialised.
        if (text instanceof String && ((String) text).contains("[")) {
            source = (String) text;
            super.setText(Utils.getEmotionContent(getContext(), this, source), type);
        } else {
            source = null;
            super.setText(text, type);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (source != null) {
            setText(source);
        }
    }
}
