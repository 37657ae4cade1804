/*
 * Builds a new CompositeComponent on each get call. The two controller fields are resolved at once
 * and cast to the primary and secondary component types. The two source fields are wrapped by
 * LazyControllers.lazy and passed on unresolved.
 */
package app.animation.keyframes;

import services.CompositeComponent;
import services.PrimaryComponent;
import services.SecondaryComponent;

import supplier.Controller;
import supplier.LazyControllers;

public final class CompositeValueFactory implements Controller {
  public final Object xController;

  public final Object xSource;

  public final Object sController;

  public final Object sSource;

  public CompositeValueFactory(Object xController,
      Object xSource,
      Object sController,
      Object sSource) {
    this.xController = xController;
    this.xSource = xSource;
    this.sController = sController;
    this.sSource = sSource;
  }

  @Override
  public final Object get() {
    return new CompositeComponent((PrimaryComponent) ((Controller) xController).get(), LazyControllers.lazy((Controller) xSource), (SecondaryComponent) ((Controller) sController).get(), LazyControllers.lazy((Controller) sSource));
  }
}
