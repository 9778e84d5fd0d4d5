/*
 * Drives the premium dialog that guards the Black overlay theme through the same settings taps as
 * SettingsTest, borrowing its helpers for tapping, finding rows and idling. Each test starts from
 * a first launch and reads shared static state to see whether buying, a rewarded trial or a
 * simulated purchase unlocked theme 2: AppContext.theme, the trial flag, Scheduler's purchase
 * status and DialogStack.overlays. Analytics events are checked through the FirebaseAnalytics log
 * tag, and toasts through ShadowToast.
 */
package com.syrator.timer;

import static com.syrator.timer.SettingsTest.click;
import static com.syrator.timer.SettingsTest.find;
import static com.syrator.timer.SettingsTest.idle;
import static com.syrator.timer.SettingsTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.timer.ui.AppContext;
import app.timer.ui.Scheduler;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import core.DialogStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PremiumTest {
    private TimerActivity activity;

    /**
     * Taps the row labelled by the string resource row in the top dialog, after checking that this
     * dialog shows the title resource dialog.
     */
    private void choose(int dialog, int row) {
        click(activity, dialog, activity.getString(row));
    }

    /**
     * Opens the overlay-mode chooser from settings and picks Black. Whether the choice sticks
     * depends on premium, so callers check AppContext.theme afterwards.
     */
    private void chooseBlack() {
        choose(R.string.settings, R.string.title_overlay_mode);
        click(activity, R.string.title_overlay_mode, "Black");
    }

    /**
     * True when any message under the FirebaseAnalytics tag begins with "event " and the name, so
     * a longer event name sharing that prefix also matches.
     */
    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("event " + event));
    }

    @Test
    public void blackThemeIsLockedBehindThePremiumDialogWhoseBuyAndTrialGrantNothing() {
        activity = SettingsTest.openSettingsOnFirstStart();
        chooseBlack();
        assertEquals(0, AppContext.theme);
        assertNotNull(find(top(), activity.getString(R.string.premium_buy)));
        // Kept so that later steps can check, by identity, that the same premium dialog is still
        // on top.
        View premium = top();

        choose(R.string.remove_ads, R.string.premium_buy);
        assertTrue(logged("dialog_premium_buy"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The purchase is not available"));
        assertFalse(Scheduler.getPurchaseStatus() == core.PurchaseStatus.PURCHASED);

        choose(R.string.remove_ads, R.string.premium_trial);
        assertSame(premium, top());
        assertFalse(AppContext.isTrialActive());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No video"));

        // Cancel while the ad loads: the late answer must not close the premium dialog as well.
        ShadowToast.reset();
        // Clicked without idling, so the ad load has not answered yet and the wait dialog is on
        // top when cancel is tapped.
        find(top(), activity.getString(R.string.premium_trial)).performClick();
        assertNotNull(find(top(), activity.getString(R.string.please_wait)));
        click(activity, R.string.please_wait, activity.getString(android.R.string.cancel));
        assertTrue(logged("dialog_premium_trial_cancel"));
        assertSame(premium, top());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(AppContext.isTrialActive());
        assertEquals(0, AppContext.theme);
    }

    @Test
    public void aRewardedTrialShowsItsTimeAndUnlocksBlack() {
        activity = SettingsTest.openSettingsOnFirstStart();
        choose(R.string.settings, R.string.remove_ads);
        // The first ten characters of the message still find its view after the expiry text is
        // appended.
        String label = activity.getString(R.string.premium_message).substring(0, 10);
        assertFalse(find(top(), label).getText().toString().contains("Expires"));
        // The next rewarded ad load succeeds and grants this item; with an amount of 1 the message
        // reads one day, as the next assertion shows.
        RewardedAd.fillNextLoadForTest(new RewardItem(1, "trial"));
        choose(R.string.remove_ads, R.string.premium_trial);
        assertTrue(AppContext.isTrialActive());
        assertTrue(find(top(), label).getText().toString().endsWith("Expires in 1 days 0 hours"));
        // Closes the premium dialog so that settings is on top again for chooseBlack.
        activity.onBackPressed();
        chooseBlack();
        assertEquals(2, AppContext.theme);
        Device.restart();
        Device.launch();
        assertTrue(AppContext.isTrialActive());
        assertEquals(2, AppContext.theme);
    }

    @Test
    public void aPurchaseUnlocksBlackAndHidesRemoveAds() throws Exception {
        activity = SettingsTest.openSettingsOnFirstStart();
        // The purchase JSON names the premium product and carries an empty signature. The idle
        // lets the client's listener run before the status is read.
        Scheduler.getClient().simulatePurchaseForTest(
                new Purchase("{\"productId\":\"premium\",\"purchaseToken\":\"t\"}", ""));
        idle();
        assertEquals(core.PurchaseStatus.PURCHASED, Scheduler.getPurchaseStatus());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Premium is unlocked"));
        chooseBlack();
        assertEquals(2, AppContext.theme);
        // The theme change recreated the activity, which rebuilt the settings dialog.
        assertNull(find(DialogStack.overlays.get(0).getView(), activity.getString(R.string.remove_ads)));
    }
}
