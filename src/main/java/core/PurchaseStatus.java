package core;

/**
 * State of the premium purchase held by Scheduler (PremiumAction's popup switch knew it as
 * PremiumState). The order is the popup order of PremiumAction mode 5: NONE and PURCHASED show
 * nothing; PENDING, ACKING, ACKED and FAILED each show their ActivityTask message (modes 2 to 5).
 */
public enum PurchaseStatus {
    /** Nothing bought, or not known yet. */
    NONE,
    /** Bought, the payment is still pending. */
    PENDING,
    /** Bought, the acknowledgement is under way. */
    ACKING,
    /** Owned, acknowledged earlier. */
    PURCHASED,
    /** Owned, just acknowledged in this process. TimerActivity skips its popup on create. */
    ACKED,
    /** The purchase flow reported an error. */
    FAILED
}
