/*
 * Builds one of two views from the constructor arguments. Kind 0 builds a sound list, and any
 * other kind builds a duration dialog with an amount picker and a unit picker. For kind 0, state
 * must be a List of TitledUri and payload the title String. For other kinds, both must be
 * Ref.IntRef holders, for amount and unit. source is the TimerItem being edited: kind 0 reads its
 * sound URI, and both branches pass it on to the action objects fired by the attach listener or
 * the OK button.
 */
package app.timer.ui;

import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syrator.timer.TimerActivity;

import java.io.Serializable;
import java.util.List;
import kotlin.collections.CollectionsKt;

import util.DensityUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import androidx.core.view.OneShotPreDrawListener;
import com.syrator.timer.R;

/**
 * Builds the sound-choice list ({@code kind} 0) and the number/unit picker dialog (any other kind)
 * for a {@link TimerActivity}.
 */
public final class DialogViewFactory implements Function1 {
    public final int kind;
    /**
     * Cast to List<TitledUri> for kind 0 and to Ref.IntRef (the amount) otherwise. A value of the
     * wrong type fails with ClassCastException inside invoke.
     */
    public final Object state;
    /**
     * The title String for kind 0. For other kinds, the Ref.IntRef holding the unit index.
     */
    public final Serializable payload;
    public final TimerItem source;

    public DialogViewFactory(Object state, Serializable payload, TimerItem source, int kind) {
        this.kind = kind;
        this.state = state;
        this.payload = payload;
        this.source = source;
    }

    @Override
    public final Object invoke(Object activityArg) {
        switch (kind) {
            case 0: {
                TimerActivity activity = (TimerActivity) activityArg;
                List<TitledUri> titledSounds = (List<TitledUri>) state;
                // Stays -1 when no entry matches the source's sound URI. That -1 is then passed to
                // both the adapter and SelectionScroller.
                int current = -1;
                for (int i = 0; i < titledSounds.size(); i++) {
                    // Intrinsics.areEqual is a null-tolerant equals, so a null entry URI matches a
                    // null sound URI. The first match wins.
                    if (Intrinsics.areEqual(titledSounds.get(i).uri, source.getSoundUri())) {
                        current = i;
                        break;
                    }
                }
                SoundListAdapter adapter = new SoundListAdapter(activity, titledSounds, current);
                String title = (String) payload;
                ListView listView = new ListView(activity);
                int width;
                // Full width on narrow screens, a fixed width otherwise.
                if (listView.getResources().getDisplayMetrics().widthPixels < DensityUtils.dp(320)) {
                    width = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    width = DensityUtils.dp(288);
                }
                ViewGroup.MarginLayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                int margin = DensityUtils.dp(16);
                params.setMargins(margin, margin, margin, margin);
                listView.setLayoutParams(params);
                // Keeps the panel colour's RGB and forces alpha to 0xE0. For example, 0xFF123456
                // becomes 0xE0123456.
                PaintDrawable background = new PaintDrawable(TimerGridView.panelColor & 0xffffff | 0xe0000000);
                background.setCornerRadius(8.0F * TimerActivity.density);
                // 16777215 is 0xFFFFFF and 2105376 is 0x202020, so each channel is kept and then
                // raised by 0x20, clamped at 255.
                background.setColorFilter(new LightingColorFilter(16777215, 2105376));
                listView.setBackground(background);
                int padding = DensityUtils.dp(2);
                listView.setPadding(padding, padding, padding, padding);
                listView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                listView.setDivider(null);
                TextView header = new TextView(activity);
                header.setMaxWidth(width);
                header.setPadding(DensityUtils.dp(16), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
                header.setGravity(Gravity.CENTER_VERTICAL);
                header.setTypeface(Typeface.DEFAULT_BOLD);
                header.setTextSize(20.0F);
                header.setText(title);
                // Headers must be added before setAdapter. Because headers count as list
                // positions, adapter row i sits at ListView position i + 2 after the two headers.
                listView.addHeaderView(header);
                View divider = new LinearLayout(activity);
                divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp(1)));
                divider.setBackgroundColor(TimerGridView.inactiveColor);
                listView.addHeaderView(divider);
                listView.setAdapter(adapter);
                // SelectionScroller runs once before the list's first draw, receiving current,
                // which may be -1.
                OneShotPreDrawListener.add(listView, new SelectionScroller(listView, listView, current));
                // TimerAction kind 1 gets the adapter, source and list, and is passed after a null
                // to the AttachStateListener below.
                TimerAction detachAction = new TimerAction(adapter, source, titledSounds, 1);
                listView.addOnAttachStateChangeListener(new AttachStateListener(null, detachAction));
                return listView;
            }
            default: {
                TimerActivity activity = (TimerActivity) activityArg;
                NumberPicker amountPicker = new NumberPicker(activity);
                ViewGroup.MarginLayoutParams amountParams = TimerDialogViews.createWrapParams();
                int amountMargin = DensityUtils.dp(4);
                amountParams.setMargins(amountMargin, amountMargin, amountMargin, amountMargin);
                amountPicker.setLayoutParams(amountParams);
                amountPicker.setMinValue(1);
                // The amount picker allows values from 1 to 60.
                amountPicker.setMaxValue(60);
                // The same IntRef holders are also given to both TimeLabelAction objects below.
                Ref.IntRef amount = (Ref.IntRef) state;
                amountPicker.setValue(amount.element);
                NumberPicker unitPicker = new NumberPicker(activity);
                ViewGroup.MarginLayoutParams unitParams = TimerDialogViews.createWrapParams();
                int unitMargin = DensityUtils.dp(4);
                unitParams.setMargins(unitMargin, unitMargin, unitMargin, unitMargin);
                unitPicker.setLayoutParams(unitParams);
                unitPicker.setMinValue(0);
                // The unit is 0 or 1, so duration_units must have at least two entries or
                // setDisplayedValues throws.
                unitPicker.setMaxValue(1);
                unitPicker.setDisplayedValues(TimerDialogViews.getStringArray(activity, R.array.duration_units));
                Ref.IntRef unit = (Ref.IntRef) payload;
                unitPicker.setValue(unit.element);
                LinearLayout layout = new LinearLayout(activity);
                layout.setLayoutParams(TimerDialogViews.createMatchWidthParams());
                layout.setGravity(Gravity.CENTER);
                layout.addView(amountPicker);
                layout.addView(unitPicker);
                // Both TimeLabelActions hold the same amount and unit IntRef objects, so a value
                // stored in them by one is seen by the other.
                TimeLabelAction detachAction = new TimeLabelAction(amountPicker, amount, unit, unitPicker, 1);
                TimeLabelAction confirmAction = new TimeLabelAction(activity, source, unit, amount);
                // confirmAction is bound to OK, and cancel gets a null action. The body holds only
                // the row with the two pickers.
                View dialog = TimerDialogViews.createDialogLayout(activity, CollectionsKt.listOf(layout), R.string.sound_duration, R.drawable.ic_sound_duration,
                        android.R.string.ok, confirmAction, android.R.string.cancel, null, null, 384);
                dialog.addOnAttachStateChangeListener(new AttachStateListener(null, detachAction));
                return dialog;
            }
        }
    }
}
