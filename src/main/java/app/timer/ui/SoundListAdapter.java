/*
 * Feeds a list of TitledUri sounds to a list view, building each row as a TextView that shows the
 * title. The row whose position equals selected also shows a tinted check icon. Each bind attaches
 * a SoundItemClick that updates selected and refreshes the list. TimerAction mode 1 later reads
 * selected, and a negative value there means no sound is applied.
 */
package app.timer.ui;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.syrator.timer.R;

import com.syrator.timer.TimerActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import util.DensityUtils;

public final class SoundListAdapter extends BaseAdapter {
    public final TimerActivity activity;
    public final List sounds;
    /**
     * Not range-checked, so a value that matches no position leaves every row unchecked.
     */
    public int selected;
    public final Drawable selectedIcon;

    public SoundListAdapter(TimerActivity activity, List sounds, int selected) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sounds, "sounds");
        this.activity = activity;
        this.sounds = sounds;
        this.selected = selected;
        // The check icon gets bounds of 0 to 24 through DensityUtils.dp and is tinted with activeColor.
        // If the drawable is missing, selectedIcon stays null and the selected row shows no icon.
        Drawable check = activity.getDrawable(R.drawable.ic_selected);
        if (check != null) {
            check.setBounds(
                    DensityUtils.dp(0),
                    DensityUtils.dp(0),
                    DensityUtils.dp(24),
                    DensityUtils.dp(24));
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(TimerGridView.activeColor, PorterDuff.Mode.SRC_IN);
            check.setColorFilter(colorFilter);
        } else {
            check = null;
        }
        selectedIcon = check;
    }

    @Override
    public final int getCount() {
        // The constructor keeps the caller's list itself, so changes to it show after the next
        // refresh.
        return this.sounds.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.sounds.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows keep the look of their last position, so both branches below reset the
        // icon, the icon padding and the text padding on every bind.
        if (view == null) {
            TextView textView = new TextView(this.activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            // start | center_vertical
            textView.setGravity(8388627);
            textView.setMinHeight(DensityUtils.dp(48));
            textView.setMaxWidth(DensityUtils.dp(320));
            textView.setBackgroundResource(TimerGridView.selectableBackgroundId);
            textView.setTextSize(16.0f);
            textView.setTextColor(TimerGridView.textColor);
            view = textView;
        }
        TextView tv = (TextView) view;
        if (this.selected == position) {
            tv.setCompoundDrawables(this.selectedIcon, null, null, null);
            tv.setCompoundDrawablePadding(DensityUtils.dp(8));
            // Selected rows put the 24 dp icon in the left padding. The 48 dp left padding in the
            // other branch equals 16 + 24 + 8, so all titles start at the same x.
            tv.setPadding(
                    DensityUtils.dp(16),
                    DensityUtils.dp(8),
                    DensityUtils.dp(16),
                    DensityUtils.dp(8));
        } else {
            tv.setCompoundDrawables(null, null, null, null);
            tv.setCompoundDrawablePadding(0);
            tv.setPadding(
                    DensityUtils.dp(48),
                    DensityUtils.dp(8),
                    DensityUtils.dp(16),
                    DensityUtils.dp(8));
        }
        String title = ((TitledUri) this.sounds.get(position)).title;
        tv.setText(title);
        // A fresh listener is made on each bind, so a recycled view always reports its current
        // position.
        tv.setOnClickListener(new SoundItemClick(this, position));
        return view;
    }
}
