/*
 * Reuses the shared picker layout with only the first wheel visible. The constructor docks the
 * dialog full width at the bottom. Each call to show resets the title and list, moves the wheel to
 * the current choice, and binds sure to report the chosen text through that call's listener.
 */
package com.team.makeupdot.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;
import com.team.makeupdot.R;

import java.util.List;

/**
 * Bottom sheet with one wheel for choosing one of a list of texts; it opens on the current choice.
 */
public class SinglePickerDialog extends Dialog {

    public SinglePickerDialog(Context context) {
        super(context, R.style.Dialog_FullScreen);
        setContentView(R.layout.dialog_picker);
        // The layout holds three wheels; hiding the other two turns it into a single-column
        // picker.
        findViewById(R.id.wheel2).setVisibility(View.GONE);
        findViewById(R.id.wheel3).setVisibility(View.GONE);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void show(String title, List<String> items, String selected, OnSelectedListener listener) {
        // A null or empty list opens nothing and calls no listener.
        if (items == null || items.isEmpty()) {
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(title);
        WheelView wheel = findViewById(R.id.wheel1);
        wheel.setCyclic(false);
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        // indexOf returns -1 when selected is null or missing, which becomes 0, so the wheel then
        // opens on the first item.
        wheel.setCurrentItem(Math.max(0, items.indexOf(selected)));
        // The listener is rebound on every show and captures that call's list and listener.
        findViewById(R.id.sure).setOnClickListener(v -> {
            dismiss();
            // The index is clamped into range; with 3 items, a wheel position of 5 picks index 2
            // and -1 picks 0.
            int index = Math.min(Math.max(0, wheel.getCurrentItem()), items.size() - 1);
            if (listener != null) {
                listener.onSelected(items.get(index));
            }
        });
        show();
    }

    public interface OnSelectedListener {
        void onSelected(String item);
    }
}
