package app.timer.ui;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.google.android.gms.internal.ads.Gt;
import com.google.android.gms.internal.ads.Ht;
import com.google.android.gms.internal.ads.ck;
import com.google.android.gms.internal.ads.o7;
import com.google.android.gms.internal.ads.q7;
import com.google.android.gms.internal.ads.s7;
import com.google.android.gms.internal.ads.vt;
import com.google.android.gms.internal.ads.yq;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import adclient.ConfigHolder;
import adclient.SignalFactory;
import adinternal.LockScreenHelper;
import adinternal.ViewLogger;
import adservices.AdsModule;
import app.ads.AdLog;
import appops.AppOpsCompat;
import appops.PermissionCompat;
import checks.Preconditions;
import collections.ViewArrays;
import components.ComponentDefinition;
import components.DependencyKey;
import components.DependencyType;
import concurrent.FutureHolder;
import concurrent.FutureSettable;
import concurrent.ListenableFutureImpl;
import config.ConfigKey;
import content.DrawableLoader;
import deferred.DeferredValue;
import errors.ErrorUtils;
import events.Outcome;
import functions.ActionCallback;
import functions.Function;
import futures.DeferredListenerAdapter;
import futures.ListenableFutureTag;
import app.animation.ComponentProvider;
import resources.CacheEntry;
import resources.ColorStateListCompat;
import resources.ColorStateListInflater;
import resources.ResourceCache;
import resources.ResourceCacheKey;
import results.ExceptionHolder;
import runtime.Intrinsics;
import runtime.SelectionState;
import strings.Sanitizer;
import textcompat.AutofillCompat;
import textcompat.TextPrecomputeParams;
import textview.ActionModeCallbackWrapper;
import textview.LocaleCompat;
import textview.TextDirectionCompat;
import textview.TextViewApi28;
import util.DensityUtils;
import widget.DirectionalTextView;
import widget.DrawableManager;
import widget.HoverTooltip;
import widget.TooltipCompatApi26;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResourceUtils {
    public abstract void reportError(Throwable error);

    public abstract void handleResult(Outcome result);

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
            spannableString.setSpan(new TextAppearanceSpan(context, 2131820787), 0, str.length(), 33);
            return spannableString;
        }
        String str3 = str + '\n' + str2;
        SpannableString spannableString2 = new SpannableString(str3);
        // The accent colour is read once per call; later changes to TimerGridView.accentColor do
        // not recolour text that is already built.
        int i10 = TimerGridView.accentColor;
        spannableString2.setSpan(new TextAppearanceSpan(context, 2131820787), 0, str.length(), 33);
        spannableString2.setSpan(new TextAppearanceSpan(context, 2131820785), str.length() + 1, str2.length() + str.length() + 1, 33);
        spannableString2.setSpan(new ForegroundColorSpan(i10), str.length() + 1, str2.length() + str.length() + 1, 33);
        return spannableString2;
    }

    public static final LinearLayout createRow(TimerActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(createMatchWidthParams());
        // 8388627 is Gravity.START | Gravity.CENTER_VERTICAL.
        linearLayout.setGravity(8388627);
        int i10 = TimerGridView.selectableBackground;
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

    public static TextView createDefaultTextView$default(TimerActivity timerActivity, int i10, String str, int i11) {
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
    public static final ArrayList createOptionList(TimerActivity timerActivity, String[] strArr, int i10, String[] strArr2, Function function) {
        CharSequence createStyledText;
        Intrinsics.checkNotNullParameter(timerActivity, "context");
        ArrayList arrayList = new ArrayList(strArr.length);
        int i11 = 0;
        for (String str : strArr) {
            TextView textView = new TextView(timerActivity);
            textView.setLayoutParams(createMatchWidthParams());
            textView.setGravity(8388627);
            textView.setMinHeight(DensityUtils.dp(48));
            int i12 = TimerGridView.selectableBackground;
            textView.setBackgroundResource(i12);
            // The 48dp start padding reserves the space the check icon takes when the row is
            // selected.
            textView.setPadding(DensityUtils.dp(48), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
            textView.setTextAppearance(timerActivity, 2131820787);
            if (strArr2 == null) {
                createStyledText = str;
            } else {
                createStyledText = createStyledText(timerActivity, str, strArr2[i11]);
            }
            textView.setText(createStyledText);
            arrayList.add(textView);
            i11++;
        }
        SelectionState selectionState = new SelectionState();
        selectionState.value = i10;
        Drawable b10 = DrawableLoader.getDrawable(timerActivity, 2131230872);
        if (b10 != null) {
            b10.setBounds(DensityUtils.dp(0), DensityUtils.dp(0), DensityUtils.dp(24), DensityUtils.dp(24));
            b10.setColorFilter(new PorterDuffColorFilter(TimerGridView.accentColor, PorterDuff.Mode.SRC_IN));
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
            ((TextView) next).setOnClickListener(new OptionClickListener(function, i13, arrayList, selectionState, b10));
            i13 = i14;
        }
        // selectionState.value already equals i10 here, so this clears and re-marks the same row,
        // which only applies the selected look.
        updateSelection(arrayList, selectionState, b10, selectionState.value);
        TextView textView2 = (TextView) arrayList.get(selectionState.value);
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
        linearLayout.setBackgroundColor(TimerGridView.dividerColor);
        return linearLayout;
    }

    public static final LinearLayout createHorizontalDivider(TimerActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DensityUtils.dp(1));
        layoutParams.setMargins(DensityUtils.dp(16), DensityUtils.dp(4), DensityUtils.dp(16), DensityUtils.dp(4));
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setBackgroundColor(TimerGridView.dividerColor);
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
            AppContext.Companion.getClass();
            arrayList.add(new TitledUri(AppContext.defaultRingtoneUri, str));
        }
        AppContext.Companion.getClass();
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
        AppContext.Companion.getClass();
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
            AppContext.Companion.getClass();
            FirebaseAnalytics e9 = AppContext.getAnalytics();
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
    public static final void updateSelection(ArrayList arrayList, SelectionState selectionState, Drawable drawable, int i10) {
        TextView textView = (TextView) arrayList.get(selectionState.value);
        textView.setCompoundDrawables(null, null, null, null);
        textView.setCompoundDrawablePadding(0);
        textView.setPadding(DensityUtils.dp(48), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(8));
        selectionState.value = i10;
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
        editText.setHint(timerActivity.getResources().getString(2131755140));
        // 6 is IME_ACTION_DONE.
        editText.setImeOptions(6);
        // Autofill configuration exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 26) {
            AutofillCompat.configure(editText);
        }
        // 8193 combines TYPE_CLASS_TEXT (1) and TYPE_TEXT_FLAG_CAP_SENTENCES (0x2000). The length
        // filter caps the name at 30 characters.
        editText.setInputType(8193);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        editText.setText(timerItem.getName2());
        editText.setOnEditorActionListener(new EditorActionListener(timerItem, editText));
        NumberPicker numberPicker2 = new NumberPicker(timerActivity);
        numberPicker2.setLayoutParams(createWrapParams());
        numberPicker2.setMinValue(0);
        numberPicker2.setMaxValue(999);
        // Splits durationMs across the three pickers: 5025000 ms gives 1 h, 23 min and 45 s. The
        // sub-second remainder is dropped, so 5025999 ms shows the same values. Hours are not
        // taken modulo anything, and the hour picker's maximum is 999.
        numberPicker2.setValue((int) (timerItem.durationMs / 3600000));
        NumberPicker numberPicker3 = new NumberPicker(timerActivity);
        numberPicker3.setLayoutParams(createWrapParams());
        numberPicker3.setMinValue(0);
        numberPicker3.setMaxValue(59);
        numberPicker3.setValue((int) ((timerItem.durationMs / 60000) % 60));
        NumberPicker numberPicker4 = new NumberPicker(timerActivity);
        numberPicker4.setLayoutParams(createWrapParams());
        numberPicker4.setMinValue(0);
        numberPicker4.setMaxValue(59);
        numberPicker4.setValue((int) ((timerItem.durationMs / 1000) % 60));
        LinearLayout linearLayout = new LinearLayout(timerActivity);
        linearLayout.setLayoutParams(createMatchWidthParams());
        linearLayout.setMinimumWidth(DensityUtils.dp(320));
        linearLayout.setGravity(17);
        ViewGroup createColumn = createColumn(timerActivity);
        createColumn.addView(createSmallLabel(timerActivity, 2131755119));
        createColumn.addView(numberPicker2);
        linearLayout.addView(createColumn);
        ViewGroup createColumn2 = createColumn(timerActivity);
        createColumn2.addView(createSmallLabel(timerActivity, 2131755120));
        createColumn2.addView(numberPicker3);
        linearLayout.addView(createColumn2);
        ViewGroup createColumn3 = createColumn(timerActivity);
        createColumn3.addView(createSmallLabel(timerActivity, 2131755121));
        createColumn3.addView(numberPicker4);
        linearLayout.addView(createColumn3);
        TextView textView1 = createTextViewFromResource(timerActivity, 2131755143, null, true);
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
        createRow.setOnClickListener(new SettingsClickListener2(timerItem, timerActivity, 2));
        String str;
        // str keeps the default ringtone's title only when both the title lookup and a trial
        // prepare succeed. Otherwise it is null, and that null is passed to the label action and
        // the click listener below.
        try {
            AppContext.Companion.getClass();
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
            AppContext.Companion.getClass();
            FirebaseAnalytics e9 = AppContext.getAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("Message", Sanitizer.sanitize(String.valueOf(e.getMessage())));
            e9.logEvent("prefs_sound_ringtone_exception", bundle);
            str = null;
        }
        TextView textView2 = createTextViewFromResource(timerActivity, 2131755144, null, true);
        TimeLabelAction timeLabelAction = new TimeLabelAction(textView2, timerActivity, timerItem, str, 0);
        EntryRegistration entryRegistration = new EntryRegistration(timeLabelAction, timerItem);
        EntryRegistration entryRegistration2 = new EntryRegistration(timerItem, timeLabelAction);
        textView2.addOnAttachStateChangeListener(new AttachStateListener(entryRegistration, entryRegistration2));
        SwitchCompat createSwitch = createSwitch(timerActivity);
        createSwitch.setChecked(timerItem.soundEnabled);
        LinearLayout createRow2 = createRow(timerActivity);
        createRow2.addView(textView2);
        createRow2.addView(createVerticalDivider(timerActivity));
        createRow2.addView(createSwitch);
        createRow2.setOnClickListener(new DialogClickListener(timerActivity, timerItem, str));
        TextView textView3 = createTextViewFromResource(timerActivity, 2131755150, null, true);
        LabelUpdater labelUpdater = new LabelUpdater(textView3, timerActivity, timerItem, 0);
        ItemAddAction itemAddAction = new ItemAddAction(labelUpdater, timerItem);
        ItemAddAction itemAddAction2 = new ItemAddAction(timerItem, labelUpdater);
        textView3.addOnAttachStateChangeListener(new AttachStateListener(itemAddAction, itemAddAction2));
        SwitchCompat createSwitch2 = createSwitch(timerActivity);
        TimerActionTask timerActionTask = new TimerActionTask(createSwitch2, timerItem, 2);
        ItemRegisterAction itemRegisterAction = new ItemRegisterAction(timerActionTask, timerItem);
        ItemRegisterAction itemRegisterAction2 = new ItemRegisterAction(timerItem, timerActionTask);
        createSwitch2.addOnAttachStateChangeListener(new AttachStateListener(itemRegisterAction, itemRegisterAction2));
        LinearLayout createRow3 = createRow(timerActivity);
        createRow3.addView(textView3);
        createRow3.addView(createVerticalDivider(timerActivity));
        createRow3.addView(createSwitch2);
        createRow3.setOnClickListener(new SettingsClickListener2(timerItem, timerActivity, 0));
        TextView textView4 = createTextViewFromResource(timerActivity, 2131755154, null, true);
        SwitchCompat createSwitch3 = createSwitch(timerActivity);
        createSwitch3.setChecked(timerItem.flashEnabled);
        LinearLayout createRow4 = createRow(timerActivity);
        createRow4.addView(textView4);
        createRow4.addView(createSwitch3);
        createRow4.setOnClickListener(new ToggleClickListener(createSwitch3, 1));
        TextView textView5 = createDefaultTextView$default(timerActivity, 2131755136, null, 8);
        LabelUpdater labelUpdater2 = new LabelUpdater(textView5, timerActivity, timerItem, 1);
        ItemRemoveAction itemRemoveAction = new ItemRemoveAction(labelUpdater2, timerItem);
        ItemRemoveAction itemRemoveAction2 = new ItemRemoveAction(timerItem, labelUpdater2);
        textView5.addOnAttachStateChangeListener(new AttachStateListener(itemRemoveAction, itemRemoveAction2));
        textView5.setOnClickListener(new SettingsClickListener2(timerItem, timerActivity, 1));
        SaveSettingsAction saveSettingsAction = new SaveSettingsAction(timerItem, editText, numberPicker2, numberPicker3, numberPicker4, createSwitch, createSwitch2, createSwitch3);
        // 252 sets every bit from 4 to 0x80, so the title, icon, both button texts and both
        // actions are left out. Only the views and the "prefsDialog" tag are used, and the views
        // are stacked in list order.
        ViewGroup dialogLayout = createDialogLayout(timerActivity, ViewArrays.asList(new View[]{editText, linearLayout, createHorizontalDivider(timerActivity), createRow, createRow2, createRow3, createRow4, textView5}), null, null, null, null, null, null, "prefsDialog", 252);
        // saveSettingsAction holds every editor of this dialog. It is registered on the outer
        // layout with null as the first action.
        dialogLayout.addOnAttachStateChangeListener(new AttachStateListener(null, saveSettingsAction));
        return dialogLayout;
    }

    public static final ViewGroup createPremiumDialog(TimerActivity timerActivity) {
        Intrinsics.checkNotNullParameter(timerActivity, "activity");
        AppContext.Companion.getClass();
        // An analytics event is logged on every call.
        AppContext.getAnalytics().logEvent("dialog_premium", null);
        TextView createLabel = createLabel(timerActivity, "");
        TimerInfoUpdater timerInfoUpdater = new TimerInfoUpdater(createLabel, timerActivity, 2);
        ActiveRegistration activeRegistration = new ActiveRegistration(timerInfoUpdater, 0);
        ActiveRegistration activeRegistration2 = new ActiveRegistration(timerInfoUpdater, 1);
        createLabel.addOnAttachStateChangeListener(new AttachStateListener(activeRegistration, activeRegistration2));
        PremiumAction premiumAction = new PremiumAction(timerActivity, 3);
        PremiumAction premiumAction2 = new PremiumAction(timerActivity, 4);
        List list = DensityUtils.listOf(createLabel);
        // This text goes in the extra button slot, which createDialogLayout adds before the main
        // button. It is chosen again by isPremium() each time the dialog is built.
        int buttonText = AppContext.isPremium() ? 2131755126 : 2131755125;
        // 264 sets bits 8 and 0x100, so the icon and the tag are left out while the title, both
        // button texts and both actions are kept.
        return createDialogLayout(timerActivity, list, 2131755148, null, 2131755124, premiumAction, buttonText, premiumAction2, null, 264);
    }

    public static final CheckBox createCheckBox(TimerActivity timerActivity, int i10, boolean z9) {
        Intrinsics.checkNotNullParameter(timerActivity, "activity");
        String string = timerActivity.getString(i10);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        CheckBox checkBox = new CheckBox(timerActivity);
        checkBox.setLayoutParams(createMatchWidthParams());
        checkBox.setMinHeight(DensityUtils.dp(48));
        int i11 = TimerGridView.selectableBackground;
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
            int i10 = TimerGridView.selectableBackground;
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
     * A result wrapped in ExceptionHolder rethrows its original throwable unchecked; any other
     * value is ignored.
     */
    public static final void throwIfFailed(Object obj) {
        if (obj instanceof ExceptionHolder) {
            throw rethrow(((ExceptionHolder) obj).exception);
        }
    }

    public static void checkNotNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    public static boolean objectsEqual(Object first, Object second) {
        // Null-safe: two nulls are equal, and equals is only called on a non-null first.
        return first == second || first != null && first.equals(second);
    }

    /**
     * Builds a centred card. It holds an optional bold title with a 1dp accent rule, the given
     * views inside a scroll view, and an optional end-aligned button row underneath. Null entries
     * in views are skipped.
     */
    public static ViewGroup createDialogLayout(TimerActivity activity, List<? extends View> views, Integer titleRes, Integer iconRes, Integer buttonTextRes, ActionCallback buttonAction, Integer extraButtonTextRes, ActionCallback extraButtonAction, String tag, int defaults) {
        // Each set bit of defaults marks an argument the caller left out.
        Integer title = (defaults & 4) != 0 ? null : titleRes;
        Integer icon = (defaults & 8) != 0 ? null : iconRes;
        Integer buttonText = (defaults & 0x10) != 0 ? null : buttonTextRes;
        ActionCallback action = (defaults & 0x20) != 0 ? null : buttonAction;
        Integer extraButtonText = (defaults & 0x40) != 0 ? null : extraButtonTextRes;
        ActionCallback extraAction = (defaults & 0x80) != 0 ? null : extraButtonAction;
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
                Drawable b10 = DrawableLoader.getDrawable(activity, intValue2);
                if (b10 != null) {
                    int j3 = DensityUtils.dp(0);
                    int j4 = DensityUtils.dp(32);
                    b10.setBounds(j3, j3, j4, j4);
                    b10.setColorFilter(new PorterDuffColorFilter(TimerGridView.iconColor, PorterDuff.Mode.SRC_IN));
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
            linearLayout2.setBackgroundColor(TimerGridView.accentColor);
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
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(-2, 0, 1.0f));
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
        PaintDrawable paintDrawable = new PaintDrawable((TimerGridView.backgroundColor & 16777215) | (-536870912));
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
        i10 = TimerGridView.selectableBackground;
        textView.setBackgroundResource(i10);
        int j = DensityUtils.dp(16);
        int j2 = DensityUtils.dp(8);
        textView.setPadding(j, j2, j, j2);
        textView.setTextAppearance(activity, 2131820785);
        textView.setTextColor(TimerGridView.accentColor);
        return textView;
    }

    // Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
    public static int checkSelfPermission(Context context, String str) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int checkPermission = context.checkPermission(str, myPid, myUid);
        if (checkPermission == -1) {
            return -1;
        }
        int i10 = Build.VERSION.SDK_INT;
        // Only permissions that map to an app op get a second check; for the rest, a granted
        // permission is enough.
        String d = i10 >= 23 ? PermissionCompat.permissionToOp(str) : null;
        if (d != null) {
            // Without a package name, the first package sharing this uid is used; an empty list
            // counts as denied.
            if (packageName == null) {
                String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                if (packagesForUid == null || packagesForUid.length <= 0) {
                    return -1;
                }
                packageName = packagesForUid[0];
            }
            int myUid2 = android.os.Process.myUid();
            String packageName2 = context.getPackageName();
            int mode = 1;
            // A uid or package other than this process's own is checked through a proxy note.
            if (myUid2 != myUid || !Objects.equals(packageName2, packageName)) {
                if (i10 >= 23) {
                    mode = PermissionCompat.noteProxyOpNoThrow(PermissionCompat.getSystemService(context, AppOpsManager.class), d, packageName);
                }
            } else if (i10 >= 29) {
                // On API 29+ the op is checked for the calling uid first and, if that allows it,
                // again for this uid with its op package name. Both checks must allow.
                AppOpsManager c2 = AppOpsCompat.getAppOpsManager(context);
                mode = AppOpsCompat.checkOpNoThrow(c2, d, Binder.getCallingUid(), packageName);
                if (mode == 0) {
                    mode = AppOpsCompat.checkOpNoThrow(c2, d, myUid, AppOpsCompat.getOpPackageName(context));
                }
            } else if (i10 >= 23) {
                mode = PermissionCompat.noteProxyOpNoThrow(PermissionCompat.getSystemService(context, AppOpsManager.class), d, packageName);
            }
            // Any mode other than 0 (MODE_ALLOWED) maps to -2.
            if (mode != 0) {
                return -2;
            }
        }
        return 0;
    }

    /**
     * On API 26+ the platform tooltip is used. Below that, a pending tooltip for this view is
     * cancelled first. Empty text also hides a showing tooltip and removes the long-click and
     * hover handlers.
     */
    public static void setTooltip(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            TooltipCompatApi26.setTooltipText(view, charSequence);
            return;
        }
        HoverTooltip hoverTooltip = HoverTooltip.pendingHandler;
        if (hoverTooltip != null && hoverTooltip.anchor == view) {
            HoverTooltip.setPendingHandler(null);
        }
        if (TextUtils.isEmpty(charSequence)) {
            HoverTooltip hoverTooltip2 = HoverTooltip.activeHandler;
            if (hoverTooltip2 != null && hoverTooltip2.anchor == view) {
                hoverTooltip2.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        new HoverTooltip(view, charSequence);
    }

    /**
     * Wraps a throwable as a value rather than throwing it.
     */
    public static final ExceptionHolder wrapException(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "exception");
        return new ExceptionHolder(th);
    }

    public static final String[] getStringArray2(Context context, int i10) {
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
            ErrorUtils.addSuppressed(th, th2);
        }
    }

    /**
     * Returns false on a write failure. A missing resource makes openRawResource throw
     * Resources.NotFoundException, which is not caught. The resource stream is always closed here.
     */
    public static boolean copyResourceToFile(File file, Resources resources, int i10) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(i10);
            return copyStreamToFile(file, inputStream);
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Overwrites file from the start and copies in 1024-byte chunks. The caller owns inputStream
     * and must close it. On IOException the file may hold a partial copy and false is returned.
     */
    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Disk writes are allowed on this thread only during the copy; the previous policy is
        // restored in finally.
        StrictMode.ThreadPolicy allowThreadDiskWrites = StrictMode.allowThreadDiskWrites();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file, false);
            byte[] bArr = new byte[1024];
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    return true;
                }
                fileOutputStream.write(bArr, 0, read);
            }
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(fileOutputStream);
            StrictMode.setThreadPolicy(allowThreadDiskWrites);
        }
    }

    /**
     * i10 is in seconds. Below 60 the count is whole seconds, below 3600 whole minutes, otherwise
     * whole hours, always rounded down. For example, 59 passes 59, 119 passes 1 in the minutes
     * branch, and 7199 passes 1 in the hours branch.
     */
    public static final String formatDurationText(Context context, int i10) {
        String quantityString;
        Intrinsics.checkNotNullParameter(context, "context");
        if (i10 < 60) {
            quantityString = context.getResources().getQuantityString(2131623938, i10, Integer.valueOf(i10));
        } else if (i10 < 3600) {
            Resources resources = context.getResources();
            int i11 = i10 / 60;
            quantityString = resources.getQuantityString(2131623937, i11, Integer.valueOf(i11));
        } else {
            Resources resources2 = context.getResources();
            int i12 = i10 / 3600;
            quantityString = resources2.getQuantityString(2131623936, i12, Integer.valueOf(i12));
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

    public static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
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
     * Returns false unless yq1.N is set. After that, either one config value decides directly, or
     * the context's package name must exactly match an entry of a configured list. An empty list
     * or a null context gives false.
     */
    public static boolean isAllowedPackage(Context context, yq yq1) {
        if (!yq1.N) {
            return false;
        }
        o7 f7 = s7.f7;
        ConfigHolder configHolder = ConfigHolder.instance;
        boolean booleanValue = (Boolean) configHolder.flags.a(f7);
        q7 flags = configHolder.flags;
        if (booleanValue) {
            return (Boolean) flags.a(s7.i7);
        }
        String packages = (String) flags.a(s7.g7);
        if (!packages.isEmpty() && context != null) {
            String packageName = context.getPackageName();
            // The setting holds a ';'-separated list of package names.
            ck splitter = ck.o0(new vt(';'));
            Iterator iterator = ((Ht) splitter.n).i(splitter, packages);
            Gt gt;
            do {
                gt = (Gt) iterator;
                if (!gt.hasNext()) {
                    return false;
                }
            } while (!((String) gt.next()).equals(packageName));
            return true;
        }
        return false;
    }

    /**
     * Rejects only when s7.d3 is true and s7.e3 is false, and then only values above 15299999;
     * 15299999 itself passes.
     */
    public static boolean isVersionSupported(int i10) {
        o7 d3 = s7.d3;
        ConfigHolder configHolder = ConfigHolder.instance;
        if ((Boolean) configHolder.flags.a(d3)) {
            o7 e3 = s7.e3;
            if (!((Boolean) configHolder.flags.a(e3)) && i10 > 15299999) {
                return false;
            }
        }
        return true;
    }

    /**
     * -2 (WRAP_CONTENT) maps to 4, -1 (MATCH_PARENT) to 3, and any explicit size to 2. Callers
     * subtract 1, so the reported values are 3, 2 and 1.
     */
    public static int layoutTypeOf(int i10) {
        return i10 != -2 ? i10 != -1 ? 2 : 3 : 4;
    }

    /**
     * Sets top padding so the first baseline sits i10 pixels below the top. The top or ascent
     * metric is negative, so the padding is i10 plus that metric: an ascent of -30 and i10 of 48
     * give 18. If i10 does not exceed the metric's magnitude, the padding is left unchanged. A
     * negative i10 throws.
     */
    public static void setTopFontPadding(TextView textView, int i10) {
        if (i10 >= 0) {
            if (Build.VERSION.SDK_INT >= 28) {
                TextViewApi28.setFirstBaselineToTopHeight(textView, i10);
                return;
            }
            Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
            int i11 = textView.getIncludeFontPadding() ? fontMetricsInt.top : fontMetricsInt.ascent;
            if (i10 > Math.abs(i11)) {
                textView.setPadding(textView.getPaddingLeft(), i10 + i11, textView.getPaddingRight(), textView.getPaddingBottom());
                return;
            }
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * The bottom or descent metric is positive, so the padding is i10 minus it: a descent of 8 and
     * i10 of 20 give 12. If i10 does not exceed the metric, the padding is unchanged. A negative
     * i10 throws.
     */
    public static void setBottomFontPadding(TextView textView, int i10) {
        if (i10 >= 0) {
            Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
            int i11 = textView.getIncludeFontPadding() ? fontMetricsInt.bottom : fontMetricsInt.descent;
            if (i10 > Math.abs(i11)) {
                textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), i10 - i11);
                return;
            }
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * getFontMetricsInt(null) returns the font's recommended line spacing, and the difference is
     * added as extra spacing, which may be negative. A spacing of 40 and i10 of 48 add 8.
     */
    public static void setFontLineHeight(TextView textView, int i10) {
        if (i10 >= 0) {
            int fontMetricsInt = textView.getPaint().getFontMetricsInt(null);
            if (i10 != fontMetricsInt) {
                textView.setLineSpacing(i10 - fontMetricsInt, 1.0f);
                return;
            }
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Collects the paint, text direction, break strategy and hyphenation of the view. On API 28+
     * the platform supplies them. Below that, the paint is copied, so later changes to the copy
     * leave the view's own paint alone.
     */
    public static TextPrecomputeParams createTextLayoutParams(DirectionalTextView directionalTextView) {
        int i12 = Build.VERSION.SDK_INT;
        if (i12 >= 28) {
            return new TextPrecomputeParams(TextViewApi28.getTextMetricsParams(directionalTextView));
        }
        TextPaint textPaint = new TextPaint(directionalTextView.getPaint());
        boolean rtlLayout = false;
        int i10;
        int i11;
        // On API 23+ these starting values are replaced by the view's own settings just below.
        if (i12 >= 23) {
            i10 = 1;
            i11 = 1;
        } else {
            i10 = 0;
            i11 = 0;
        }
        TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        if (i12 >= 23) {
            i10 = TextDirectionCompat.getBreakStrategy(directionalTextView);
            i11 = TextDirectionCompat.getHyphenationFrequency(directionalTextView);
        }
        // Password text is always laid out left to right.
        if (directionalTextView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        } else if (i12 >= 28 && (directionalTextView.getInputType() & 15) == 3) {
            // Phone numbers follow the direction of the locale's digits.
            byte directionality = Character.getDirectionality(TextViewApi28.getDigitStrings(LocaleCompat.getDecimalFormatSymbols(directionalTextView.getTextLocale()))[0].codePointAt(0));
            if (directionality != 1 && directionality != 2) {
                textDirectionHeuristic = TextDirectionHeuristics.LTR;
            } else {
                textDirectionHeuristic = TextDirectionHeuristics.RTL;
            }
        } else {
            if (directionalTextView.getLayoutDirection() == 1) {
                rtlLayout = true;
            }
            // Values follow View's TEXT_DIRECTION constants: 2 ANY_RTL, 3 LTR, 4 RTL, 5 LOCALE, 6
            // FIRST_STRONG_LTR (kept as the default) and 7 FIRST_STRONG_RTL. Any other value falls
            // back to first-strong, resolved right to left only in an RTL layout.
            switch (directionalTextView.getTextDirection()) {
                case 2:
                    textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case 3:
                    textDirectionHeuristic = TextDirectionHeuristics.LTR;
                    break;
                case 4:
                    textDirectionHeuristic = TextDirectionHeuristics.RTL;
                    break;
                case 5:
                    textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
                    break;
                case 6:
                    break;
                case 7:
                    textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                default:
                    if (rtlLayout) {
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    }
                    break;
            }
        }
        return new TextPrecomputeParams(textPaint, textDirectionHeuristic, i10, i11);
    }

    /**
     * Returns the callback held inside an ActionModeCallbackWrapper on API 26+; any other callback
     * is returned as is.
     */
    public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
        return callback instanceof ActionModeCallbackWrapper && Build.VERSION.SDK_INT >= 26 ? ((ActionModeCallbackWrapper) callback).wrappedCallback : callback;
    }

    /**
     * Wraps only on API 26 and 27, and never wraps null or an already wrapped callback, so
     * repeated calls do not nest.
     */
    public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView view) {
        int i10 = Build.VERSION.SDK_INT;
        if (i10 >= 26 && i10 <= 27 && !(callback instanceof ActionModeCallbackWrapper) && callback != null) {
            return new ActionModeCallbackWrapper(callback, view);
        }
        return callback;
    }

    /**
     * The tag stays a class until registration succeeds and then becomes the string. If
     * registering the completion listener throws, the returned future fails with that exception
     * instead.
     */
    public static ListenableFutureImpl toListenableFuture(DeferredValue deferredValue) {
        FutureHolder futureHolder = new FutureHolder();
        futureHolder.cancellationFuture = new FutureSettable();
        ListenableFutureImpl future = new ListenableFutureImpl(futureHolder);
        futureHolder.future = future;
        futureHolder.tag = ListenableFutureTag.class;
        try {
            deferredValue.invokeOnCompletion(false, true, new DeferredListenerAdapter(futureHolder, deferredValue));
            futureHolder.tag = "Deferred.asListenableFuture";
        } catch (Exception e) {
            future.delegate.setException(e);
        }
        return future;
    }

    // MurmurHash3 mixing step for a single 32-bit block.
    public static int mixHash(int i10) {
        // Both multiplications wrap modulo 2^32 as plain int arithmetic, so the result can be any
        // int, including a negative one.
        return (int) (Integer.rotateLeft((int) (i10 * (-862048943)), 15) * 461845907);
    }

    /**
     * Starts as wrap-content with type 0, flags 0 and format -2 (PixelFormat.TRANSPARENT). The
     * flags then come entirely from config, which must hold a non-null Integer. Type 2 is
     * TYPE_APPLICATION and the gravity is top-start.
     */
    public static WindowManager.LayoutParams createOverlayLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-2, -2, 0, 0, -2);
        o7 h7 = s7.h7;
        layoutParams.flags = (Integer) ConfigHolder.instance.flags.a(h7);
        layoutParams.type = 2;
        layoutParams.gravity = 8388659;
        return layoutParams;
    }

    /**
     * A 56dp square with 8dp padding leaves 40dp for the icon, which is tinted with iconColor. str
     * becomes the content description.
     */
    public static final ImageButton createIconButton(TimerActivity timerActivity, String str, int i10) {
        ImageButton imageButton = new ImageButton(timerActivity);
        int j = DensityUtils.dp(56);
        imageButton.setLayoutParams(new LinearLayout.LayoutParams(j, j));
        imageButton.setBackgroundResource(TimerGridView.selectableBackground);
        int j2 = DensityUtils.dp(8);
        imageButton.setPadding(j2, j2, j2, j2);
        imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageButton.setContentDescription(str);
        imageButton.setColorFilter(new PorterDuffColorFilter(TimerGridView.iconColor, PorterDuff.Mode.SRC_IN));
        imageButton.setImageDrawable(DrawableLoader.getDrawable(timerActivity, i10));
        return imageButton;
    }

    public static Drawable loadDrawable(Context context, int i10) {
        return DrawableManager.get().getDrawable(context, i10);
    }

    /**
     * Provides ConfigKey with no dependencies; the sets are copied before being passed on.
     */
    public static ComponentDefinition buildComponent(String name, String value) {
        ConfigKey configKey = new ConfigKey(name, value);
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        hashSet.add(DependencyType.of(ConfigKey.class));
        ValueProvider valueProvider = new ValueProvider(configKey, 7);
        return new ComponentDefinition(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 1, valueProvider, hashSet3);
    }

    /**
     * Tries names ".font<pid>-<tid>-0" through "-99" in the cache dir, e.g. ".font1234-1240-7".
     * createNewFile succeeds only for a file that did not exist, so names in use are skipped.
     * Returns null without a cache dir or when all 100 attempts fail. The caller must delete the
     * file.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(".font");
        sb.append(android.os.Process.myPid());
        sb.append("-");
        sb.append(android.os.Process.myTid());
        sb.append("-");
        String formatted = sb.toString();
        for (int i10 = 0; i10 < 100; i10++) {
            File file = new File(cacheDir, formatted + i10);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException unused) {
            }
        }
        return null;
    }

    public static ColorStateList loadColorStateList(Context context, int i10) {
        ColorStateList colorStateList;
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ResourceCacheKey resourceCacheKey = new ResourceCacheKey(resources, theme);
        // The lock covers only the cache lookup. Inflation runs outside it, so two threads may
        // both inflate the same id.
        synchronized (ResourceCache.lock) {
            colorStateList = null;
            SparseArray sparseArray = (SparseArray) ResourceCache.caches.get(resourceCacheKey);
            if (sparseArray != null && sparseArray.size() > 0) {
                CacheEntry cacheEntry = (CacheEntry) sparseArray.get(i10);
                if (cacheEntry != null) {
                    // A cached entry is only valid for the same configuration and theme.
                    if (cacheEntry.configuration.equals(resources.getConfiguration()) && ((theme == null && cacheEntry.themeHash == 0) || (theme != null && cacheEntry.themeHash == theme.hashCode()))) {
                        colorStateList = cacheEntry.colorStateList;
                    } else {
                        // A stale entry is dropped so a fresh result can replace it.
                        sparseArray.remove(i10);
                    }
                }
            }
        }
        if (colorStateList == null) {
            // The TypedValue is reused per thread instead of being allocated on each call.
            ThreadLocal threadLocal = ResourceCache.typedValue;
            TypedValue typedValue = (TypedValue) threadLocal.get();
            if (typedValue == null) {
                typedValue = new TypedValue();
                threadLocal.set(typedValue);
            }
            resources.getValue(i10, typedValue, true);
            int i11 = typedValue.type;
            // Types 28 to 31 are TypedValue's colour-int range. A plain colour has no XML to
            // inflate and goes to the framework.
            if (i11 < 28 || i11 > 31) {
                XmlResourceParser xml = resources.getXml(i10);
                try {
                    colorStateList = ColorStateListInflater.inflate(resources, xml, theme);
                } catch (Exception e) {
                    Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
                }
            }
            // Only lists inflated here are cached; framework results are fetched again on every
            // call.
            if (colorStateList != null) {
                ResourceCache.put(resourceCacheKey, i10, colorStateList, theme);
            } else if (Build.VERSION.SDK_INT >= 23) {
                // API 23+ passes the theme to the framework; the older call ignores it.
                return ColorStateListCompat.getColorStateList(resources, i10, theme);
            } else {
                colorStateList = resources.getColorStateList(i10);
            }
        }
        return colorStateList;
    }

    /**
     * Adds one entry per asset key whose view is still alive. Positions are relative to view's
     * on-screen origin and converted to dip. Returns an empty object when assetViews or view is
     * null.
     */
    public static JSONObject buildAssetViewsSignals(Context mContext, Map<String, WeakReference<View>> assetViews, Map<String, WeakReference<View>> clickViews, View view, ImageView.ScaleType relativeScaleType) {
        JSONObject jSONObject = new JSONObject();
        if (!(assetViews == null || view == null)) {
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            for (Map.Entry<String, WeakReference<View>> entry : assetViews.entrySet()) {
                View view2 = entry.getValue().get();
                if (view2 != null) {
                    int[] iArr2 = new int[2];
                    view2.getLocationOnScreen(iArr2);
                    JSONObject jSONObject2 = new JSONObject();
                    JSONObject jSONObject3 = new JSONObject();
                    try {
                        int measuredWidth = view2.getMeasuredWidth();
                        SignalFactory signalFactory = SignalFactory.instance;
                        jSONObject3.put("width", signalFactory.converter.toDip(mContext, measuredWidth));
                        jSONObject3.put("height", signalFactory.converter.toDip(mContext, view2.getMeasuredHeight()));
                        jSONObject3.put("x", signalFactory.converter.toDip(mContext, iArr2[0] - iArr[0]));
                        jSONObject3.put("y", signalFactory.converter.toDip(mContext, iArr2[1] - iArr[1]));
                        jSONObject3.put("relative_to", "ad_view");
                        jSONObject2.put("frame", jSONObject3);
                        Rect rect = new Rect();
                        // An asset that is not visible reports zero size at its frame position.
                        if (view2.getLocalVisibleRect(rect)) {
                            jSONObject2.put("visible_bounds", buildRectSignal(mContext, rect));
                        } else {
                            JSONObject jSONObject4 = new JSONObject();
                            jSONObject4.put("width", 0);
                            jSONObject4.put("height", 0);
                            jSONObject4.put("x", signalFactory.converter.toDip(mContext, iArr2[0] - iArr[0]));
                            jSONObject4.put("y", signalFactory.converter.toDip(mContext, iArr2[1] - iArr[1]));
                            jSONObject4.put("relative_to", "ad_view");
                            jSONObject2.put("visible_bounds", jSONObject4);
                        }
                        // Only the asset key "3010" gets the flag-gated extra fields.
                        if (entry.getKey().equals("3010")) {
                            q7 flags = ConfigHolder.instance.flags;
                            if ((Boolean) flags.a(s7.c7)) {
                                jSONObject2.put("mediaview_graphics_matrix", view2.getMatrix().toShortString());
                            }
                            if ((Boolean) flags.a(s7.d7)) {
                                ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
                                jSONObject2.put("view_width_layout_type", layoutTypeOf(layoutParams.width) - 1);
                                jSONObject2.put("view_height_layout_type", layoutTypeOf(layoutParams.height) - 1);
                            }
                            if ((Boolean) flags.a(s7.e7)) {
                                ArrayList arrayList = new ArrayList();
                                arrayList.add(Integer.valueOf(view2.getId()));
                                ViewParent parent = view2.getParent();
                                // Collects ids from the asset up through each View ancestor, e.g.
                                // "12/7/-1", where -1 is View.NO_ID.
                                while (parent instanceof View) {
                                    arrayList.add(Integer.valueOf(((View) parent).getId()));
                                    parent = parent.getParent();
                                }
                                jSONObject2.put("view_path", TextUtils.join("/", arrayList));
                            }
                            if (relativeScaleType != null) {
                                jSONObject2.put("mediaview_scale_type", relativeScaleType.ordinal());
                            }
                        }
                        if (view2 instanceof TextView) {
                            TextView textView = (TextView) view2;
                            jSONObject2.put("text_color", textView.getCurrentTextColor());
                            jSONObject2.put("font_size", (double) textView.getTextSize());
                            jSONObject2.put("text", textView.getText());
                        }
                        // True only when the key is also in clickViews and the view itself is
                        // clickable.
                        jSONObject2.put("is_clickable", clickViews != null && clickViews.containsKey(entry.getKey()) && view2.isClickable());
                        jSONObject.put(entry.getKey(), jSONObject2);
                    } catch (JSONException e) {
                        AdLog.logWarning("Unable to get asset views information");
                    }
                }
            }
        }
        return jSONObject;
    }

    public static JSONObject buildClickSignals(String assetId, Context context, Point startPoint, Point clickPoint) {
        JSONObject jSONObject = new JSONObject();
        try {
            JSONObject clickPointJson = null;
            JSONObject jSONObject2 = new JSONObject();
            try {
                SignalFactory signalFactory = SignalFactory.instance;
                jSONObject2.put("x", signalFactory.converter.toDip(context, clickPoint.x));
                jSONObject2.put("y", signalFactory.converter.toDip(context, clickPoint.y));
                jSONObject2.put("start_x", signalFactory.converter.toDip(context, startPoint.x));
                jSONObject2.put("start_y", signalFactory.converter.toDip(context, startPoint.y));
                clickPointJson = jSONObject2;
            } catch (JSONException e) {
                AdLog.logErrorWithThrowable("Error occurred while putting signals into JSON object.", e);
            }
            // If building the point failed, clickPointJson is null and put removes the key, so
            // "click_point" is absent rather than null.
            jSONObject.put("click_point", clickPointJson);
            jSONObject.put("asset_id", assetId);
        } catch (Exception e) {
            AdLog.logErrorWithThrowable("Error occurred while grabbing click signals.", e);
        }
        return jSONObject;
    }

    public static JSONObject buildNativeAdSignals(Context context, View view) {
        JSONObject jSONObject = new JSONObject();
        if (view != null) {
            try {
                int[] iArr = new int[2];
                view.getLocationOnScreen(iArr);
                int[] iArr2 = {view.getMeasuredWidth(), view.getMeasuredHeight()};
                ViewParent parent = view.getParent();
                // The largest size that could be visible is bounded by every ViewGroup ancestor: a
                // 400x300 view in a 360x600 parent gives 360x300.
                while (parent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    iArr2[0] = Math.min(viewGroup.getMeasuredWidth(), iArr2[0]);
                    iArr2[1] = Math.min(viewGroup.getMeasuredHeight(), iArr2[1]);
                    parent = parent.getParent();
                }
                JSONObject jSONObject2 = new JSONObject();
                SignalFactory signalFactory = SignalFactory.instance;
                jSONObject2.put("width", signalFactory.converter.toDip(context, view.getMeasuredWidth()));
                jSONObject2.put("height", signalFactory.converter.toDip(context, view.getMeasuredHeight()));
                jSONObject2.put("x", signalFactory.converter.toDip(context, iArr[0]));
                jSONObject2.put("y", signalFactory.converter.toDip(context, iArr[1]));
                jSONObject2.put("maximum_visible_width", signalFactory.converter.toDip(context, iArr2[0]));
                jSONObject2.put("maximum_visible_height", signalFactory.converter.toDip(context, iArr2[1]));
                jSONObject2.put("relative_to", "window");
                jSONObject.put("frame", jSONObject2);
                Rect rect = new Rect();
                if (view.getGlobalVisibleRect(rect)) {
                    jSONObject.put("visible_bounds", buildRectSignal(context, rect));
                } else {
                    JSONObject jSONObject3 = new JSONObject();
                    jSONObject3.put("width", 0);
                    jSONObject3.put("height", 0);
                    jSONObject3.put("x", signalFactory.converter.toDip(context, iArr[0]));
                    jSONObject3.put("y", signalFactory.converter.toDip(context, iArr[1]));
                    jSONObject3.put("relative_to", "window");
                    jSONObject.put("visible_bounds", jSONObject3);
                }
            } catch (Exception e) {
                AdLog.logWarning("Unable to get native ad view bounding box");
            }
            ViewParent parent2 = view.getParent();
            String templateTypeName = "";
            if (parent2 != null) {
                try {
                    // A parent without getTemplateTypeName leaves the name empty, which reports
                    // template type 0.
                    templateTypeName = (String) parent2.getClass().getMethod("getTemplateTypeName", new Class[0]).invoke(parent2, new Object[0]);
                } catch (NoSuchMethodException unused) {
                } catch (SecurityException | IllegalAccessException | InvocationTargetException e9) {
                    AdLog.logErrorWithThrowable("Cannot access method getTemplateTypeName: ", e9);
                }
            }
            try {
                // Each hashCode case is confirmed with equals, so a hash collision still reports
                // 0.
                switch (templateTypeName.hashCode()) {
                    case -2066603854:
                        if (templateTypeName.equals("small_template")) {
                            jSONObject.put("native_template_type", 1);
                            break;
                        }
                        jSONObject.put("native_template_type", 0);
                        break;
                    case 2019754500:
                        if (templateTypeName.equals("medium_template")) {
                            jSONObject.put("native_template_type", 2);
                            break;
                        }
                        jSONObject.put("native_template_type", 0);
                        break;
                    default:
                        jSONObject.put("native_template_type", 0);
                        break;
                }
            } catch (JSONException e10) {
                AdLog.logErrorWithThrowable("Could not log native template signal to JSON", e10);
            }
            o7 d7 = s7.d7;
            if ((Boolean) ConfigHolder.instance.flags.a(d7)) {
                try {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    jSONObject.put("view_width_layout_type", layoutTypeOf(layoutParams.width) - 1);
                    jSONObject.put("view_height_layout_type", layoutTypeOf(layoutParams.height) - 1);
                } catch (Exception unused2) {
                    ViewLogger.log("Unable to get native ad view layout types");
                }
            }
        }
        return jSONObject;
    }

    /**
     * is_keyguard_locked is false when context is null or the keyguard service is missing.
     */
    public static JSONObject buildLockScreenSignals(Context context, View view) {
        JSONObject jSONObject = new JSONObject();
        if (view != null) {
            try {
                LockScreenHelper lockScreenHelper = AdsModule.instance.lockScreenHelper;
                jSONObject.put("can_show_on_lock_screen", LockScreenHelper.canShowOnLockScreen(view));
                boolean z9 = false;
                if (context != null) {
                    Object systemService = context.getSystemService("keyguard");
                    KeyguardManager keyguardManager;
                    if (systemService instanceof KeyguardManager) {
                        keyguardManager = (KeyguardManager) systemService;
                    } else {
                        keyguardManager = null;
                    }
                    if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
                        z9 = true;
                    }
                }
                jSONObject.put("is_keyguard_locked", z9);
            } catch (JSONException unused) {
                AdLog.logWarning("Unable to get lock screen information");
            }
        }
        return jSONObject;
    }

    /**
     * With the flag set, any ScrollView ancestor counts. Otherwise the view must sit inside an
     * AdapterView that reports a position for it; -1 is AdapterView.INVALID_POSITION. Any
     * exception leaves the object as built so far.
     */
    public static JSONObject buildScrollViewSignals(View view) {
        JSONObject jSONObject = new JSONObject();
        if (view != null) {
            try {
                o7 b7 = s7.b7;
                if ((Boolean) ConfigHolder.instance.flags.a(b7)) {
                    LockScreenHelper lockScreenHelper = AdsModule.instance.lockScreenHelper;
                    ViewParent parent = view.getParent();
                    while (parent != null && !(parent instanceof ScrollView)) {
                        parent = parent.getParent();
                    }
                    jSONObject.put("contained_in_scroll_view", parent != null);
                } else {
                    LockScreenHelper lockScreenHelper2 = AdsModule.instance.lockScreenHelper;
                    ViewParent parent = view.getParent();
                    while (parent != null && !(parent instanceof AdapterView)) {
                        parent = parent.getParent();
                    }
                    jSONObject.put("contained_in_scroll_view", (parent == null ? -1 : ((AdapterView) parent).getPositionForView(view)) != -1);
                }
            } catch (Exception unused) {
            }
        }
        return jSONObject;
    }

    /**
     * rect is in pixels. Width and height are right minus left and bottom minus top, and all four
     * values are converted to dip.
     */
    public static JSONObject buildRectSignal(Context context, Rect rect) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        SignalFactory signalFactory = SignalFactory.instance;
        jSONObject.put("width", signalFactory.converter.toDip(context, rect.right - rect.left));
        jSONObject.put("height", signalFactory.converter.toDip(context, rect.bottom - rect.top));
        jSONObject.put("x", signalFactory.converter.toDip(context, rect.left));
        jSONObject.put("y", signalFactory.converter.toDip(context, rect.top));
        jSONObject.put("relative_to", "self");
        return jSONObject;
    }

    /**
     * Provides ConfigKey and requires Context. The interface array is empty, so the loop adds
     * nothing. The check below throws only if Context were among the provided types.
     */
    public static ComponentDefinition buildComponentWithContext(String name, ComponentProvider implementation) {
        Class[] clsArr = new Class[0];
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        hashSet.add(DependencyType.of(ConfigKey.class));
        for (Class cls : clsArr) {
            Preconditions.checkNotNull(cls, "Null interface");
            hashSet.add(DependencyType.of(cls));
        }
        DependencyKey a10 = DependencyKey.required(Context.class);
        if (!hashSet.contains(a10.type)) {
            hashSet2.add(a10);
            return new ComponentDefinition(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 1, new TaskRunner(name, 5, implementation), hashSet3);
        }
        throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
    }

    /**
     * Maps the whole file read-only. The descriptor and stream close on return, but a mapping
     * stays valid after its channel closes. Returns null for a null descriptor or any IOException,
     * including a missing file.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor openFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (openFileDescriptor == null) {
                return null;
            }
            try (FileInputStream fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor())) {
                FileChannel channel = fileInputStream.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
            }
        } catch (IOException e) {
            return null;
        }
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
