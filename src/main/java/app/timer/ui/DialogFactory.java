/*
 * Builds one view per invoke call, picking the layout by the kind fixed at construction, and
 * always casts the argument to TimerActivity. Most branches build child views and pass them to
 * TimerDialogViews.createDialogLayout with a title resource, optional button labels and actions,
 * and a trailing int. Button, click and detach behaviour comes from small listener and action
 * objects that carry their own kind numbers. Only the licenses branch reads an asset, and its
 * IOException leaves invoke unwrapped through sneakyThrow. The default branch returns an
 * AddTimerButton pinned to the bottom-right corner.
 */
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
 * Builds the views of the app's simple dialogs (version, Xiaomi pop-up notice, licenses,
 * exact-alarm permission, on-expiry options, contact, keep screen on) and the add-timer button,
 * selected by {@code kind}.
 */
public final class DialogFactory implements Function1 {
    /**
     * Fixed at construction, so every invoke on one instance builds the same kind of view.
     */
    public final int kind;

    /**
     * invoke uses kind to choose the view. Any value other than 0 to 6 builds the add-timer button.
     */
    public DialogFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object activityArg) {
        try {
            // Each case returns its view directly, so none falls through to the next.
            switch (kind) {
                case 0: {
                    TimerActivity activity = (TimerActivity) activityArg;
                    TextView versionLabel = TimerDialogViews.createLabel(activity, "");
                    // The shown version comes from this literal rather than from package data, so
                    // changing it means editing the string here.
                    versionLabel.setText("24.10.0                    ");
                    return TimerDialogViews.createDialogLayout(activity, CollectionsKt.listOf(versionLabel), R.string.contact_version, null, null,
                            null, null, null, null, 504);
                }
                case 1: {
                    TimerActivity activity = (TimerActivity) activityArg;
                    View messageView = TimerDialogViews.createLabelFromResource(activity, R.string.overlay_permission_xiaomi);

                    // android.R.string.ok is passed as the button label with a null action
                    // argument, so no callback object is attached to that button here.
                    return TimerDialogViews.createDialogLayout(activity, CollectionsKt.listOf(messageView), R.string.permission_title, null, android.R.string.ok,
                            null, null, null, null, 488);
                }
                case 2: {
                    TimerActivity activity = (TimerActivity) activityArg;
                    TextView licensesView = TimerDialogViews.createLabel(activity, "");

                    AssetManager assetManager = activity.getResources().getAssets();
                    // open throws IOException if the asset cannot be read. The catch at the end of
                    // invoke rethrows it unchecked.
                    InputStream stream = assetManager.open("licenses.html");

                    // Decodes the asset as UTF-8 through an 8192-char buffered reader.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8), 8192);
                    String rawHtml;
                    try {
                        StringWriter writer = new StringWriter();
                        char[] buffer = new char[8192];
                        // Copies chunk by chunk until read returns -1 at end of stream. Each chunk
                        // writes only the count actually read, not the full buffer.
                        for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                            writer.write(buffer, 0, read);
                        }
                        rawHtml = writer.toString();
                    } catch (Throwable error) {
                        // On any failure during the copy, the reader and the error are handed to
                        // closeWithSuppressed before the same error is rethrown.
                        TimerDialogViews.closeWithSuppressed(reader, error);
                        throw error;
                    }
                    // Reached only when the copy succeeded, because the failure path rethrows
                    // after its own close.
                    reader.close();

                    licensesView.setText(Html.fromHtml(rawHtml));

                    return TimerDialogViews.createDialogLayout(activity, CollectionsKt.listOf(licensesView), R.string.contact_licenses, null, null,
                            null, null, null, null, 504);
                }
                case 3: {
                    TimerActivity activity = (TimerActivity) activityArg;
                    TextView messageView = TimerDialogViews.createLabelFromResource(activity, R.string.exact_alarm_message);

                    // The open-settings button gets PremiumAction kind 1 and the cancel button
                    // gets PremiumAction kind 2.
                    ViewGroup body = TimerDialogViews.createDialogLayout(activity, CollectionsKt.listOf(messageView), R.string.permission_title, null, R.string.open_settings, new PremiumAction(activity, 1), android.R.string.cancel, new PremiumAction(activity, 2), null, 264);

                    FrameLayout frame = new FrameLayout(activity);
                    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    frame.setLayoutParams(frameParams);
                    // Setting a click listener makes the full-screen frame clickable, so taps on
                    // the frame around the centred body are consumed there instead of reaching
                    // views beneath it.
                    frame.setOnClickListener(new EmptyClickListener(2));
                    frame.addView(body);
                    return frame;
                }
                case 4: {
                    TimerActivity activity = (TimerActivity) activityArg;
                    String[] items = TimerDialogViews.getStringArray(activity, R.array.on_expiry_options);
                    // Index 1 is checked when onExpiryLaunchApp is false, and index 0 when it is
                    // true.
                    boolean showNotification = !AppContext.onExpiryLaunchApp;

                    // If the order of on_expiry_options changes, the 1/0 index mapping above must
                    // change with it, or the wrong row shows as checked. SettingsDialogFactory
                    // kind 2 goes in as the last argument.
                    List<View> buttons = TimerDialogViews.createOptionList(activity, items, showNotification ? 1 : 0, null, new SettingsDialogFactory(activity, 2));
                    return TimerDialogViews.createDialogLayout(activity, buttons, R.string.on_expiry, null, null,
                            null, null, null, null, 504);
                }
                case 5: {
                    TimerActivity activity = (TimerActivity) activityArg;

                    // Every row is built with the same trailing 12. Its SettingsClickListener
                    // kind, from 4 to 9 in list order, selects what the row does.
                    TextView rateButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_rate, null, 12);
                    rateButton.setOnClickListener(new SettingsClickListener(activity, 4));
                    TextView shareButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_share, null, 12);
                    shareButton.setOnClickListener(new SettingsClickListener(activity, 5));
                    TextView feedbackButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_feedback, null, 12);
                    feedbackButton.setOnClickListener(new SettingsClickListener(activity, 6));
                    TextView privacyPolicyButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_privacy_policy, null, 12);
                    privacyPolicyButton.setOnClickListener(new SettingsClickListener(activity, 7));
                    TextView licensesButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_licenses, null, 12);
                    licensesButton.setOnClickListener(new SettingsClickListener(activity, 8));
                    TextView versionButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_version, null, 12);
                    versionButton.setOnClickListener(new SettingsClickListener(activity, 9));

                    TextView[] buttons = {rateButton, shareButton, feedbackButton, privacyPolicyButton, licensesButton, versionButton};
                    // Copied into an ArrayList so the privacy-options entry can be inserted.
                    ArrayList<View> rows = new ArrayList<>(java.util.Arrays.asList(buttons));

                    // The privacy-options entry is inserted only when the activity's overlayPrompt
                    // is enabled.
                    OverlayPrompt prompt = activity.overlayPrompt;
                    // A null overlayPrompt is treated the same as a disabled one, so the row is
                    // skipped.
                    if (prompt != null && prompt.enabled) {
                        View privacyOptionsButton = TimerDialogViews.createDefaultTextView(activity, R.string.contact_privacy_options, null, 12);
                        privacyOptionsButton.setOnClickListener(new SettingsClickListener(activity, 10));
                        // Index 4 places the privacy-options entry between the privacy-policy and
                        // licenses entries.
                        rows.add(4, privacyOptionsButton);
                    }

                    // rows holds six views, or seven when the privacy-options row was inserted.
                    return TimerDialogViews.createDialogLayout(activity, rows, R.string.contact, null, null, null, null,
                            null, null, 504);
                }
                case 6: {
                    TimerActivity activity = (TimerActivity) activityArg;

                    TextView messageView = TimerDialogViews.createLabelFromResource(activity, R.string.keep_screen_on_message);

                    // Bits 1, 2 and 4 of getKeepScreenOn drive the three boxes. For example, a
                    // value of 5 checks the first and third boxes.
                    CheckBox runningBox = TimerDialogViews.createCheckBox(activity, R.string.keep_screen_on_running, (AppContext.getKeepScreenOn() & 1) != 0);
                    CheckBox expiredBox = TimerDialogViews.createCheckBox(activity, R.string.keep_screen_on_expired, (AppContext.getKeepScreenOn() & 2) != 0);
                    CheckBox pausedBox = TimerDialogViews.createCheckBox(activity, R.string.keep_screen_on_paused, (AppContext.getKeepScreenOn() & 4) != 0);

                    // TimerAction kind 5 receives the three boxes and is passed, after a null, to
                    // the AttachStateListener added below. No listener is set on the boxes
                    // themselves here.
                    TimerAction detachAction = new TimerAction(runningBox, expiredBox, pausedBox, 5);

                    // CheckBox extends TextView, so the message and the three boxes fit in one
                    // TextView array in display order.
                    View dialog = TimerDialogViews.createDialogLayout(activity, ArraysKt.toList(new TextView[]{messageView, runningBox, expiredBox, pausedBox}), R.string.keep_screen_on, null, null, null,
                            null, null, null, 504);
                    dialog.addOnAttachStateChangeListener(new AttachStateListener(null, detachAction));
                    return dialog;
                }
                default: {
                    TimerActivity activity = (TimerActivity) activityArg;
                    AddTimerButton panel = new AddTimerButton(activity);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
                    // The same 24 dp value, converted by DensityUtils.dp, is used as the margin on
                    // all four sides.
                    int margin = DensityUtils.dp(24);
                    params.setMargins(margin, margin, margin, margin);
                    panel.setLayoutParams(params);
                    // OneShotPreDrawListener runs PanelAttachListener once, just before the
                    // panel's first draw (after layout), and then removes itself.
                    OneShotPreDrawListener.add(panel, new PanelAttachListener(panel, panel));
                    return panel;

                }
            }
        } catch (IOException e) {
            // The only checked exception possible here comes from the licenses branch. It
            // propagates from invoke even though invoke does not declare it.
            throw sneakyThrow(e);
        }
    }

    // Rethrows the failure unchanged without declaring it on invoke().
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged and
        // the method never returns. The RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
