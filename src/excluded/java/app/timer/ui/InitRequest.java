package app.timer.ui;

// Pending ads initialization request for an owner
public final class InitRequest {
    /**
     * AdsInitTask queues this in AdsSettings.pending.
     */
    public final AdsOwner owner;

    public InitRequest(AdsOwner a) {
        owner=a;
    }
}
