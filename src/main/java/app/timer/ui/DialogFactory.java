package app.timer.ui;

import android.content.res.AssetManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrator.timer.TimerActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import util.DensityUtils;
import kotlin.jvm.functions.Function1;
import core.OverlayPrompt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import panel.PanelAttachListener;
import androidx.core.view.OneShotPreDrawListener;
import com.syrator.timer.R;

/**
 * Builds the views of the app's simple dialogs (version, warning, licenses, delete confirmation,
 * system notice options, settings, advanced options) and the settings panel, selected by {@code kind}.
 */
public final class DialogFactory implements Function1 {
    public final int kind;

    /**
     * invoke uses kind to choose the view. Any value other than 0 to 6 builds the settings panel.
     */
    public DialogFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object activityArg) {
        // Only the licenses branch does I/O. Its IOException is rethrown unchecked at the end.
        try {
            switch (kind) {
                case 0: {
                    TimerActivity activity = (TimerActivity) activityArg;
                    TextView mTitle = TimerDialogViews.createLabel(activity, "");
                    mTitle.setText("24.10.0                    ");
                    return TimerDialogViews.createDialogLayout(activity, CollectionsKt.listOf(mTitle), R.string.contact_version, null, null,
                            null, null, null, null, 504);
                }
                case 1: {
                    TimerActivity activity = (TimerActivity) activityArg;
                    // ## Text
                    View mTitle = TimerDialogViews.createLabelFromResource(activity, R.string.overlay_permission_xiaomi);

                    // ## Button layout
                    return TimerDialogViews.createDialogLayout(activity, CollectionsKt.listOf(mTitle), R.string.permission_title, null, android.R.string.ok,
                            null, null, null, null, 488);
                }
                case 2: {
                    TimerActivity activity = (TimerActivity) activityArg;
                    TextView mTitle = TimerDialogViews.createLabel(activity, "");

                    AssetManager assetManager = activity.getResources().getAssets();
                    // Throws IOException if the asset is missing.
                    InputStream stream = assetManager.open("licenses.html");

                    java.nio.charset.Charset charset = StandardCharsets.UTF_8;
                    // UTF-8 is set explicitly so decoding does not depend on the device default
                    // charset.
                    BufferedReader reader = new BufferedReader(new java
                            .io.InputStreamReader(stream, charset), 8192);
                    String rawHtml;
                    try {
                        StringWriter writer = new StringWriter();
                        char[] buffer = new char[8192];
                        // read returns -1 at end of stream, which ends the loop.
                        for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                            writer.write(buffer, 0, read);
                        }
                        rawHtml = writer.toString();
                    } catch (Throwable error) {
                        TimerDialogViews.closeWithSuppressed(reader, error);
                        throw error;
                    }
                    // The success path closes the reader here. The whole file is held in memory as
                    // one String.
                    reader.close();

                    mTitle.setText(Html.fromHtml(rawHtml));

                    // ## Button layout
                    return TimerDialogViews.createDialogLayout(activity, CollectionsKt.listOf(mTitle), R.string.contact_licenses, null, null,
                            null, null, null, null, 504);
                }
                case 3: {
                    TimerActivity activity = (TimerActivity) activityArg;
                    // ## Text
                    TextView mMessage = TimerDialogViews.createLabelFromResource(activity, R.string.exact_alarm_message);

                    // ## Button layout
                    PremiumAction buttonStyler = new PremiumAction(activity, 1);
                    ViewGroup body = TimerDialogViews.createDialogLayout(activity, CollectionsKt.listOf(mMessage), R.string.permission_title, null, R.string.open_settings, buttonStyler, android.R.string.cancel, new PremiumAction(activity, 2), null, 264);

                    FrameLayout frame = new FrameLayout(activity);
                    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    frame.setLayoutParams(frameParams);
                    // Setting a listener makes the full-size frame clickable. Taps outside the
                    // dialog body then do not reach the views underneath.
                    frame.setOnClickListener(new EmptyClickListener(2));
                    frame.addView(body);
                    return frame;
                }
                case 4: {
                    TimerActivity activity = (TimerActivity) activityArg;
                    String[] items = TimerDialogViews.getStringArray(activity, R.array.on_expiry_options);
                    // Index 1 is checked when optionalFlag is false, and index 0 when it is true.
                    boolean checkedItem = !AppContext.onExpiryLaunchApp;

                    List<View> buttons = TimerDialogViews.createOptionList(activity, items, checkedItem ? 1 : 0, null, new SettingsDialogFactory(activity, 2));
                    return TimerDialogViews.createDialogLayout(activity, buttons, R.string.on_expiry, null, null,
                            null, null, null, null, 504);
                }
                case 5: {
                    TimerActivity activity = (TimerActivity) activityArg;

                    // ## Text
                    TextView mExportButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_rate, null, 12);
                    mExportButton.setOnClickListener(new SettingsClickListener(activity, 4));
                    TextView mImportButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_share, null, 12);
                    mImportButton.setOnClickListener(new SettingsClickListener(activity, 5));
                    TextView mLocaleButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_feedback, null, 12);
                    mLocaleButton.setOnClickListener(new SettingsClickListener(activity, 6));
                    TextView mRateButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_privacy_policy, null, 12);
                    mRateButton.setOnClickListener(new SettingsClickListener(activity, 7));
                    TextView mProjectButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_licenses, null, 12);
                    mProjectButton.setOnClickListener(new SettingsClickListener(activity, 8));
                    TextView mInfoButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_version, null, 12);
                    mInfoButton.setOnClickListener(new SettingsClickListener(activity, 9));

                    TextView[] buttons = {mExportButton, mImportButton, mLocaleButton, mRateButton, mProjectButton, mInfoButton};
                    // Copied into an ArrayList so the overlay entry can be inserted.
                    ArrayList<View> items = new ArrayList<>(java.util.Arrays.asList(buttons));

                    // The overlay entry is inserted only when the activity's overlay prompt is enabled.
                    OverlayPrompt prompt = activity.overlayPrompt;
                    if (prompt != null && prompt.enabled) {
                        View mOverlayButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_privacy_options, null, 12);
                        mOverlayButton.setOnClickListener(new SettingsClickListener(activity, 10));
                        // Index 4 places the overlay entry between the rate and project entries.
                        items.add(4, mOverlayButton);
                    }

                    return TimerDialogViews.createDialogLayout(activity, items, R.string.contact, null, null, null, null,
                            null, null, 504);
                }
                case 6: {
                    TimerActivity activity = (TimerActivity) activityArg;

                    // Text
                    TextView mTitle = TimerDialogViews.createLabelFromResource(activity, R.string.keep_screen_on_message);

                    // Bits 1, 2 and 4 of getFlags drive the three boxes. For example, flags 5
                    // checks the first and third boxes.
                    CheckBox mFrameBox = TimerDialogViews.createCheckBox(activity, R.string.keep_screen_on_running, (AppContext.getKeepScreenOn() & 1) != 0);
                    CheckBox mFsBox = TimerDialogViews.createCheckBox(activity, R.string.keep_screen_on_expired, (AppContext.getKeepScreenOn() & 2) != 0);
                    CheckBox mWakeLockBox = TimerDialogViews.createCheckBox(activity, R.string.keep_screen_on_paused, (AppContext.getKeepScreenOn() & 4) != 0);

                    TimerAction detachAction = new TimerAction(mFrameBox, mFsBox, mWakeLockBox, 5);

                    // # Layout
                    View advancedLayout = TimerDialogViews.createDialogLayout(activity, ArraysKt.toList(new TextView[]{mTitle, mFrameBox, mFsBox, mWakeLockBox}), R.string.keep_screen_on, null, null, null,
                            null, null, null, 504);
                    advancedLayout.addOnAttachStateChangeListener(new AttachStateListener(null, detachAction));
                    return advancedLayout;
                }
                default: {
                    TimerActivity activity = (TimerActivity) activityArg;
                    AddTimerButton panel = new AddTimerButton(activity);
                    // Pinned to the bottom-right corner, 24 dp from each edge.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
                    int margin = DensityUtils.dp(24);
                    params.setMargins(margin, margin, margin, margin);
                    panel.setLayoutParams(params);
                    OneShotPreDrawListener.add(panel, new PanelAttachListener(panel, panel));
                    return panel;

                }
            }
        } catch (IOException e) {
            // sneakyThrow always throws, so this throw never runs. It only satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the failure unchanged without declaring it on invoke().
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and callers need no throws
        // clause.
        throw (T) thrown;
    }
}
