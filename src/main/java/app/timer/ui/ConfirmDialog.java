package app.timer.ui;

/** The premium dialog under the name the settings' "remove ads" row uses. */
public final class ConfirmDialog {
    public static final PremiumDialog INSTANCE = PremiumDialog.$INSTANCE;

    private ConfirmDialog() {
    }
}
