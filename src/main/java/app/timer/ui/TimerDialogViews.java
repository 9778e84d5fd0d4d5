/*
 * Builds every dialog view in code: small factories set density-scaled sizes and read theme
 * colours from TimerGridView's static fields at call time. createDialogLayout wraps content views
 * in a translucent, rounded card with an optional title and buttons. createTimerDialog builds the
 * per-timer settings dialog, where each live label or switch gets an attach-state listener holding
 * two registration objects that add its updater to a TimerItem listener list and remove it again.
 * createOptionList builds a single-choice list whose rows share one mutable selected index. The
 * other helpers query MediaStore ringtones, format durations and clock text, and tint drawables.
 */
package app.timer.ui;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

/**
 * Holds only static helpers. Every call builds new views or values, so colours read from
 * TimerGridView are those current at build time.
 */
public final class TimerDialogViews {
    /**
     * Resolves the title from a resource and hands it to createStyledText; a null subtitle gives
     * text styled as a title only.
     */
    public static final SpannableString createStyledTitleFromResource(int titleRes, Context context, String subtitle) {
        Intrinsics.checkNotNullParameter(context, "context");
        String title = context.getString(titleRes);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        return createStyledText(context, title, subtitle);
    }

    /**
     * Returns the title alone when subtitle is null. Otherwise it returns "title\nsubtitle", with
     * separate appearances and the subtitle in the accent colour. For example, "Alarm" and "Beep"
     * give "Alarm\nBeep": the title span covers 0..5 and the subtitle spans cover 6..10, while the
     * newline carries no span.
     */
    public static final SpannableString createStyledText(Context context, String title, String subtitle) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        if (subtitle == null) {
            SpannableString spannableString = new SpannableString(title);
            // Text inserted at either end of a span does not take its style.
            spannableString.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_Timer_Title), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        SpannableString spannableString = new SpannableString(title + '\n' + subtitle);
        // The accent colour is read once per call; later changes to TimerGridView.activeColor do
        // not recolour text that is already built.
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_Timer_Title), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The end index title.length() + 1 + subtitle.length() is the length of the whole string,
        // so both subtitle spans run to its end.
        spannableString.setSpan(new TextAppearanceSpan(context, R.style.TextAppearance_Timer_Subtitle), title.length() + 1, subtitle.length() + title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(TimerGridView.activeColor), title.length() + 1, subtitle.length() + title.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * A horizontal row, the LinearLayout default, that fills the width and shows the pressed
     * state. Callers add a label, an optional divider and a switch, and set the click listener.
     */
    public static final LinearLayout createRow(TimerActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(createMatchWidthParams());
        // 8388627 is Gravity.START | Gravity.CENTER_VERTICAL.
        linearLayout.setGravity(8388627);
        // selectableBackgroundId is read on each call, like the other TimerGridView values.
        linearLayout.setBackgroundResource(TimerGridView.selectableBackgroundId);
        return linearLayout;
    }

    /**
     * Created with a null attribute set, so only the theme and the values set below style the
     * switch.
     */
    public static final SwitchCompat createSwitch(TimerActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SwitchCompat switchCompat = new SwitchCompat(context, null);
        // The switch takes the row's full height, and its 16dp end padding is double the 8dp on
        // the other sides.
        switchCompat.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        switchCompat.setPadding(DensityUtils.dp(8), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        return switchCompat;
    }

    /**
     * Resolves textRes and builds the view through createTextView, passing subtitle and inRow on
     * unchanged.
     */
    public static final TextView createTextViewFromResource(TimerActivity context, int textRes, String subtitle, boolean inRow) {
        Intrinsics.checkNotNullParameter(context, "context");
        String text = context.getString(textRes);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        return createTextView(context, text, subtitle, inRow);
    }

    /**
     * defaults is a bit mask of omitted arguments, read the same way as in createDialogLayout, and
     * only bit 4 is tested. createTimerDialog passes 8, so 8 & 4 is 0 and the given subtitle, null
     * there, is kept.
     */
    public static TextView createDefaultTextView(TimerActivity timerActivity, int textRes, String subtitle, int defaults) {
        // Bit 4 of the mask drops the subtitle.
        if ((defaults & 4) != 0) {
            subtitle = null;
        }
        // inRow is always false here, so the result is full width with the selectable background.
        return createTextViewFromResource(timerActivity, textRes, subtitle, false);
    }

    /**
     * Builds one selectable row per entry of titles, marks row selectedIndex with a tinted check
     * icon and wires clicks through ItemClickListener. When subtitles is given it needs at least as
     * many entries as titles. selectedIndex must be a valid index, and an empty titles fails at the
     * get further down.
     */
    public static final ArrayList createOptionList(TimerActivity timerActivity, String[] titles, int selectedIndex, String[] subtitles, Function1 onSelect) {
        CharSequence text;
        Intrinsics.checkNotNullParameter(timerActivity, "context");
        // The rows keep the order of titles, so row i corresponds to titles[i], to selectedIndex
        // and to the index its click listener receives.
        ArrayList rows = new ArrayList(titles.length);
        int i = 0;
        for (String title : titles) {
            TextView textView = new TextView(timerActivity);
            textView.setLayoutParams(createMatchWidthParams());
            textView.setGravity(8388627);
            textView.setMinHeight(DensityUtils.dp(48));
            textView.setBackgroundResource(TimerGridView.selectableBackgroundId);
            // The 48dp start padding reserves the space the check icon takes when the row is
            // selected.
            textView.setPadding(DensityUtils.dp(48), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
            textView.setTextAppearance(timerActivity, R.style.TextAppearance_Timer_Title);
            // Without subtitles a row shows plain text, styled only by the title appearance set
            // above.
            if (subtitles == null) {
                text = title;
            } else {
                // i counts the loop, pairing each title with the subtitle at the same position.
                text = createStyledText(timerActivity, title, subtitles[i]);
            }
            textView.setText(text);
            rows.add(textView);
            i++;
        }
        // One mutable box is shared by every row's click listener and by updateSelection, so all
        // of them see the most recent selection.
        Ref.IntRef selectionState = new Ref.IntRef();
        selectionState.element = selectedIndex;
        // A single drawable instance serves as the check icon and moves to whichever row is
        // selected, so at most one row shows it.
        Drawable checkIcon = timerActivity.getDrawable(R.drawable.ic_selected);
        if (checkIcon != null) {
            // Fixed 24dp bounds are needed because setCompoundDrawables draws a drawable with its
            // own bounds rather than its intrinsic size.
            checkIcon.setBounds(DensityUtils.dp(0), DensityUtils.dp(0), DensityUtils.dp(24), DensityUtils.dp(24));
            // The accent colour is read now, and SRC_IN keeps the icon's shape while replacing its
            // colours.
            checkIcon.setColorFilter(new PorterDuffColorFilter(TimerGridView.activeColor, PorterDuff.Mode.SRC_IN));
        } else {
            checkIcon = null;
        }
        Iterator it = rows.iterator();
        int index = 0;
        while (it.hasNext()) {
            // Each row's listener captures its own index together with the shared rows, state box
            // and icon.
            Object next = it.next();
            int nextIndex = index + 1;
            // The counter goes negative only after Integer.MAX_VALUE rows.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            ((TextView) next).setOnClickListener(new ItemClickListener(onSelect, index, rows, selectionState, checkIcon));
            index = nextIndex;
        }
        // selectionState.element already equals selectedIndex here, so this clears and re-marks the
        // same row, which only applies the selected look.
        updateSelection(rows, selectionState, checkIcon, selectionState.element);
        // Any out-of-range selectedIndex throws IndexOutOfBoundsException here, or already in the
        // updateSelection call above.
        TextView selectedRow = (TextView) rows.get(selectionState.element);
        // postOnAnimation runs MainRunnable, with the selected row and mode 2, on the next
        // animation frame instead of while the list is still being built.
        selectedRow.postOnAnimation(new MainRunnable(selectedRow, 2));
        return rows;
    }

    /**
     * A new object on every call, so a caller can change margins without affecting other views.
     */
    public static final LinearLayout.LayoutParams createMatchWidthParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static final LinearLayout.LayoutParams createWrapParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Separates a row's label from its switch in the sound and speech rows of createTimerDialog.
     */
    public static final LinearLayout createVerticalDivider(TimerActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout linearLayout = new LinearLayout(context);
        // 1dp wide and full height, with 4dp side margins and 16dp vertical margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp(1), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(DensityUtils.dp(4), DensityUtils.dp(16), DensityUtils.dp(4), DensityUtils.dp(16));
        linearLayout.setLayoutParams(layoutParams);
        // inactiveColor is read at build time, so the divider keeps that colour even if the theme
        // value changes later.
        linearLayout.setBackgroundColor(TimerGridView.inactiveColor);
        return linearLayout;
    }

    /**
     * A full-width 1dp line inset 16dp at the sides. createTimerDialog places it between the
     * duration pickers and the settings rows.
     */
    public static final LinearLayout createHorizontalDivider(TimerActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(1));
        layoutParams.setMargins(DensityUtils.dp(16), DensityUtils.dp(4), DensityUtils.dp(16), DensityUtils.dp(4));
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(TimerGridView.inactiveColor);
        return linearLayout;
    }

    /**
     * A vertical stack centred both ways. createTimerDialog uses it for a caption above its
     * NumberPicker, and the 4dp side padding spaces neighbouring columns apart.
     */
    public static final LinearLayout createColumn(TimerActivity context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(createWrapParams());
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(DensityUtils.dp(4), 0, DensityUtils.dp(4), 0);
        return linearLayout;
    }

    /**
     * A wrap-size caption with 4dp padding on every side, text resolved from textRes.
     */
    public static final TextView createSmallLabel(TimerActivity timerActivity, int textRes) {
        TextView textView = new TextView(timerActivity);
        textView.setLayoutParams(createWrapParams());
        int padding = DensityUtils.dp(4);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(timerActivity.getString(textRes));
        return textView;
    }

    /**
     * Lists internal-storage audio whose column flagColumn equals 1, sorted by title_key. When
     * defaultTitle is not null, the default ringtone comes first under that title. flagColumn is a
     * column name joined into the selection, so it must not be null.
     */
    public static final ArrayList queryRingtones(String defaultTitle, String flagColumn) {
        // The default entry, when present, is added before the query, so it stays first whatever
        // the sort order.
        ArrayList ringtones = new ArrayList();
        if (defaultTitle != null) {
            ringtones.add(new TitledUri(AppContext.defaultRingtoneUri, defaultTitle));
        }
        // The projection order fixes the indices read below: 0 is _id, 1 is title and 2 is
        // _display_name. The selection is flagColumn followed by =1 with no arguments, so a
        // flagColumn of "is_alarm" gives is_alarm=1.
        Cursor cursor = AppContext.getApplication().getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[]{"_id", "title", "_display_name"}, flagColumn.concat("=1"), null, "title_key");
        // query may return null. The list then holds only the default entry, or nothing.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // A row that cannot be read is skipped.
                    try {
                        long id = cursor.getLong(0);
                        String title = cursor.getString(1);
                        // The title falls back to the display name and then to "?", so every
                        // listed row has a label.
                        if (title == null && (title = cursor.getString(2)) == null) {
                            title = "?";
                        }
                        // Each row's URI is the internal audio collection URI with the row id
                        // appended.
                        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, id);
                        Intrinsics.checkNotNullExpressionValue(uri, "withAppendedId(...)");
                        ringtones.add(new TitledUri(uri, title));
                    } catch (Throwable th) {
                        // The value returned by wrapException is dropped, so the failing row is
                        // skipped and the loop goes on to the next one.
                        wrapException(th);
                    }
                }
            } catch (Throwable th) {
                // Any close failure is attached to th as suppressed and th is then rethrown, so
                // the cursor is closed on both paths.
                try {
                    closeWithSuppressed(cursor, th);
                } catch (IOException e) {
                    // rethrow lets a checked IOException from closeWithSuppressed leave a method
                    // that declares none.
                    throw rethrow(e);
                }
                throw th;
            }
            // On normal completion the cursor is closed here. The failure path closes it through
            // closeWithSuppressed instead.
            cursor.close();
        }
        return ringtones;
    }

    /**
     * Returns defaultTitle for the default ringtone without querying. Otherwise it returns the
     * first row's title, then the display name, then the URI's last path segment. It returns null
     * when there is no cursor, no row, or the query throws. Failures are logged to analytics with
     * the message and URI passed through Sanitizer.
     */
    public static final String resolveRingtoneTitle(Uri uri, String defaultTitle) {
        String result;
        // Intrinsics.areEqual compares with equals and accepts null on either side.
        if (Intrinsics.areEqual(uri, AppContext.defaultRingtoneUri)) {
            return defaultTitle;
        }
        try {
            // There is no selection or sort order, because the URI itself names the item and only
            // the first row is read.
            Cursor cursor = AppContext.getApplication().getContentResolver().query(uri, new String[]{"title", "_display_name"}, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                if (cursor.moveToFirst()) {
                    String title = cursor.getString(0);
                    // The fallback order follows queryRingtones but ends with the last path
                    // segment instead of "?". That segment can itself be null, and null is then
                    // the result.
                    if (title == null && (title = cursor.getString(1)) == null) {
                        title = uri.getLastPathSegment();
                    }
                    result = title;
                } else {
                    result = null;
                }
                // The success path closes the cursor before returning; the catch below closes it
                // when reading fails.
                cursor.close();
                return result;
            } catch (Throwable th) {
                // The failure is thrown again after the cursor has been closed, with any close
                // error added to it as suppressed. An Exception then reaches the outer catch,
                // which logs it.
                try {
                    throw th;
                } catch (Throwable th2) {
                    closeWithSuppressed(cursor, th);
                    throw th2;
                }
            }
        } catch (Exception e) {
            // String.valueOf turns a null message or uri into "null" instead of failing, and both
            // values pass through Sanitizer before logging.
            FirebaseAnalytics analytics = AppContext.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("Message", Sanitizer.sanitize(String.valueOf(e.getMessage())));
            bundle.putString("Uri", Sanitizer.sanitize(String.valueOf(uri)));
            analytics.logEvent("prefs_sound_query_exception", bundle);
            return null;
        }
    }

    /**
     * Moves the check mark from the row at selectionState.element to row newIndex. The old index is
     * read before the state is overwritten, which is why the reset comes first. Both indices must
     * be in range.
     */
    public static final void updateSelection(ArrayList rows, Ref.IntRef selectionState, Drawable drawable, int newIndex) {
        // When newIndex equals the current index, the row is cleared and marked again at once,
        // ending up selected.
        TextView oldRow = (TextView) rows.get(selectionState.element);
        oldRow.setCompoundDrawables(null, null, null, null);
        oldRow.setCompoundDrawablePadding(0);
        oldRow.setPadding(DensityUtils.dp(48), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        selectionState.element = newIndex;
        TextView newRow = (TextView) rows.get(newIndex);
        // 16dp padding + 8dp drawable gap + 24dp icon = 48dp. This matches the 48dp start padding
        // of unselected rows, so the text does not shift.
        newRow.setPadding(DensityUtils.dp(16), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        newRow.setCompoundDrawablePadding(DensityUtils.dp(8));
        // Uses the 24dp bounds set in createOptionList; the drawable shows on the new row only.
        newRow.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * Builds the per-timer settings dialog: a name field, hour, minute and second pickers, a
     * divider, then colour, sound, speech, vibration and sound-duration rows. createDialogLayout
     * wraps them with no title or buttons. Labels that follow the TimerItem use attach-state
     * registration pairs, and the editors themselves are handed to SaveSettingsAction.
     */
    public static final ViewGroup createTimerDialog(TimerActivity timerActivity, TimerItem timerItem) {
        Intrinsics.checkNotNullParameter(timerActivity, "activity");
        Intrinsics.checkNotNullParameter(timerItem, "timer");
        EditText editText = new EditText(timerActivity);
        editText.setLayoutParams(createMatchWidthParams());
        editText.setMinimumHeight(DensityUtils.dp(48));
        editText.setMaxLines(1);
        editText.setPadding(DensityUtils.dp(16), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        editText.setGravity(Gravity.CENTER);
        editText.setHint(timerActivity.getResources().getString(R.string.name_hint));
        // The keyboard shows a Done action, and EditorActionListener receives the event together
        // with the timer and this field.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Autofill configuration exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 26) {
            editText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
        // 8193 combines TYPE_CLASS_TEXT (1) and TYPE_TEXT_FLAG_CAP_WORDS (0x2000). The length
        // filter caps the name at 30 characters.
        editText.setInputType(8193);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        editText.setText(timerItem.getName());
        editText.setOnEditorActionListener(new EditorActionListener(timerItem, editText));
        NumberPicker hoursPicker = new NumberPicker(timerActivity);
        hoursPicker.setLayoutParams(createWrapParams());
        hoursPicker.setMinValue(0);
        hoursPicker.setMaxValue(999);
        // Splits durationMs across the three pickers: 5025000 ms gives 1 h, 23 min and 45 s. The
        // sub-second remainder is dropped, so 5025999 ms shows the same values. Hours are not
        // taken modulo anything, and the hour picker's maximum is 999.
        hoursPicker.setValue((int) (timerItem.duration / 3600000));
        NumberPicker minutesPicker = new NumberPicker(timerActivity);
        minutesPicker.setLayoutParams(createWrapParams());
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);
        // Minutes within the hour: 5025000 / 60000 = 83, and 83 % 60 = 23.
        minutesPicker.setValue((int) ((timerItem.duration / 60000) % 60));
        NumberPicker secondsPicker = new NumberPicker(timerActivity);
        secondsPicker.setLayoutParams(createWrapParams());
        secondsPicker.setMinValue(0);
        secondsPicker.setMaxValue(59);
        // Seconds within the minute: 5025000 / 1000 = 5025, and 5025 % 60 = 45.
        secondsPicker.setValue((int) ((timerItem.duration / 1000) % 60));
        // Holds the three caption-over-picker columns side by side. Its 320dp minimum width sets
        // the narrowest width of the dialog's content.
        LinearLayout linearLayout = new LinearLayout(timerActivity);
        linearLayout.setLayoutParams(createMatchWidthParams());
        linearLayout.setMinimumWidth(DensityUtils.dp(320));
        linearLayout.setGravity(Gravity.CENTER);
        ViewGroup hoursColumn = createColumn(timerActivity);
        hoursColumn.addView(createSmallLabel(timerActivity, R.string.hours_caption));
        hoursColumn.addView(hoursPicker);
        linearLayout.addView(hoursColumn);
        ViewGroup minutesColumn = createColumn(timerActivity);
        minutesColumn.addView(createSmallLabel(timerActivity, R.string.minutes_caption));
        minutesColumn.addView(minutesPicker);
        linearLayout.addView(minutesColumn);
        ViewGroup secondsColumn = createColumn(timerActivity);
        secondsColumn.addView(createSmallLabel(timerActivity, R.string.seconds_caption));
        secondsColumn.addView(secondsPicker);
        linearLayout.addView(secondsColumn);
        TextView colorLabel = createTextViewFromResource(timerActivity, R.string.color, null, true);
        // A 32dp square passed to BackgroundColorUpdater together with the timer.
        View colorSwatch = new View(timerActivity);
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp(32), DensityUtils.dp(32));
        layoutParams.setMargins(DensityUtils.dp(8), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        colorSwatch.setLayoutParams(layoutParams);
        BackgroundColorUpdater backgroundColorUpdater = new BackgroundColorUpdater(colorSwatch, timerItem);
        // Two ColorUpdateAction objects around the same updater, built with swapped argument
        // order, go to the swatch's attach-state listener.
        ColorUpdateAction colorAttach = new ColorUpdateAction(backgroundColorUpdater, timerItem);
        ColorUpdateAction colorDetach = new ColorUpdateAction(timerItem, backgroundColorUpdater);
        colorSwatch.addOnAttachStateChangeListener(new AttachStateListener(colorAttach, colorDetach));
        LinearLayout colorRow = createRow(timerActivity);
        colorRow.addView(colorLabel);
        colorRow.addView(colorSwatch);
        // Clicks anywhere on the colour row go to TimerSettingsClickListener with mode 2. The
        // speech row uses mode 0 and the sound-duration row mode 1.
        colorRow.setOnClickListener(new TimerSettingsClickListener(timerItem, timerActivity, 2));
        String defaultRingtoneTitle;
        // defaultRingtoneTitle keeps the default ringtone's title only when both the title lookup
        // and a trial prepare succeed. Otherwise it is null, and that null is passed to the label
        // action and the click listener below.
        try {
            Uri uri = AppContext.defaultRingtoneUri;
            // RingtoneManager.getRingtone can return null. The NullPointerException that follows
            // lands in the catch below, and the title then becomes null.
            defaultRingtoneTitle = RingtoneManager.getRingtone(AppContext.getApplication(), uri).getTitle(AppContext.getApplication());
            // Fails early when the ringtone cannot be played.
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(AppContext.getApplication(), uri);
            // prepare() is synchronous, so the calling thread waits while the source is opened.
            mediaPlayer.prepare();
            // The trial player is discarded at once; only whether prepare succeeded matters.
            mediaPlayer.reset();
            mediaPlayer.release();
        } catch (Exception e) {
            // Only the sanitised message is logged; no URI goes into this event.
            FirebaseAnalytics analytics = AppContext.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("Message", Sanitizer.sanitize(String.valueOf(e.getMessage())));
            analytics.logEvent("prefs_sound_ringtone_exception", bundle);
            defaultRingtoneTitle = null;
        }
        TextView soundLabel = createTextViewFromResource(timerActivity, R.string.alarm_sound, null, true);
        // Gets the possibly null default ringtone title and 0 as its mode.
        TimeLabelAction soundLabelUpdater = new TimeLabelAction(soundLabel, timerActivity, timerItem, defaultRingtoneTitle, 0);
        SoundLabelRegistration soundAttach = new SoundLabelRegistration(soundLabelUpdater, timerItem);
        SoundLabelRegistration soundDetach = new SoundLabelRegistration(timerItem, soundLabelUpdater);
        // The registration listener sits on the label view, not the row, so it follows that view's
        // attach state rather than the dialog's creation.
        soundLabel.addOnAttachStateChangeListener(new AttachStateListener(soundAttach, soundDetach));
        SwitchCompat soundSwitch = createSwitch(timerActivity);
        // Set once from soundEnabled with no listener behind it, unlike speechSwitch. Its value
        // reaches the timer through SaveSettingsAction.
        soundSwitch.setChecked(timerItem.soundEnabled);
        LinearLayout soundRow = createRow(timerActivity);
        soundRow.addView(soundLabel);
        soundRow.addView(createVerticalDivider(timerActivity));
        soundRow.addView(soundSwitch);
        // A click on the row outside the switch goes to DialogClickListener, which also receives
        // defaultRingtoneTitle.
        soundRow.setOnClickListener(new DialogClickListener(timerActivity, timerItem, defaultRingtoneTitle));
        TextView speechLabel = createTextViewFromResource(timerActivity, R.string.speech, null, true);
        LabelUpdater speechLabelUpdater = new LabelUpdater(speechLabel, timerActivity, timerItem, 0);
        SpeechTextLabelRegistration speechAttach = new SpeechTextLabelRegistration(speechLabelUpdater, timerItem);
        SpeechTextLabelRegistration speechDetach = new SpeechTextLabelRegistration(timerItem, speechLabelUpdater);
        speechLabel.addOnAttachStateChangeListener(new AttachStateListener(speechAttach, speechDetach));
        SwitchCompat speechSwitch = createSwitch(timerActivity);
        // speechSwitch is not set here. The mode-0 SpeechSwitchRegistration sets it by running
        // this updater before adding it.
        TimerActionTask speechSwitchUpdater = new TimerActionTask(speechSwitch, timerItem, 2);
        SpeechSwitchRegistration speechSwitchAttach = new SpeechSwitchRegistration(speechSwitchUpdater, timerItem);
        SpeechSwitchRegistration speechSwitchDetach = new SpeechSwitchRegistration(timerItem, speechSwitchUpdater);
        speechSwitch.addOnAttachStateChangeListener(new AttachStateListener(speechSwitchAttach, speechSwitchDetach));
        LinearLayout speechRow = createRow(timerActivity);
        speechRow.addView(speechLabel);
        speechRow.addView(createVerticalDivider(timerActivity));
        speechRow.addView(speechSwitch);
        speechRow.setOnClickListener(new TimerSettingsClickListener(timerItem, timerActivity, 0));
        TextView vibrationLabel = createTextViewFromResource(timerActivity, R.string.vibration, null, true);
        SwitchCompat vibrationSwitch = createSwitch(timerActivity);
        vibrationSwitch.setChecked(timerItem.vibrationEnabled);
        LinearLayout vibrationRow = createRow(timerActivity);
        vibrationRow.addView(vibrationLabel);
        vibrationRow.addView(vibrationSwitch);
        // Clicks on the row toggle the switch through ToggleClickListener mode 1. With no timer
        // listener, the switch shows the value from when the dialog was built until it is toggled.
        vibrationRow.setOnClickListener(new ToggleClickListener(vibrationSwitch, 1));
        // A standalone full-width view, not inside createRow, so it has no switch and its own
        // selectable background.
        TextView soundDurationView = createDefaultTextView(timerActivity, R.string.sound_duration, null, 8);
        LabelUpdater soundDurationUpdater = new LabelUpdater(soundDurationView, timerActivity, timerItem, 1);
        SoundDurationLabelRegistration soundDurationAttach = new SoundDurationLabelRegistration(soundDurationUpdater, timerItem);
        SoundDurationLabelRegistration soundDurationDetach = new SoundDurationLabelRegistration(timerItem, soundDurationUpdater);
        soundDurationView.addOnAttachStateChangeListener(new AttachStateListener(soundDurationAttach, soundDurationDetach));
        soundDurationView.setOnClickListener(new TimerSettingsClickListener(timerItem, timerActivity, 1));
        // Receives the editors in constructor order: name field, the three pickers, then the
        // sound, speech and vibration switches.
        SaveSettingsAction saveSettingsAction = new SaveSettingsAction(timerItem, editText, hoursPicker, minutesPicker, secondsPicker, soundSwitch, speechSwitch, vibrationSwitch);
        // 252 sets every bit from 4 to 0x80, so the title, icon, both button texts and both
        // actions are left out. Only the views and the "prefsDialog" tag are used, and the views
        // are stacked in list order.
        ViewGroup dialogLayout = createDialogLayout(timerActivity, Arrays.asList(new View[]{editText, linearLayout, createHorizontalDivider(timerActivity), colorRow, soundRow, speechRow, vibrationRow, soundDurationView}), null, null, null, null, null, null, "prefsDialog", 252);
        // saveSettingsAction holds every editor of this dialog. It is registered on the outer
        // layout with null as the first action.
        dialogLayout.addOnAttachStateChangeListener(new AttachStateListener(null, saveSettingsAction));
        return dialogLayout;
    }

    /**
     * Builds the premium offer dialog with the remove_ads title, a body label driven by
     * TimerInfoUpdater (mode 2), a buy button and a trial button. Both buttons are wired to
     * PremiumAction.
     */
    public static final ViewGroup createPremiumDialog(TimerActivity timerActivity) {
        Intrinsics.checkNotNullParameter(timerActivity, "activity");
        // An analytics event is logged on every call.
        AppContext.getFirebaseAnalytics().logEvent("dialog_premium", null);
        // Starts empty, and this method never sets its text.
        TextView createLabel = createLabel(timerActivity, "");
        TimerInfoUpdater timerInfoUpdater = new TimerInfoUpdater(createLabel, timerActivity, 2);
        // Unlike the timer-dialog registrations, the two TrialLabelRegistration objects around one
        // updater are told apart by an int mode, not by argument order.
        TrialLabelRegistration activeRegistration = new TrialLabelRegistration(timerInfoUpdater, 0);
        TrialLabelRegistration activeRegistration2 = new TrialLabelRegistration(timerInfoUpdater, 1);
        createLabel.addOnAttachStateChangeListener(new AttachStateListener(activeRegistration, activeRegistration2));
        // By their position in createDialogLayout's arguments, mode 3 is the main (buy) button's
        // action and mode 4 the extra button's.
        PremiumAction premiumAction = new PremiumAction(timerActivity, 3);
        PremiumAction premiumAction2 = new PremiumAction(timerActivity, 4);
        // A single-element list that createDialogLayout only iterates.
        List list = CollectionsKt.listOf(createLabel);
        // This text goes in the extra button slot, which createDialogLayout adds before the main
        // button. It is chosen again by isPremium() each time the dialog is built.
        int buttonText = AppContext.isTrialActive() ? R.string.premium_trial_extend : R.string.premium_trial;
        // 264 sets bits 8 and 0x100, so the icon and the tag are left out while the title, both
        // button texts and both actions are kept.
        return createDialogLayout(timerActivity, list, R.string.remove_ads, null, R.string.premium_buy, premiumAction, buttonText, premiumAction2, null, 264);
    }

    /**
     * A full-width check box at least 48dp tall, with the selectable background, checked as given
     * and labelled from textRes.
     */
    public static final CheckBox createCheckBox(TimerActivity timerActivity, int textRes, boolean checked) {
        Intrinsics.checkNotNullParameter(timerActivity, "activity");
        String text = timerActivity.getString(textRes);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        CheckBox checkBox = new CheckBox(timerActivity);
        checkBox.setLayoutParams(createMatchWidthParams());
        checkBox.setMinHeight(DensityUtils.dp(48));
        checkBox.setBackgroundResource(TimerGridView.selectableBackgroundId);
        checkBox.setPadding(DensityUtils.dp(8), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        checkBox.setChecked(checked);
        checkBox.setText(text);
        return checkBox;
    }

    /**
     * With inRow the view takes zero width and weight 1, filling what a row leaves beside its switch,
     * and it gets no background of its own. Otherwise it is full width with the selectable
     * background. A subtitle adds 2dp of extra line spacing.
     */
    public static final TextView createTextView(TimerActivity context, String title, String subtitle, boolean inRow) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        TextView textView = new TextView(context);
        // The zero width with weight 1 only takes effect inside a horizontal LinearLayout such as
        // the one from createRow.
        textView.setLayoutParams(inRow ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f) : createMatchWidthParams());
        textView.setGravity(8388627);
        textView.setMaxWidth(DensityUtils.dp(320));
        textView.setMinHeight(DensityUtils.dp(48));
        if (inRow) {
            textView.setPadding(DensityUtils.dp(16), DensityUtils.dp(8), DensityUtils.dp(8), DensityUtils.dp(8));
        } else {
            textView.setBackgroundResource(TimerGridView.selectableBackgroundId);
            textView.setPadding(DensityUtils.dp(16), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        }
        if (subtitle != null) {
            // density converts 2dp to pixels, and the multiplier 1.0 leaves proportional spacing
            // unchanged.
            textView.setLineSpacing(2.0f * TimerActivity.density, 1.0f);
        }
        // createStyledText applies the title appearance even with no subtitle, so every such view
        // uses the title style.
        textView.setText(createStyledText(context, title, subtitle));
        return textView;
    }

    /**
     * Plain wrap-size text with 16dp padding on every side and a 320dp width cap;
     * createPremiumDialog uses it for the body.
     */
    public static final TextView createLabel(TimerActivity activity, String text) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(text, "text");
        TextView textView = new TextView(activity);
        textView.setLayoutParams(createWrapParams());
        textView.setMaxWidth(DensityUtils.dp(320));
        int padding = DensityUtils.dp(16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(text);
        return textView;
    }

    /**
     * Resolves resId and builds the view with createLabel.
     */
    public static final TextView createLabelFromResource(TimerActivity activity, int resId) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String text = activity.getString(resId);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        return createLabel(activity, text);
    }

    /**
     * Builds a centred card. It holds an optional bold title with a 1dp accent rule, the given
     * views inside a scroll view, and an optional end-aligned button row underneath. Null entries
     * in views are skipped.
     */
    public static ViewGroup createDialogLayout(TimerActivity activity, List<? extends View> views, Integer titleRes, Integer iconRes, Integer buttonTextRes, Function0 buttonAction, Integer extraButtonTextRes, Function0 extraButtonAction, String tag, int defaults) {
        // Each set bit of defaults marks an argument the caller left out.
        Integer title = (defaults & 4) != 0 ? null : titleRes;
        // For createTimerDialog's 252 = 4+8+0x10+0x20+0x40+0x80, every value from title to
        // extraAction becomes null. Only the tag, guarded by 0x100, remains.
        Integer icon = (defaults & 8) != 0 ? null : iconRes;
        Integer buttonText = (defaults & 0x10) != 0 ? null : buttonTextRes;
        Function0 action = (defaults & 0x20) != 0 ? null : buttonAction;
        Integer extraButtonText = (defaults & 0x40) != 0 ? null : extraButtonTextRes;
        Function0 extraAction = (defaults & 0x80) != 0 ? null : extraButtonAction;
        String dialogTag = (defaults & 0x100) != 0 ? null : tag;
        TextView titleView;
        Intrinsics.checkNotNullParameter(activity, "activity");
        ScrollView scrollView = new ScrollView(activity);
        // The scroll bar is drawn at the edge, over the padding, instead of taking width from the
        // content.
        scrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Without a title there is no accent rule either, and the views start at the top of the
        // card.
        if (title != null) {
            int intValue = title.intValue();
            TextView titleLabel = new TextView(activity);
            titleLabel.setLayoutParams(createMatchWidthParams());
            titleLabel.setMaxWidth(DensityUtils.dp(320));
            int verticalPadding = DensityUtils.dp(8);
            int horizontalPadding = DensityUtils.dp(16);
            titleLabel.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            titleLabel.setGravity(Gravity.CENTER_VERTICAL);
            // setTextSize(float) takes scaled pixels, so this is 20sp.
            titleLabel.setTextSize(20.0f);
            titleLabel.setText(activity.getString(intValue));
            titleLabel.setTypeface(Typeface.DEFAULT_BOLD);
            // An icon is only used together with a title; an icon given without a title is
            // ignored.
            if (icon != null) {
                titleLabel.setCompoundDrawablePadding(DensityUtils.dp(8));
                // getDrawable can return null, and the title is then shown without an icon.
                Drawable iconDrawable = activity.getDrawable(icon.intValue());
                if (iconDrawable != null) {
                    int iconStart = DensityUtils.dp(0);
                    int iconSize = DensityUtils.dp(32);
                    iconDrawable.setBounds(iconStart, iconStart, iconSize, iconSize);
                    // Tinted with the text colour, whereas the title rule and the option check
                    // mark use the accent colour.
                    iconDrawable.setColorFilter(new PorterDuffColorFilter(TimerGridView.textColor, PorterDuff.Mode.SRC_IN));
                } else {
                    iconDrawable = null;
                }
                titleLabel.setCompoundDrawables(iconDrawable, null, null, null);
            }
            titleView = titleLabel;
        } else {
            titleView = null;
        }
        LinearLayout content = new LinearLayout(activity);
        // FrameLayout params because the parent is the ScrollView, which is a FrameLayout.
        content.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.setOrientation(LinearLayout.VERTICAL);
        if (titleView != null) {
            content.addView(titleView);
            LinearLayout titleRule = new LinearLayout(activity);
            titleRule.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(1)));
            // The rule sits directly under the title and spans the card's width.
            titleRule.setBackgroundColor(TimerGridView.activeColor);
            content.addView(titleRule);
        }
        Iterator<? extends View> it = views.iterator();
        while (it.hasNext()) {
            View next = it.next();
            if (next != null) {
                content.addView(next);
            }
        }
        scrollView.addView(content);
        // card is the returned view: either the scroll view on its own, or a column that wraps it
        // together with the buttons.
        ViewGroup card = scrollView;
        // With buttons, the scroll view gets zero height and weight 1 inside a vertical wrapper.
        // This keeps the button row on screen while only the content scrolls.
        if (buttonText != null || extraButtonText != null) {
            LinearLayout buttonRow = new LinearLayout(activity);
            buttonRow.setLayoutParams(createMatchWidthParams());
            int rowPadding = DensityUtils.dp(8);
            buttonRow.setPadding(rowPadding, 0, rowPadding, 0);
            buttonRow.setGravity(Gravity.END);
            // The extra button is added first, so it sits on the start side of the main button;
            // the row is end-aligned.
            if (extraButtonText != null) {
                // Buttons are accent-coloured text labels with the selectable background, not
                // Button widgets.
                TextView extraButton = createButtonLabel(activity);
                extraButton.setText(activity.getString(extraButtonText.intValue()));
                // ClickDispatcher gets the action, which is null when bit 0x80 is set and 0x40 is
                // clear, plus mode 0 for this extra button. The main button gets mode 1.
                extraButton.setOnClickListener(new ClickDispatcher(extraAction, activity, 0));
                buttonRow.addView(extraButton);
            }
            if (buttonText != null) {
                TextView mainButton = createButtonLabel(activity);
                mainButton.setText(activity.getString(buttonText.intValue()));
                mainButton.setOnClickListener(new ClickDispatcher(action, activity, 1));
                buttonRow.addView(mainButton);
            }
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            // Full width like the button row: a wrap-content vertical LinearLayout leaves
            // full-width children out of its own width unless all of them are full width.
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
            column.addView(scrollView);
            column.addView(buttonRow);
            card = column;
        }
        // WRAP_CONTENT with CENTER gravity centres the card in a FrameLayout parent, and the 16dp
        // margin keeps it away from the edges.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        int margin = DensityUtils.dp(16);
        layoutParams.setMargins(margin, margin, margin, margin);
        card.setLayoutParams(layoutParams);
        // Keeps the theme's RGB and forces alpha to 0xE0 (224 of 255), so the card is slightly
        // translucent.
        PaintDrawable paintDrawable = new PaintDrawable((TimerGridView.panelColor & 16777215) | (-536870912));
        // The corner radius is 8dp, converted with TimerActivity.density.
        paintDrawable.setCornerRadius(8.0f * TimerActivity.density);
        // LightingColorFilter multiplies each channel by 1 and adds 0x20, so every RGB channel
        // rises by 32 and clamps at 255. Black becomes 0x202020.
        paintDrawable.setColorFilter(new LightingColorFilter(16777215, 2105376));
        // Taken together, a panelColor of 0xFF303030 becomes 0xE0303030, and the filter then draws
        // it as 0x505050 at alpha 0xE0.
        card.setBackground(paintDrawable);
        int padding = DensityUtils.dp(2);
        // A 2dp inset on every side between the rounded background's edge and the content.
        card.setPadding(padding, padding, padding, padding);
        // The tag is null unless the caller passed one and left bit 0x100 clear.
        card.setTag(dialogTag);
        return card;
    }

    /**
     * A text button at least 72dp wide and 40dp tall, centred, with 16dp horizontal and 8dp
     * vertical padding.
     */
    public static final TextView createButtonLabel(TimerActivity activity) {
        TextView textView = new TextView(activity);
        textView.setLayoutParams(createWrapParams());
        textView.setGravity(Gravity.CENTER);
        textView.setMinWidth(DensityUtils.dp(72));
        textView.setMinHeight(DensityUtils.dp(40));
        textView.setBackgroundResource(TimerGridView.selectableBackgroundId);
        int horizontalPadding = DensityUtils.dp(16);
        int verticalPadding = DensityUtils.dp(8);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        textView.setTextAppearance(activity, R.style.TextAppearance_Timer_Subtitle);
        // Set after setTextAppearance, so the accent colour replaces the colour the subtitle
        // appearance would give.
        textView.setTextColor(TimerGridView.activeColor);
        return textView;
    }

    /**
     * Wraps a throwable as a value rather than throwing it.
     */
    public static final Object wrapException(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "exception");
        // createFailure boxes th as a failed Kotlin Result value, and nothing is thrown.
        return kotlin.ResultKt.createFailure(th);
    }

    /**
     * The array is returned as the resources give it; an unknown id throws
     * Resources.NotFoundException.
     */
    public static final String[] getStringArray(Context context, int arrayRes) {
        Intrinsics.checkNotNullParameter(context, "context");
        String[] stringArray = context.getResources().getStringArray(arrayRes);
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
            // addSuppressed keeps the close failure in th's stack trace without replacing th as
            // the reported error.
            th.addSuppressed(th2);
        }
    }

    /**
     * Below 60 seconds the count is whole seconds, below 3600 whole minutes, otherwise
     * whole hours, always rounded down. For example, 59 passes 59, 119 passes 1 in the minutes
     * branch, and 7199 passes 1 in the hours branch.
     */
    public static final String formatDuration(Context context, int seconds) {
        String quantityString;
        Intrinsics.checkNotNullParameter(context, "context");
        // Negative values also take the seconds branch.
        if (seconds < 60) {
            // The same count chooses the plural form and fills the %d, so the number and the word
            // always agree.
            quantityString = context.getResources().getQuantityString(R.plurals.duration_seconds, seconds, Integer.valueOf(seconds));
        } else if (seconds < 3600) {
            Resources resources = context.getResources();
            int minutes = seconds / 60;
            quantityString = resources.getQuantityString(R.plurals.duration_minutes, minutes, Integer.valueOf(minutes));
        } else {
            Resources resources = context.getResources();
            int hours = seconds / 3600;
            quantityString = resources.getQuantityString(R.plurals.duration_hours, hours, Integer.valueOf(hours));
        }
        Intrinsics.checkNotNullExpressionValue(quantityString, "let(...)");
        return quantityString;
    }

    /**
     * A short toast on the activity's context, which Toast only accepts on a thread with a Looper,
     * normally the main thread.
     */
    public static final void showToast(TimerActivity timerActivity, String text) {
        Intrinsics.checkNotNullParameter(timerActivity, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        Toast.makeText(timerActivity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats milliseconds as H:MM:SS, M:SS or plain seconds, dropping leading zero fields. For
     * example, 1 ms shows "1", 61000 ms shows "1:01", 3600000 ms shows "1:00:00", 0 shows "0" and
     * -1500 shows "1".
     */
    public static final String formatClock(long millis) {
        long absMillis;
        // Remaining time is rounded up; elapsed (non-positive) time is shown as its magnitude.
        if (millis > 0) {
            // Adding 999 turns the truncating divisions below into a ceiling. 1001 ms becomes 2000
            // and shows 2 seconds, while exactly 1000 ms becomes 1999 and still shows 1.
            absMillis = millis + 999;
        } else {
            absMillis = -millis;
        }
        // Trace: 3599001 ms + 999 = 3600000 gives 1 hour, 0 minutes and 0 seconds, so the result
        // is "1:00:00".
        long totalSeconds = absMillis / 1000;
        // Minutes and seconds wrap at 60 but hours do not: 90000000 ms gives 25 hours and shows
        // "25:00:00".
        long minutes = (absMillis / 60000) % 60;
        long hours = absMillis / 3600000;
        if (hours > 0) {
            // String.format without a locale uses the default format locale, so the digits follow
            // that locale.
            return String.format("%d:%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(totalSeconds % 60)}, 3));
        }
        if (minutes > 0) {
            return String.format("%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(totalSeconds % 60)}, 2));
        }
        // Below one minute, totalSeconds is already under 60, so the % 60 leaves it unchanged.
        return String.format("%d", Arrays.copyOf(new Object[]{Long.valueOf(totalSeconds % 60)}, 1));
    }

    /**
     * Clears bitmap to transparent, stretches drawable over it and draws it in color. SRC_IN
     * keeps the drawable's alpha and replaces its colour. The bounds and the filter stay set on
     * drawable afterwards.
     */
    public static final void drawTinted(Drawable drawable, Bitmap bitmap, int color) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        bitmap.eraseColor(Color.TRANSPARENT);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        // A new Canvas wraps the bitmap on each call. The bitmap must be mutable, because
        // eraseColor and drawing both write to it.
        drawable.draw(new Canvas(bitmap));
    }

    /**
     * A 56dp square with 8dp padding leaves 40dp for the icon, which is tinted with
     * TimerGridView.textColor. description becomes the content description.
     */
    public static final ImageButton createIconButton(TimerActivity timerActivity, String description, int iconRes) {
        ImageButton imageButton = new ImageButton(timerActivity);
        int size = DensityUtils.dp(56);
        imageButton.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        imageButton.setBackgroundResource(TimerGridView.selectableBackgroundId);
        int padding = DensityUtils.dp(8);
        imageButton.setPadding(padding, padding, padding, padding);
        // FIT_CENTER scales the icon into the 40dp inner area and keeps its aspect ratio.
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageButton.setContentDescription(description);
        // The filter is set on the ImageButton itself, so it applies to this image and to any
        // image set later.
        imageButton.setColorFilter(new PorterDuffColorFilter(TimerGridView.textColor, PorterDuff.Mode.SRC_IN));
        // getDrawable can return null, leaving the button without an icon.
        imageButton.setImageDrawable(timerActivity.getDrawable(iconRes));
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

