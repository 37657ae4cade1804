package injection;

/**
 * An activity or library that hands its injector graph to the objects it hosts.
 */
public interface ComponentProvider {

    ComponentGraph<?> androidInjector();
}
