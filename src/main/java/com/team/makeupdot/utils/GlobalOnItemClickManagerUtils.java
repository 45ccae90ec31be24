package com.team.makeupdot.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Sends taps on the emotion panel to the chat input: an emotion is inserted at the cursor, any
 * other cell (the delete key) deletes one character or one emotion.
 */
public class GlobalOnItemClickManagerUtils {

    @SuppressLint("StaticFieldLeak")
    private static GlobalOnItemClickManagerUtils instance;
    private EditText mEditText;

    private GlobalOnItemClickManagerUtils() {
    }

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (GlobalOnItemClickManagerUtils.class) {
                if (instance == null) {
                    instance = new GlobalOnItemClickManagerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The chat screen attaches its input each time it opens, so the latest input gets the taps.
     */
    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return (parent, view, position, id) -> {
            if (mEditText == null) {
                return;
            }
            Object item = parent.getAdapter().getItem(position);
            if (item instanceof String && EmotionUtils.EMOTION_STATIC_MAP.containsKey(item)) {
                String emotionName = (String) item;
                int curPosition = Math.max(mEditText.getSelectionStart(), 0);
                SpannableString emotion = Utils.getEmotionContent(mEditText.getContext(), mEditText, emotionName);
                Editable editable = mEditText.getText();
                editable.insert(curPosition, emotion);
                mEditText.setSelection(curPosition + emotionName.length());
            } else {
                deleteBeforeCursor();
            }
        };
    }

    /**
     * Deletes the emotion that ends at the cursor as a whole, otherwise the one character before it.
     */
    private void deleteBeforeCursor() {
        Editable editable = mEditText.getText();
        int end = mEditText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        int start = end - 1;
        if (editable.charAt(start) == ']') {
            int open = editable.toString().lastIndexOf('[', start);
            if (open >= 0 && EmotionUtils.EMOTION_STATIC_MAP.containsKey(editable.subSequence(open, end).toString())) {
                start = open;
            }
        }
        editable.delete(start, end);
    }
}
