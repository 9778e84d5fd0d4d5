/*
 * Tests the per-timer dialog opened from a tile's pad: name, duration, colour, alarm sound, speech
 * text and sound duration. Each test launches with the tutorial dismissed, opens the pad over a
 * tile and taps its centre to push the dialog. It then edits views found by type or text and
 * closes dialogs by tapping the dimmer. nowAndAfterRestart runs the same checks on AppContext, on
 * the texts a tile draws and on the settings preferences, both at once and after a restart. Each
 * value must therefore be stored under a key prefixed by the timer's index. A content provider
 * serving two alarm sounds backs the sound-list test.
 */
package com.syrator.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import app.timer.ui.AppContext;
import app.timer.ui.TimerDialogViews;
import app.timer.ui.TimerItem;
import app.timer.ui.TimerPanel;
import app.timer.ui.TimerView;
import audio.SoundPlayer;
import core.DialogStack;
import overlay.TimerOverlays;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

/** The per-timer dialog (pad's Edit, tag prefsDialog) and the dialogs it opens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TimerDialogTest {
    /**
     * Reassigned after every relaunch, so that prefs, tile and the result helpers act on the
     * current activity.
     */
    private TimerActivity activity;

    @Test
    public void nameDurationSoundAndVibrationChangeAndStay() {
        TimerItem timer = launch().get(4);
        View dialog = openEdit(4);
        EditText name = all(dialog, EditText.class).get(0);
        name.setText("Tea");
        // Sending Done commits the typed name, which is checked straight after.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Tea", timer.getName());
        List<NumberPicker> pickers = all(dialog, NumberPicker.class);
        // The three pickers are set to 1, 2 and 3, which the check reads as 1 h 2 min 3 s: 3723 s,
        // or 3723000 ms.
        pickers.get(0).setValue(1);
        pickers.get(1).setValue(2);
        pickers.get(2).setValue(3);
        // The first switch turns the sound off and the vibration row turns vibration on, as the
        // stored flags show.
        all(dialog, Switch.class).get(0).performClick();
        click(dialog, activity.getString(R.string.vibration));
        // Closed before the checks, so they see what closing stored.
        close();

        nowAndAfterRestart(() -> {
            TimerItem stored = AppContext.timers.get(4);
            assertEquals(3723000L, stored.duration);
            assertFalse(stored.soundEnabled);
            assertTrue(stored.vibrationEnabled);
            // tile returns the texts the tile draws, so this checks that the grid shows the new
            // name and the formatted duration.
            assertTrue(tile(4).contains("Tea"));
            assertTrue(tile(4).contains(TimerDialogViews.formatClock(3723000L)));
            assertEquals("Tea", prefs().getString("4_name", null));
            assertEquals(3723000L, prefs().getLong("4_period", 0));
            assertTrue(prefs().getBoolean("4_vibrationEnabled", false));
            assertFalse(prefs().getBoolean("4_alarmSoundEnabled", true));
        });
    }

    @Test
    public void colourPickerSetsTheColour() {
        TimerItem timer = launch().get(0);
        View dialog = openEdit(0);
        click(dialog, activity.getString(R.string.color));
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the fifth swatch of the picker's first grid; the test expects it to set
        // 0xFF3F51B5.
        all(picker.getWindow().getDecorView(), GridLayout.class).get(0).getChildAt(4).performClick();
        assertEquals(0xFF3F51B5, timer.getColor());
        TextView label = text(dialog, activity.getString(R.string.color));
        // The swatch beside the label is the second child of its row, painted with a ColorDrawable
        // of the chosen colour.
        View swatch = ((ViewGroup) label.getParent()).getChildAt(1);
        assertEquals(0xFF3F51B5, ((ColorDrawable) swatch.getBackground()).getColor());
        close();
        nowAndAfterRestart(() -> {
            assertEquals(0xFF3F51B5, AppContext.timers.get(0).getColor());
            // tile records each text's paint colour as # followed by lowercase hex, the form
            // Integer.toHexString gives, so this shows the name drawn in the new colour.
            assertTrue(tile(0).contains("#" + Integer.toHexString(0xFF3F51B5)));
            assertEquals(0xFF3F51B5, prefs().getInt("0_color", 0));
        });
    }

    @Test
    public void soundFromTheAlarmListIsPreviewedAndKept() {
        TimerItem timer = launch().get(4);
        // Routes queries for the media authority to the Media provider below.
        Robolectric.setupContentProvider(Media.class, "media");
        Uri second = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "2");
        // Gives the second alarm media info of 1000 ms with no preparation delay, so the shadow
        // player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, second), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View dialog = openEdit(4);
        click(dialog, activity.getString(R.string.alarm_sound));
        // The first sound category opens the list of the device's alarms.
        click(top(), sounds()[0]);
        View list = top();
        // Laid out so that the list's rows exist as child views before one is searched for.
        layout(list);
        click(list, "Alarm Two");
        // Choosing a row previews it at once in the shared player.
        assertEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) Shadow.extract(SoundPlayer.mediaPlayer)).getState());
        close();
        // After the first close the chosen sound already belongs to the timer.
        assertEquals(second, timer.getSoundUri());
        assertTrue(text(dialog, activity.getString(R.string.alarm_sound)).getText().toString().contains("Alarm Two"));
        close();
        // By the time the second close has run, the preview player is released and cleared.
        assertNull(SoundPlayer.mediaPlayer);
        close();
        nowAndAfterRestart(() -> {
            assertEquals(second, AppContext.timers.get(4).getSoundUri());
            assertEquals(second.toString(), prefs().getString("4_alarmSound", null));
        });
    }

    @Test
    public void soundFromTheRingtonePickerAndFromADocument() {
        TimerItem timer = launch().get(4);
        View dialog = openEdit(4);
        click(dialog, activity.getString(R.string.alarm_sound));
        // The second category starts the system ringtone picker for a result under request code 6.
        click(top(), sounds()[1]);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(6, picker.requestCode);
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        Uri ringtone = Uri.parse("content://media/internal/audio/media/7");
        // Delivering the picked URI sets the sound and leaves the timer dialog on top.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, ringtone));
        assertEquals(ringtone, timer.getSoundUri());
        assertEquals("prefsDialog", top().getTag());

        click(dialog, activity.getString(R.string.alarm_sound));
        // The fourth category opens a document for a result under request code 7; the returned
        // data URI becomes the sound.
        click(top(), sounds()[3]);
        ShadowActivity.IntentForResult open = shadow.getNextStartedActivityForResult();
        assertEquals(7, open.requestCode);
        Uri document = Uri.parse("content://docs/document/beep");
        shadow.receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals(document, timer.getSoundUri());
        close();
        close();
        nowAndAfterRestart(() -> assertEquals(document, AppContext.timers.get(4).getSoundUri()));
    }

    @Test
    public void speechTextResetSpeakSettingsAndOk() {
        TimerItem timer = launch().get(4);
        View dialog = openEdit(4);
        click(dialog, activity.getString(R.string.speech));
        View speech = top();
        EditText text = all(speech, EditText.class).get(0);
        text.setText("x");
        find(speech, "Reset To Default").performClick();
        assertEquals(AppContext.timerCompleteMessage(timer.getName()), text.getText().toString());
        text.setText("Tea is ready");
        // Set so that the speech parameters can be checked to carry the app's audio stream.
        AppContext.audioStreamType = AudioManager.STREAM_MUSIC;
        find(speech, "Speak").performClick();
        // Speak created the engine. The shadow of the latest instance holds its listener, its
        // spoken text and its parameters.
        ShadowTextToSpeech tts = Shadow.extract(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The engine reports that it is ready.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The text typed last, not the reset one, is what gets spoken, and on the chosen stream.
        assertEquals("Tea is ready", tts.getLastSpokenText());
        assertEquals(AudioManager.STREAM_MUSIC, ShadowTextToSpeech.getLastParams().getInt(TextToSpeech.Engine.KEY_PARAM_STREAM));
        find(speech, "Settings").performClick();
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        // On a device without speech settings the button does nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        find(speech, "Settings").performClick();
        shadowOf(activity.getApplication()).checkActivities(false);
        click(speech, activity.getString(android.R.string.ok));
        // OK shuts the engine down and stores the text. It also turns speech on and checks the
        // timer dialog's second switch.
        assertTrue(tts.isShutdown());
        assertEquals("Tea is ready", timer.getSpeechText());
        assertTrue(timer.getSpeechEnabled());
        assertTrue(all(dialog, Switch.class).get(1).isChecked());
        assertTrue(text(dialog, activity.getString(R.string.speech)).getText().toString().contains("Tea is ready"));
        close();
        nowAndAfterRestart(() -> {
            assertEquals("Tea is ready", AppContext.timers.get(4).getSpeechText());
            assertTrue(AppContext.timers.get(4).getSpeechEnabled());
            assertEquals("Tea is ready", prefs().getString("4_speechText", null));
        });
    }

    @Test
    public void soundDurationInMinutesAndSeconds() {
        TimerItem timer = launch().get(4);
        View dialog = openEdit(4);
        click(dialog, activity.getString(R.string.sound_duration));
        List<NumberPicker> pickers = all(top(), NumberPicker.class);
        // The first picker holds the amount and the second the unit: 2 with unit 1 gives 2 × 60 =
        // 120 s.
        pickers.get(0).setValue(2);
        pickers.get(1).setValue(1);
        click(top(), activity.getString(android.R.string.ok));
        assertEquals(120, timer.getSoundDuration());
        assertTrue(text(dialog, activity.getString(R.string.sound_duration)).getText().toString()
                .contains(TimerDialogViews.formatDuration(activity, 120)));
        close();
        nowAndAfterRestart(() -> {
            assertEquals(120, AppContext.timers.get(4).getSoundDuration());
            assertEquals(120, prefs().getInt("4_alarmSoundDuration", 0));
        });
        // Reopened, 120 s shows as 2 minutes; 45 in seconds gives 45 s.
        click(openEdit(4), activity.getString(R.string.sound_duration));
        pickers = all(top(), NumberPicker.class);
        assertEquals(2, pickers.get(0).getValue());
        assertEquals(1, pickers.get(1).getValue());
        pickers.get(0).setValue(45);
        pickers.get(1).setValue(0);
        click(top(), activity.getString(android.R.string.ok));
        assertEquals(45, AppContext.timers.get(4).getSoundDuration());
    }

    @Test
    public void anEmptyNameKeepsTheTimerWithoutAName() {
        launch();
        TimerPanel pad = openPad(0);
        // The pad's more and add buttons are tapped at positions held in its private fields; add
        // opens the dialog for a new timer.
        tap(pad, at(pad, "moreX"), at(pad, "moreY"));
        tap(pad, at(pad, "addX"), at(pad, "addY"));
        assertEquals("prefsDialog", top().getTag());
        close();
        // The new, still unnamed timer sits at index 0 of 13.
        assertEquals(13, AppContext.timers.size());
        assertEquals("", AppContext.timers.get(0).getName());
        View dialog = openEdit(1);
        // Clearing the name of the timer now at index 1 must leave no 1_name key, rather than an
        // empty one.
        all(dialog, EditText.class).get(0).setText("");
        close();
        nowAndAfterRestart(() -> {
            assertEquals(13, AppContext.timers.size());
            assertEquals("", AppContext.timers.get(1).getName());
            assertFalse(prefs().contains("1_name"));
        });
    }

    // --- the host's part: starting the app, touches, finding views in the pushed dialogs ---

    private List<TimerItem> launch() {
        Device.start();
        activity = Device.launch().get();
        // The first start shows the tutorial: a tap on the dimmer closes it.
        activity.getDialogStack().getDimmer().performClick();
        // The shared list. After a relaunch, tests read AppContext.timers again rather than keep
        // these objects.
        return AppContext.timers;
    }

    /** Checks what the dialog's close saved, then again after the app is stopped and started. */
    private void nowAndAfterRestart(Runnable check) {
        check.run();
        Device.restart();
        // The activity field is replaced, so the second run of check reads the new activity's
        // preferences and tiles.
        activity = Device.launch().get();
        check.run();
    }

    private String[] sounds() {
        return activity.getResources().getStringArray(R.array.sound_categories);
    }

    private SharedPreferences prefs() {
        // The app's settings preferences file, opened in private mode (0).
        return activity.getSharedPreferences("settings", 0);
    }

    private TimerPanel openPad(int index) {
        // Opens the pad over the tile at index through TimerOverlays, then idles so the pad is
        // attached; callers use the shared pad this leaves behind.
        TimerOverlays.attachTimerView((TimerView) activity.timerLayout.getChildAt(index), false, false);
        ShadowLooper.idleMainLooper();
        return TimerPanel.sharedInstance;
    }

    private View openEdit(int index) {
        TimerPanel pad = openPad(index);
        // The pad's centre, read from its private centerX and centerY, opens the timer dialog
        // tagged prefsDialog.
        tap(pad, at(pad, "centerX"), at(pad, "centerY"));
        View dialog = top();
        assertEquals("prefsDialog", dialog.getTag());
        return dialog;
    }

    private static View top() {
        // Unlike the top in SettingsTest, this has no empty check, so it throws when no dialog is
        // shown.
        return DialogStack.overlays.get(DialogStack.overlays.size() - 1).getView();
    }

    /** Taps the dimmer outside the top dialog, which closes it. */
    private void close() {
        activity.getDialogStack().getDimmer().performClick();
        ShadowLooper.idleMainLooper();
    }

    private static float at(TimerPanel pad, String field) {
        // Reads a private float field of the pad by reflection; a missing field fails the test as
        // an AssertionError.
        try {
            Field f = TimerPanel.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.getFloat(pad);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static void layout(View view) {
        // Allows at most 320 px of width and 2000 px of height, then lays the view out at the size
        // it asked for.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static <T> List<T> all(View view, Class<T> type) {
        // A pre-order walk that includes view itself, so all(root, View.class) lists every view
        // with parents before children.
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The view whose text starts with start, or whose content description is start. */
    private static TextView text(View root, String start) {
        return (TextView) find(root, start);
    }

    private static View find(View root, String start) {
        // && binds tighter than ||. A view matches if it is a TextView whose text starts with
        // start, or any view whose content description equals start exactly; a null description
        // becomes the string "null".
        for (View view : all(root, View.class)) {
            if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start)
                    || start.contentEquals(String.valueOf(view.getContentDescription()))) {
                return view;
            }
        }
        // Throws instead of returning null, so a missing view fails at the step that looked for
        // it.
        throw new AssertionError("no view shows " + start);
    }

    /** Clicks the row that shows the text (the text itself or the row around it). */
    private static void click(View root, String start) {
        // The matched view is clicked if it has a listener, otherwise its direct parent; this goes
        // one level up only.
        View view = find(root, start);
        (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** What the tile draws: each text and, as #colour, its colour. */
    private List<String> tile(int index) {
        View tile = activity.timerLayout.getChildAt(index);
        List<String> drawn = new ArrayList<>();
        // The bitmap is at least 1 by 1 because createBitmap rejects a zero size, as a tile not
        // yet laid out would have. Only texts drawn through the drawText(String, float, float,
        // Paint) overload are recorded.
        tile.draw(new Canvas(Bitmap.createBitmap(Math.max(1, tile.getWidth()), Math.max(1, tile.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
                drawn.add("#" + Integer.toHexString(paint.getColor()));
            }
        });
        return drawn;
    }

    /** The device's internal sounds: two alarms, nothing else. */
    public static final class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Rows follow the projection the caller passes. The alarm query must ask for three
            // columns (id, title, file) and a single-sound lookup for two (title, file), or addRow
            // throws on the width mismatch.
            MatrixCursor cursor = new MatrixCursor(projection);
            String id = uri.getLastPathSegment();
            // The alarm list is requested with the selection is_alarm=1. A URI ending in 1 or 2
            // gets that sound's row, and anything else gets an empty cursor.
            if ("is_alarm=1".equals(selection)) {
                cursor.addRow(new Object[]{1L, "Alarm One", "one.ogg"});
                cursor.addRow(new Object[]{2L, "Alarm Two", "two.ogg"});
            } else if ("1".equals(id) || "2".equals(id)) {
                cursor.addRow(new Object[]{"1".equals(id) ? "Alarm One" : "Alarm Two", id + ".ogg"});
            }
            return cursor;
        }

        // Not used by the app.
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
