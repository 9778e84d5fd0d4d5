// Stand-in for the colour-picker library's dialog (com.jaredrummler.android.colorpicker, a
// DialogFragment, not on Maven Central): a small dialog of preset colour swatches. Tapping one
// closes the dialog and hands the colour to the host activity's ColorPickerDialogListener, as the
// library does.
package com.jaredrummler.android.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

public final class ColorPickerDialog {
    /** The library's preset palette. */
    public static final int[] MATERIAL_COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107,
            0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B, 0xFF9E9E9E};

    /** The fragment manager once added. */
    public androidx.fragment.app.FragmentManager mFragmentManager;
    public Bundle mArguments;
    public boolean mDismissed;
    public boolean mShownByMe;

    /**
     * Shows a plain AlertDialog and ignores tag, so unlike the library's DialogFragment it is not
     * managed by a fragment manager or restored after rotation; cancelling reports nothing, where
     * the library calls onDialogDismissed.
     */
    public final void show(final Activity activity, String tag) {
        Bundle args = mArguments != null ? mArguments : new Bundle();
        int[] presets = args.getIntArray("presets");
        if (presets == null) {
            presets = MATERIAL_COLORS;
        }
        int current = args.getInt("color");
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int margin = (int) (6 * density);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(5);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(args.getInt("dialogTitle") != 0 ? activity.getString(args.getInt("dialogTitle")) : null)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        for (final int color : presets) {
            View swatch = new View(activity);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            GradientDrawable shape = new GradientDrawable();
            // colorShape 1 is a circle, 0 a square.
            shape.setShape(args.getInt("colorShape", 1) == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(color);
            if (color == current) {
                shape.setStroke((int) (3 * density), 0xFF000000);
            }
            swatch.setBackground(shape);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    mDismissed = true;
                    if (activity instanceof ColorPickerDialogListener) {
                        ((ColorPickerDialogListener) activity).onColorSelected(color);
                    }
                }
            });
            grid.addView(swatch);
        }
        mDismissed = false;
        dialog.show();
    }

    /** The settings the app gives the dialog, before they go into its arguments. */
    public static final class Builder {
        /**
         * show never reads this, allowCustom, showColorShades or dialogType, so the library's
         * custom picker, shade row and alpha slider never appear.
         */
        public boolean showAlphaSlider;
        /** A string resource. */
        public int dialogTitle;
        public boolean allowPresets;
        /** 0 custom, 1 presets. */
        public int dialogType;
        /** An int[]. */
        public Object presets;
        public boolean allowCustom;
        public boolean showColorShades;
        public int color;
        public int colorShape;
    }
}
