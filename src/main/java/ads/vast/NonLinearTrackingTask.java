package ads.vast;

/**
 Helper task for firing off beacons for non-linear creative asset resources.
 */
public final class NonLinearTrackingTask implements Runnable {
    public final NonLinearAds nonLinearAds;

    public final int sequence;

    public NonLinearTrackingTask(NonLinearAds nonLinearAds, int sequence) {
        this.nonLinearAds = nonLinearAds;
        this.sequence = sequence;
    }

    /**
     * Creatives are visited in list order, and each one's resources are fetched with this task's
     * single sequence number.
     */
    @Override
    public void run() {
        // Loop through non-linear creatives and fire any resource beacons.
        for (NonLinearCreative nonLinearCreative: nonLinearAds.nonLinearCreatives) {
            CreativeUtils.fireResourceBeacons(nonLinearCreative.resources, sequence);
        }
    }
}
