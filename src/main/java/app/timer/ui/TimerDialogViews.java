package app.timer.ui;

import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.syrator.timer.TimerActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syrator.timer.R;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import strings.Sanitizer;
import util.DensityUtils;

public final class TimerDialogViews {
    public static final SpannableString createStyledTitleFromResource(int i10, Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(i10);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return createStyledText(context, string, str);
    }

    /**
     * Returns the title alone when str2 is null. Otherwise it returns "title\nsubtitle", with
     * separate appearances and the subtitle in the accent colour. For example, "Alarm" and "Beep"
     * give "Alarm\nBeep": the title span covers 0..5 and the subtitle spans cover 6..10, while the
     * newline carries no span.
     */
    public static final SpannableString createStyledText(Context context, String str, String str2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "title");
        if (str2 == null) {
            SpannableString spannableString = new SpannableString(str);
            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of a span does not
            // take its style.
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_Timer_Title), 0, str.length(), 33);
            return spannableString;
        }
        String str3 = str + '\n' + str2;
        SpannableString spannableString2 = new SpannableString(str3);
        // The accent colour is read once per call; later changes to TimerGridView.accentColor do
        // not recolour text that is already built.
        int i10 = TimerGridView.activeColor;
        spannableString2.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_Timer_Title), 0, str.length(), 33);
        spannableString2.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_Timer_Subtitle), str.length() + 1, str2.length() + str.length() + 1, 33);
        spannableString2.setSpan(new ForegroundColorSpan(i10), str.length() + 1, str2.length() + str.length() + 1, 33);
        return spannableString2;
    }

    public static final LinearLayout createRow(TimerActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(createMatchWidthParams());
        // 8388627 is Gravity.START | Gravity.CENTER_VERTICAL.
        linearLayout.setGravity(8388627);
        int i10 = TimerGridView.selectableBackgroundId;
        linearLayout.setBackgroundResource(i10);
        return linearLayout;
    }

    public static final SwitchCompat createSwitch(TimerActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SwitchCompat switchCompat = new SwitchCompat(context, null);
        // -2 by -1 means wrap width and full row height.
        switchCompat.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        switchCompat.setPadding(DensityUtils.dp(8), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        return switchCompat;
    }

    public static final TextView createTextViewFromResource(TimerActivity context, int i10, String str, boolean z9) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(i10);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return createTextView(context, string, str, z9);
    }

    public static TextView createDefaultTextView(TimerActivity timerActivity, int i10, String str, int i11) {
        // Bit 4 of the mask drops the subtitle.
        if ((i11 & 4) != 0) {
            str = null;
        }
        // z9 is always false here, so the result is full width with the selectable background.
        return createTextViewFromResource(timerActivity, i10, str, false);
    }

    /**
     * Builds one selectable row per entry of strArr, marks row i10 with a tinted check icon and
     * wires clicks through OptionClickListener. When strArr2 is given it needs at least as many
     * entries as strArr. i10 must be a valid index, and an empty strArr fails at the get further
     * down.
     */
    public static final ArrayList createOptionList(TimerActivity timerActivity, String[] strArr, int i10, String[] strArr2, Function1 function) {
        CharSequence createStyledText;
        Intrinsics.checkNotNullParameter(timerActivity, "context");
        ArrayList arrayList = new ArrayList(strArr.length);
        int i11 = 0;
        for (String str : strArr) {
            TextView textView = new TextView(timerActivity);
            textView.setLayoutParams(createMatchWidthParams());
            textView.setGravity(8388627);
            textView.setMinHeight(DensityUtils.dp(48));
            int i12 = TimerGridView.selectableBackgroundId;
            textView.setBackgroundResource(i12);
            // The 48dp start padding reserves the space the check icon takes when the row is
            // selected.
            textView.setPadding(DensityUtils.dp(48), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
            textView.setTextAppearance(timerActivity, R.style.TextAppearance_Timer_Title);
            if (strArr2 == null) {
                createStyledText = str;
            } else {
                createStyledText = createStyledText(timerActivity, str, strArr2[i11]);
            }
            textView.setText(createStyledText);
            arrayList.add(textView);
            i11++;
        }
        Ref.IntRef selectionState = new Ref.IntRef();
        selectionState.element = i10;
        Drawable b10 = timerActivity.getDrawable(R.drawable.ic_selected);
        if (b10 != null) {
            b10.setBounds(DensityUtils.dp(0), DensityUtils.dp(0), DensityUtils.dp(24), DensityUtils.dp(24));
            b10.setColorFilter(new PorterDuffColorFilter(TimerGridView.activeColor, PorterDuff.Mode.SRC_IN));
        } else {
            b10 = null;
        }
        Iterator it = arrayList.iterator();
        int i13 = 0;
        while (it.hasNext()) {
            Object next = it.next();
            int i14 = i13 + 1;
            // The counter goes negative only after Integer.MAX_VALUE rows.
            if (i13 < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            ((TextView) next).setOnClickListener(new ItemClickListener(function, i13, arrayList, selectionState, b10));
            i13 = i14;
        }
        // selectionState.value already equals i10 here, so this clears and re-marks the same row,
        // which only applies the selected look.
        updateSelection(arrayList, selectionState, b10, selectionState.element);
        TextView textView2 = (TextView) arrayList.get(selectionState.element);
        textView2.postOnAnimation(new MainRunnable(textView2, 2));
        return arrayList;
    }

    public static final LinearLayout.LayoutParams createMatchWidthParams() {
        return new LinearLayout.LayoutParams(-1, -2);
    }

    public static final LinearLayout.LayoutParams createWrapParams() {
        return new LinearLayout.LayoutParams(-2, -2);
    }

    public static final LinearLayout createVerticalDivider(TimerActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout linearLayout = new LinearLayout(context);
        // 1dp wide and full height, with 4dp side margins and 16dp vertical margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp(1), -1);
        layoutParams.setMargins(DensityUtils.dp(4), DensityUtils.dp(16), DensityUtils.dp(4), DensityUtils.dp(16));
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(TimerGridView.inactiveColor);
        return linearLayout;
    }

    public static final LinearLayout createHorizontalDivider(TimerActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DensityUtils.dp(1));
        layoutParams.setMargins(DensityUtils.dp(16), DensityUtils.dp(4), DensityUtils.dp(16), DensityUtils.dp(4));
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(TimerGridView.inactiveColor);
        return linearLayout;
    }

    public static final LinearLayout createColumn(TimerActivity context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(createWrapParams());
        linearLayout.setGravity(17);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(DensityUtils.dp(4), 0, DensityUtils.dp(4), 0);
        return linearLayout;
    }

    public static final TextView createSmallLabel(TimerActivity timerActivity, int i10) {
        TextView textView = new TextView(timerActivity);
        textView.setLayoutParams(createWrapParams());
        int i11 = DensityUtils.dp(4);
        textView.setPadding(i11, i11, i11, i11);
        textView.setText(timerActivity.getString(i10));
        return textView;
    }

    /**
     * Lists internal-storage audio whose str2 column equals 1, sorted by title_key. When str is
     * not null, the default ringtone comes first under the title str. str2 is a column name joined
     * into the selection, so it must not be null.
     */
    public static final ArrayList queryRingtones(String str, String str2) {
        ArrayList arrayList = new ArrayList();
        if (str != null) {
            arrayList.add(new TitledUri(AppContext.defaultRingtoneUri, str));
        }
        Cursor query = AppContext.getApplication().getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[]{"_id", "title", "_display_name"}, str2.concat("=1"), null, "title_key");
        if (query != null) {
            try {
                while (query.moveToNext()) {
                    // A row that cannot be read is skipped.
                    try {
                        long j = query.getLong(0);
                        String string = query.getString(1);
                        // The title falls back to the display name and then to "?", so every
                        // listed row has a label.
                        if (string == null && (string = query.getString(2)) == null) {
                            string = "?";
                        }
                        Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, j);
                        Intrinsics.checkNotNullExpressionValue(withAppendedId, "withAppendedId(...)");
                        arrayList.add(new TitledUri(withAppendedId, string));
                    } catch (Throwable th) {
                        wrapException(th);
                    }
                }
            } catch (Throwable th) {
                // Any close failure is attached to th as suppressed and th is then rethrown, so
                // the cursor is closed on both paths.
                try {
                    closeWithSuppressed(query, th);
                } catch (IOException e) {
                    throw rethrow(e);
                }
                throw th;
            }
            query.close();
        }
        return arrayList;
    }

    /**
     * Returns str for the default ringtone without querying. Otherwise it returns the first row's
     * title, then the display name, then the URI's last path segment. It returns null when there
     * is no cursor, no row, or the query throws. Failures are logged to analytics with the message
     * and URI passed through Sanitizer.
     */
    public static final String resolveRingtoneTitle(Uri uri, String str) {
        String string;
        if (Intrinsics.areEqual(uri, AppContext.defaultRingtoneUri)) {
            return str;
        }
        try {
            Cursor query = AppContext.getApplication().getContentResolver().query(uri, new String[]{"title", "_display_name"}, null, null, null);
            if (query == null) {
                return null;
            }
            try {
                if (query.moveToFirst()) {
                    String string2 = query.getString(0);
                    if (string2 == null && (string2 = query.getString(1)) == null) {
                        string2 = uri.getLastPathSegment();
                    }
                    string = string2;
                } else {
                    string = null;
                }
                query.close();
                return string;
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable th2) {
                    closeWithSuppressed(query, th);
                    throw th2;
                }
            }
        } catch (Exception e) {
            FirebaseAnalytics e9 = AppContext.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("Message", Sanitizer.sanitize(String.valueOf(e.getMessage())));
            bundle.putString("Uri", Sanitizer.sanitize(String.valueOf(uri)));
            e9.logEvent("prefs_sound_query_exception", bundle);
            return null;
        }
    }

    /**
     * Moves the check mark from the row at selectionState.value to row i10. The old index is read
     * before the state is overwritten, which is why the reset comes first. Both indices must be in
     * range.
     */
    public static final void updateSelection(ArrayList arrayList, Ref.IntRef selectionState, Drawable drawable, int i10) {
        TextView textView = (TextView) arrayList.get(selectionState.element);
        textView.setCompoundDrawables(null, null, null, null);
        textView.setCompoundDrawablePadding(0);
        textView.setPadding(DensityUtils.dp(48), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        selectionState.element = i10;
        TextView textView2 = (TextView) arrayList.get(i10);
        // 16dp padding + 8dp drawable gap + 24dp icon = 48dp. This matches the 48dp start padding
        // of unselected rows, so the text does not shift.
        textView2.setPadding(DensityUtils.dp(16), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        textView2.setCompoundDrawablePadding(DensityUtils.dp(8));
        textView2.setCompoundDrawables(drawable, null, null, null);
    }

    public static final ViewGroup createTimerDialog(TimerActivity timerActivity, TimerItem timerItem) {
        Intrinsics.checkNotNullParameter(timerActivity, "activity");
        Intrinsics.checkNotNullParameter(timerItem, "timer");
        EditText editText = new EditText(timerActivity);
        editText.setLayoutParams(createMatchWidthParams());
        editText.setMinimumHeight(DensityUtils.dp(48));
        editText.setMaxLines(1);
        editText.setPadding(DensityUtils.dp(16), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        editText.setGravity(17);
        editText.setHint(timerActivity.getResources().getString(R.string.name_hint));
        // 6 is IME_ACTION_DONE.
        editText.setImeOptions(6);
        // Autofill configuration exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 26) {
            editText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
        // 8193 combines TYPE_CLASS_TEXT (1) and TYPE_TEXT_FLAG_CAP_SENTENCES (0x2000). The length
        // filter caps the name at 30 characters.
        editText.setInputType(8193);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        editText.setText(timerItem.getName());
        editText.setOnEditorActionListener(new EditorActionListener(timerItem, editText));
        NumberPicker numberPicker2 = new NumberPicker(timerActivity);
        numberPicker2.setLayoutParams(createWrapParams());
        numberPicker2.setMinValue(0);
        numberPicker2.setMaxValue(999);
        // Splits durationMs across the three pickers: 5025000 ms gives 1 h, 23 min and 45 s. The
        // sub-second remainder is dropped, so 5025999 ms shows the same values. Hours are not
        // taken modulo anything, and the hour picker's maximum is 999.
        numberPicker2.setValue((int) (timerItem.duration / 3600000));
        NumberPicker numberPicker3 = new NumberPicker(timerActivity);
        numberPicker3.setLayoutParams(createWrapParams());
        numberPicker3.setMinValue(0);
        numberPicker3.setMaxValue(59);
        numberPicker3.setValue((int) ((timerItem.duration / 60000) % 60));
        NumberPicker numberPicker4 = new NumberPicker(timerActivity);
        numberPicker4.setLayoutParams(createWrapParams());
        numberPicker4.setMinValue(0);
        numberPicker4.setMaxValue(59);
        numberPicker4.setValue((int) ((timerItem.duration / 1000) % 60));
        LinearLayout linearLayout = new LinearLayout(timerActivity);
        linearLayout.setLayoutParams(createMatchWidthParams());
        linearLayout.setMinimumWidth(DensityUtils.dp(320));
        linearLayout.setGravity(17);
        ViewGroup createColumn = createColumn(timerActivity);
        createColumn.addView(createSmallLabel(timerActivity, R.string.hours_caption));
        createColumn.addView(numberPicker2);
        linearLayout.addView(createColumn);
        ViewGroup createColumn2 = createColumn(timerActivity);
        createColumn2.addView(createSmallLabel(timerActivity, R.string.minutes_caption));
        createColumn2.addView(numberPicker3);
        linearLayout.addView(createColumn2);
        ViewGroup createColumn3 = createColumn(timerActivity);
        createColumn3.addView(createSmallLabel(timerActivity, R.string.seconds_caption));
        createColumn3.addView(numberPicker4);
        linearLayout.addView(createColumn3);
        TextView textView1 = createTextViewFromResource(timerActivity, R.string.color, null, true);
        View view = new View(timerActivity);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp(32), DensityUtils.dp(32));
        layoutParams.setMargins(DensityUtils.dp(8), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        view.setLayoutParams(layoutParams);
        BackgroundColorUpdater backgroundColorUpdater = new BackgroundColorUpdater(view, timerItem);
        ColorUpdateAction colorUpdateAction = new ColorUpdateAction(backgroundColorUpdater, timerItem);
        ColorUpdateAction colorUpdateAction2 = new ColorUpdateAction(timerItem, backgroundColorUpdater);
        view.addOnAttachStateChangeListener(new AttachStateListener(colorUpdateAction, colorUpdateAction2));
        LinearLayout createRow = createRow(timerActivity);
        createRow.addView(textView1);
        createRow.addView(view);
        createRow.setOnClickListener(new TimerSettingsClickListener(timerItem, timerActivity, 2));
        String str;
        // str keeps the default ringtone's title only when both the title lookup and a trial
        // prepare succeed. Otherwise it is null, and that null is passed to the label action and
        // the click listener below.
        try {
            Application application = AppContext.getApplication();
            Uri uri = AppContext.defaultRingtoneUri;
            str = RingtoneManager.getRingtone(application, uri).getTitle(AppContext.getApplication());
            // Fails early when the ringtone cannot be played.
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(AppContext.getApplication(), uri);
            // prepare() is synchronous, so the calling thread waits while the source is opened.
            mediaPlayer.prepare();
            mediaPlayer.reset();
            mediaPlayer.release();
        } catch (Exception e) {
            FirebaseAnalytics e9 = AppContext.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("Message", Sanitizer.sanitize(String.valueOf(e.getMessage())));
            e9.logEvent("prefs_sound_ringtone_exception", bundle);
            str = null;
        }
        TextView textView2 = createTextViewFromResource(timerActivity, R.string.alarm_sound, null, true);
        TimeLabelAction timeLabelAction = new TimeLabelAction(textView2, timerActivity, timerItem, str, 0);
        SoundLabelRegistration entryRegistration = new SoundLabelRegistration(timeLabelAction, timerItem);
        SoundLabelRegistration entryRegistration2 = new SoundLabelRegistration(timerItem, timeLabelAction);
        textView2.addOnAttachStateChangeListener(new AttachStateListener(entryRegistration, entryRegistration2));
        SwitchCompat createSwitch = createSwitch(timerActivity);
        createSwitch.setChecked(timerItem.soundEnabled);
        LinearLayout createRow2 = createRow(timerActivity);
        createRow2.addView(textView2);
        createRow2.addView(createVerticalDivider(timerActivity));
        createRow2.addView(createSwitch);
        createRow2.setOnClickListener(new DialogClickListener(timerActivity, timerItem, str));
        TextView textView3 = createTextViewFromResource(timerActivity, R.string.speech, null, true);
        LabelUpdater labelUpdater = new LabelUpdater(textView3, timerActivity, timerItem, 0);
        SpeechTextLabelRegistration itemAddAction = new SpeechTextLabelRegistration(labelUpdater, timerItem);
        SpeechTextLabelRegistration itemAddAction2 = new SpeechTextLabelRegistration(timerItem, labelUpdater);
        textView3.addOnAttachStateChangeListener(new AttachStateListener(itemAddAction, itemAddAction2));
        SwitchCompat createSwitch2 = createSwitch(timerActivity);
        TimerActionTask timerActionTask = new TimerActionTask(createSwitch2, timerItem, 2);
        SpeechSwitchRegistration itemRegisterAction = new SpeechSwitchRegistration(timerActionTask, timerItem);
        SpeechSwitchRegistration itemRegisterAction2 = new SpeechSwitchRegistration(timerItem, timerActionTask);
        createSwitch2.addOnAttachStateChangeListener(new AttachStateListener(itemRegisterAction, itemRegisterAction2));
        LinearLayout createRow3 = createRow(timerActivity);
        createRow3.addView(textView3);
        createRow3.addView(createVerticalDivider(timerActivity));
        createRow3.addView(createSwitch2);
        createRow3.setOnClickListener(new TimerSettingsClickListener(timerItem, timerActivity, 0));
        TextView textView4 = createTextViewFromResource(timerActivity, R.string.vibration, null, true);
        SwitchCompat createSwitch3 = createSwitch(timerActivity);
        createSwitch3.setChecked(timerItem.vibrationEnabled);
        LinearLayout createRow4 = createRow(timerActivity);
        createRow4.addView(textView4);
        createRow4.addView(createSwitch3);
        createRow4.setOnClickListener(new ToggleClickListener(createSwitch3, 1));
        TextView textView5 = createDefaultTextView(timerActivity, R.string.sound_duration, null, 8);
        LabelUpdater labelUpdater2 = new LabelUpdater(textView5, timerActivity, timerItem, 1);
        SoundDurationLabelRegistration itemRemoveAction = new SoundDurationLabelRegistration(labelUpdater2, timerItem);
        SoundDurationLabelRegistration itemRemoveAction2 = new SoundDurationLabelRegistration(timerItem, labelUpdater2);
        textView5.addOnAttachStateChangeListener(new AttachStateListener(itemRemoveAction, itemRemoveAction2));
        textView5.setOnClickListener(new TimerSettingsClickListener(timerItem, timerActivity, 1));
        SaveSettingsAction saveSettingsAction = new SaveSettingsAction(timerItem, editText, numberPicker2, numberPicker3, numberPicker4, createSwitch, createSwitch2, createSwitch3);
        // 252 sets every bit from 4 to 0x80, so the title, icon, both button texts and both
        // actions are left out. Only the views and the "prefsDialog" tag are used, and the views
        // are stacked in list order.
        ViewGroup dialogLayout = createDialogLayout(timerActivity, Arrays.asList(new View[]{editText, linearLayout, createHorizontalDivider(timerActivity), createRow, createRow2, createRow3, createRow4, textView5}), null, null, null, null, null, null, "prefsDialog", 252);
        // saveSettingsAction holds every editor of this dialog. It is registered on the outer
        // layout with null as the first action.
        dialogLayout.addOnAttachStateChangeListener(new AttachStateListener(null, saveSettingsAction));
        return dialogLayout;
    }

    public static final ViewGroup createPremiumDialog(TimerActivity timerActivity) {
        Intrinsics.checkNotNullParameter(timerActivity, "activity");
        // An analytics event is logged on every call.
        AppContext.getFirebaseAnalytics().logEvent("dialog_premium", null);
        TextView createLabel = createLabel(timerActivity, "");
        TimerInfoUpdater timerInfoUpdater = new TimerInfoUpdater(createLabel, timerActivity, 2);
        TrialLabelRegistration activeRegistration = new TrialLabelRegistration(timerInfoUpdater, 0);
        TrialLabelRegistration activeRegistration2 = new TrialLabelRegistration(timerInfoUpdater, 1);
        createLabel.addOnAttachStateChangeListener(new AttachStateListener(activeRegistration, activeRegistration2));
        PremiumAction premiumAction = new PremiumAction(timerActivity, 3);
        PremiumAction premiumAction2 = new PremiumAction(timerActivity, 4);
        List list = CollectionsKt.listOf(createLabel);
        // This text goes in the extra button slot, which createDialogLayout adds before the main
        // button. It is chosen again by isPremium() each time the dialog is built.
        int buttonText = AppContext.isTrialActive() ? R.string.premium_trial_extend : R.string.premium_trial;
        // 264 sets bits 8 and 0x100, so the icon and the tag are left out while the title, both
        // button texts and both actions are kept.
        return createDialogLayout(timerActivity, list, R.string.remove_ads, null, R.string.premium_buy, premiumAction, buttonText, premiumAction2, null, 264);
    }

    public static final CheckBox createCheckBox(TimerActivity timerActivity, int i10, boolean z9) {
        Intrinsics.checkNotNullParameter(timerActivity, "activity");
        String string = timerActivity.getString(i10);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        CheckBox checkBox = new CheckBox(timerActivity);
        checkBox.setLayoutParams(createMatchWidthParams());
        checkBox.setMinHeight(DensityUtils.dp(48));
        int i11 = TimerGridView.selectableBackgroundId;
        checkBox.setBackgroundResource(i11);
        checkBox.setPadding(DensityUtils.dp(8), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        checkBox.setChecked(z9);
        checkBox.setText(string);
        return checkBox;
    }

    /**
     * With z9 the view takes zero width and weight 1, filling what a row leaves beside its switch,
     * and it gets no background of its own. Otherwise it is full width with the selectable
     * background. A subtitle adds 2dp of extra line spacing.
     */
    public static final TextView createTextView(TimerActivity context, String str, String str2, boolean z9) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "title");
        TextView textView = new TextView(context);
        textView.setLayoutParams(z9 ? new LinearLayout.LayoutParams(0, -2, 1.0f) : createMatchWidthParams());
        textView.setGravity(8388627);
        textView.setMaxWidth(DensityUtils.dp(320));
        textView.setMinHeight(DensityUtils.dp(48));
        if (z9) {
            textView.setPadding(DensityUtils.dp(16), DensityUtils.dp(8), DensityUtils.dp(8), DensityUtils.dp(8));
        } else {
            int i10 = TimerGridView.selectableBackgroundId;
            textView.setBackgroundResource(i10);
            textView.setPadding(DensityUtils.dp(16), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        }
        if (str2 != null) {
            textView.setLineSpacing(2.0f * TimerActivity.density, 1.0f);
        }
        textView.setText(createStyledText(context, str, str2));
        return textView;
    }

    public static final TextView createLabel(TimerActivity activity, String text) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(text, "text");
        TextView textView = new TextView(activity);
        textView.setLayoutParams(createWrapParams());
        textView.setMaxWidth(DensityUtils.dp(320));
        int j = DensityUtils.dp(16);
        textView.setPadding(j, j, j, j);
        textView.setText(text);
        return textView;
    }

    public static final TextView createLabelFromResource(TimerActivity activity, int resId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String string = activity.getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return createLabel(activity, string);
    }

    /**
     * Builds a centred card. It holds an optional bold title with a 1dp accent rule, the given
     * views inside a scroll view, and an optional end-aligned button row underneath. Null entries
     * in views are skipped.
     */
    public static ViewGroup createDialogLayout(TimerActivity activity, List<? extends View> views, Integer titleRes, Integer iconRes, Integer buttonTextRes, Function0 buttonAction, Integer extraButtonTextRes, Function0 extraButtonAction, String tag, int defaults) {
        // Each set bit of defaults marks an argument the caller left out.
        Integer title = (defaults & 4) != 0 ? null : titleRes;
        Integer icon = (defaults & 8) != 0 ? null : iconRes;
        Integer buttonText = (defaults & 0x10) != 0 ? null : buttonTextRes;
        Function0 action = (defaults & 0x20) != 0 ? null : buttonAction;
        Integer extraButtonText = (defaults & 0x40) != 0 ? null : extraButtonTextRes;
        Function0 extraAction = (defaults & 0x80) != 0 ? null : extraButtonAction;
        String dialogTag = (defaults & 0x100) != 0 ? null : tag;
        TextView textView;
        Intrinsics.checkNotNullParameter(activity, "activity");
        ScrollView scrollView = new ScrollView(activity);
        // 33554432 is SCROLLBARS_OUTSIDE_OVERLAY: the scroll bar is drawn at the edge, over the
        // padding, instead of taking width from the content.
        scrollView.setScrollBarStyle(33554432);
        if (title != null) {
            int intValue = title.intValue();
            TextView textView2 = new TextView(activity);
            textView2.setLayoutParams(createMatchWidthParams());
            textView2.setMaxWidth(DensityUtils.dp(320));
            int j = DensityUtils.dp(8);
            int j2 = DensityUtils.dp(16);
            textView2.setPadding(j2, j, j2, j);
            textView2.setGravity(16);
            textView2.setTextSize(20.0f);
            textView2.setText(activity.getString(intValue));
            textView2.setTypeface(Typeface.DEFAULT_BOLD);
            // An icon is only used together with a title; an icon given without a title is
            // ignored.
            if (icon != null) {
                int intValue2 = icon.intValue();
                textView2.setCompoundDrawablePadding(DensityUtils.dp(8));
                Drawable b10 = activity.getDrawable(intValue2);
                if (b10 != null) {
                    int j3 = DensityUtils.dp(0);
                    int j4 = DensityUtils.dp(32);
                    b10.setBounds(j3, j3, j4, j4);
                    b10.setColorFilter(new PorterDuffColorFilter(TimerGridView.textColor, PorterDuff.Mode.SRC_IN));
                } else {
                    b10 = null;
                }
                textView2.setCompoundDrawables(b10, null, null, null);
            }
            textView = textView2;
        } else {
            textView = null;
        }
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        linearLayout.setOrientation(1);
        if (textView != null) {
            linearLayout.addView(textView);
            LinearLayout linearLayout2 = new LinearLayout(activity);
            linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dp(1)));
            linearLayout2.setBackgroundColor(TimerGridView.activeColor);
            linearLayout.addView(linearLayout2);
        }
        Iterator<? extends View> it = views.iterator();
        while (it.hasNext()) {
            View next = it.next();
            if (next != null) {
                linearLayout.addView(next);
            }
        }
        scrollView.addView(linearLayout);
        ViewGroup scrollView2 = scrollView;
        // With buttons, the scroll view gets zero height and weight 1 inside a vertical wrapper.
        // This keeps the button row on screen while only the content scrolls.
        if (buttonText != null || extraButtonText != null) {
            LinearLayout linearLayout3 = new LinearLayout(activity);
            linearLayout3.setLayoutParams(createMatchWidthParams());
            int j5 = DensityUtils.dp(8);
            linearLayout3.setPadding(j5, 0, j5, 0);
            linearLayout3.setGravity(8388613);
            // The extra button is added first, so it sits on the start side of the main button;
            // the row is end-aligned.
            if (extraButtonText != null) {
                TextView createButtonLabel = createButtonLabel(activity);
                createButtonLabel.setText(activity.getString(extraButtonText.intValue()));
                createButtonLabel.setOnClickListener(new ClickDispatcher(extraAction, activity, 0));
                linearLayout3.addView(createButtonLabel);
            }
            if (buttonText != null) {
                TextView createButtonLabel2 = createButtonLabel(activity);
                createButtonLabel2.setText(activity.getString(buttonText.intValue()));
                createButtonLabel2.setOnClickListener(new ClickDispatcher(action, activity, 1));
                linearLayout3.addView(createButtonLabel2);
            }
            LinearLayout linearLayout4 = new LinearLayout(activity);
            linearLayout4.setOrientation(1);
            // Full width like the button row: a wrap-content vertical LinearLayout leaves
            // full-width children out of its own width unless all of them are full width.
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
            linearLayout4.addView(scrollView);
            linearLayout4.addView(linearLayout3);
            scrollView2 = linearLayout4;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2, 17);
        int j6 = DensityUtils.dp(16);
        layoutParams.setMargins(j6, j6, j6, j6);
        scrollView2.setLayoutParams(layoutParams);
        // Keeps the theme's RGB and forces alpha to 0xE0 (224 of 255), so the card is slightly
        // translucent.
        PaintDrawable paintDrawable = new PaintDrawable((TimerGridView.panelColor & 16777215) | (-536870912));
        paintDrawable.setCornerRadius(8.0f * TimerActivity.density);
        // LightingColorFilter multiplies each channel by 1 and adds 0x20, so every RGB channel
        // rises by 32 and clamps at 255. Black becomes 0x202020.
        paintDrawable.setColorFilter(new LightingColorFilter(16777215, 2105376));
        scrollView2.setBackground(paintDrawable);
        int j7 = DensityUtils.dp(2);
        scrollView2.setPadding(j7, j7, j7, j7);
        // The tag is null unless the caller passed one and left bit 0x100 clear.
        scrollView2.setTag(dialogTag);
        return scrollView2;
    }

    public static final TextView createButtonLabel(TimerActivity activity) {
        int i10;
        TextView textView = new TextView(activity);
        textView.setLayoutParams(createWrapParams());
        textView.setGravity(17);
        textView.setMinWidth(DensityUtils.dp(72));
        textView.setMinHeight(DensityUtils.dp(40));
        i10 = TimerGridView.selectableBackgroundId;
        textView.setBackgroundResource(i10);
        int j = DensityUtils.dp(16);
        int j2 = DensityUtils.dp(8);
        textView.setPadding(j, j2, j, j2);
        textView.setTextAppearance(activity, R.style.TextAppearance_Timer_Subtitle);
        textView.setTextColor(TimerGridView.activeColor);
        return textView;
    }

    /**
     * Wraps a throwable as a value rather than throwing it.
     */
    public static final Object wrapException(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "exception");
        return kotlin.ResultKt.createFailure(th);
    }

    public static final String[] getStringArray(Context context, int i10) {
        Intrinsics.checkNotNullParameter(context, "context");
        String[] stringArray = context.getResources().getStringArray(i10);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        return stringArray;
    }

    /**
     * With no pending throwable, close failures propagate. With one, they are added to it as
     * suppressed, so the original failure is the one reported.
     */
    public static final void closeWithSuppressed(Closeable closeable, Throwable th) throws IOException {
        if (th == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable th2) {
            th.addSuppressed(th2);
        }
    }

    /**
     * i10 is in seconds. Below 60 the count is whole seconds, below 3600 whole minutes, otherwise
     * whole hours, always rounded down. For example, 59 passes 59, 119 passes 1 in the minutes
     * branch, and 7199 passes 1 in the hours branch.
     */
    public static final String formatDuration(Context context, int i10) {
        String quantityString;
        Intrinsics.checkNotNullParameter(context, "context");
        if (i10 < 60) {
            quantityString = context.getResources().getQuantityString(R.plurals.duration_seconds, i10, Integer.valueOf(i10));
        } else if (i10 < 3600) {
            Resources resources = context.getResources();
            int i11 = i10 / 60;
            quantityString = resources.getQuantityString(R.plurals.duration_minutes, i11, Integer.valueOf(i11));
        } else {
            Resources resources2 = context.getResources();
            int i12 = i10 / 3600;
            quantityString = resources2.getQuantityString(R.plurals.duration_hours, i12, Integer.valueOf(i12));
        }
        Intrinsics.checkNotNullExpressionValue(quantityString, "let(...)");
        return quantityString;
    }

    public static final void showToast(TimerActivity timerActivity, String text) {
        Intrinsics.checkNotNullParameter(timerActivity, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(timerActivity, text, 0).show();
    }

    /**
     * Formats milliseconds as H:MM:SS, M:SS or plain seconds, dropping leading zero fields. For
     * example, 1 ms shows "1", 61000 ms shows "1:01", 3600000 ms shows "1:00:00", 0 shows "0" and
     * -1500 shows "1".
     */
    public static final String formatClock(long j) {
        long j5;
        // Remaining time is rounded up; elapsed (non-positive) time is shown as its magnitude.
        if (j > 0) {
            // Adding 999 turns the truncating divisions below into a ceiling. 1001 ms becomes 2000
            // and shows 2 seconds, while exactly 1000 ms becomes 1999 and still shows 1.
            j5 = j + 999;
        } else {
            j5 = -j;
        }
        long j6 = j5 / 1000;
        long j9 = 60;
        long j10 = (j5 / 60000) % j9;
        long j11 = j5 / 3600000;
        if (j11 > 0) {
            // String.format without a locale uses the default format locale, so the digits follow
            // that locale.
            return String.format("%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(j11), Long.valueOf(j10), Long.valueOf(j6 % j9)}, 3));
        }
        if (j10 > 0) {
            return String.format("%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(j10), Long.valueOf(j6 % j9)}, 2));
        }
        return String.format("%d", Arrays.copyOf(new Object[]{Long.valueOf(j6 % j9)}, 1));
    }

    /**
     * Clears bitmap to transparent, stretches drawable over it and draws it in colour i10. SRC_IN
     * keeps the drawable's alpha and replaces its colour. The bounds and the filter stay set on
     * drawable afterwards.
     */
    public static final void drawTinted(Drawable drawable, Bitmap bitmap, int i10) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        bitmap.eraseColor(0);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.setColorFilter(new PorterDuffColorFilter(i10, PorterDuff.Mode.SRC_IN));
        drawable.draw(new Canvas(bitmap));
    }

    /**
     * A 56dp square with 8dp padding leaves 40dp for the icon, which is tinted with iconColor. str
     * becomes the content description.
     */
    public static final ImageButton createIconButton(TimerActivity timerActivity, String str, int i10) {
        ImageButton imageButton = new ImageButton(timerActivity);
        int j = DensityUtils.dp(56);
        imageButton.setLayoutParams(new LinearLayout.LayoutParams(j, j));
        imageButton.setBackgroundResource(TimerGridView.selectableBackgroundId);
        int j2 = DensityUtils.dp(8);
        imageButton.setPadding(j2, j2, j2, j2);
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageButton.setContentDescription(str);
        imageButton.setColorFilter(new PorterDuffColorFilter(TimerGridView.textColor, PorterDuff.Mode.SRC_IN));
        imageButton.setImageDrawable(timerActivity.getDrawable(i10));
        return imageButton;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions pass through
        // unchanged. The declared return type lets callers write throw rethrow(e), so the compiler
        // treats that path as ending.
        throw (T) thrown;
    }
}

