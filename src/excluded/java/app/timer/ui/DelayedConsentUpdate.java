/*
 * Consent-completion callback that records on the helper whether the consent status equals 3. Only
 * when ads may be requested does it queue an AdsInitTask on the helper's handler.
 */
package app.timer.ui;

import consent.ConsentInfo;
import listeners.CompletionListener;

/** Records the consent status and schedules ad setup once ads may be requested. */
public final class DelayedConsentUpdate implements CompletionListener {
    public final AdsConsentHelper host;
    public final ConsentInfo consent;

    public DelayedConsentUpdate(AdsConsentHelper adsConsentHelper, ConsentInfo consentInfo) {
        this.host = adsConsentHelper;
        this.consent = consentInfo;
    }

    @Override
    public final void onComplete() {
        AdsConsentHelper host = this.host;
        ConsentInfo consent = this.consent;
        host.consentObtained = consent.getConsentStatus() == 3;
        if (consent.canRequestAds()) {
            AdsInitTask adsInitTask = new AdsInitTask(host, 0);
            // The task runs 250 ms later on the handler rather than inline. When canRequestAds is
            // false, nothing is posted and only the flag changes.
            host.handler.postDelayed(adsInitTask, 250L);
        }
    }
}
