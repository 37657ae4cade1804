package ads.vast;

/**
 Helper task for firing off beacons for companion creative asset resources.
 */
public final class CompanionTrackingTask implements Runnable
{
    public final CompanionAds companionAds;

    public final int sequence;

    public CompanionTrackingTask(CompanionAds companionAds, int sequence) {
        this.companionAds = companionAds;
        this.sequence = sequence;
    }

    /**
     * Companions are visited in list order, and every companion's resources are fetched with this
     * task's single sequence number.
     */
    @Override
    public void run() {
        // Iterate through collection of companions and fire any resource beacons.
        for (Companion companion: companionAds.companions) {
            CreativeUtils.fireResourceBeacons(companion.resources, sequence);
        }
    }
}
