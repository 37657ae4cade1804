/*
 * Names three viewability states: viewable, not viewable and undetermined.
 */
package ads.vast;

public enum ViewabilityState {
    VIEWABLE,
    NOT_VIEWABLE,
    VIEW_UNDETERMINED;

    private ViewabilityState() {
    }
}
