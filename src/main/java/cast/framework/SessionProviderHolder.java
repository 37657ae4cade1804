/*
 * A SessionProviderBase that carries a DetailViewModel for the task listeners to report to.
 */
package cast.framework;

public final class SessionProviderHolder extends SessionProviderBase {
    public final DetailViewModel manager;

    public SessionProviderHolder(DetailViewModel detailViewModel) {
        this.manager = detailViewModel;
    }
}
