package com.team.makeupdot.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

/**
 * Watches the chat input for mentions. Typing "@" asks the listener to pick members; a mention
 * inserted with insert() is one unit, so a backspace at its end removes it whole and tells the
 * listener which mention went.
 */
public class AtTextWatcher implements TextWatcher {

    private final AtListener listener;
    /**
     * Set while this class edits the text itself, so those edits are not taken as typing.
     */
    private boolean editing;
    private AtSpan pendingDelete;

    public AtTextWatcher(AtListener listener) {
        this.listener = listener;
    }

    /**
     * Inserts "@name " at the cursor as one mention.
     */
    public void insert(EditText editText, String name) {
        String mention = "@" + name + " ";
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        editing = true;
        editable.insert(start, mention);
        editable.setSpan(new AtSpan(), start, start + mention.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editing = false;
        editText.setSelection(start + mention.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        pendingDelete = null;
        if (editing || count != 1 || after != 0 || !(s instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) s;
        AtSpan[] spans = spannable.getSpans(start, start + 1, AtSpan.class);
        for (AtSpan span : spans) {
            int spanStart = spannable.getSpanStart(span);
            int spanEnd = spannable.getSpanEnd(span);
            if (start >= spanStart && start < spanEnd) {
                pendingDelete = span;
                pendingDelete.text = spannable.subSequence(spanStart, spanEnd).toString();
                break;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editing) {
            return;
        }
        if (before == 0 && count == 1 && s.charAt(start) == '@') {
            if (listener != null) {
                listener.triggerAt();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing || pendingDelete == null) {
            return;
        }
        AtSpan span = pendingDelete;
        pendingDelete = null;
        int spanStart = s.getSpanStart(span);
        int spanEnd = s.getSpanEnd(span);
        s.removeSpan(span);
        if (spanStart >= 0 && spanEnd > spanStart) {
            editing = true;
            s.delete(spanStart, spanEnd);
            editing = false;
        }
        if (listener != null) {
            listener.deleteAt(span.text);
        }
    }

    public interface AtListener {
        /**
         * "@" was typed.
         */
        void triggerAt();

        /**
         * A whole mention was deleted; text is the mention as shown, e.g. "@name ".
         */
        void deleteAt(String text);
    }

    /**
     * Marks a mention and colours it.
     */
    private static class AtSpan extends ForegroundColorSpan {
        String text;

        AtSpan() {
            super(Color.parseColor("#3F7FE0"));
        }
    }
}
