/*
 * Holds four nested Callables, each returning the static instance of its own holder class, and
 * passes all four to sg.a_2.a during static initialization. Only the results for the
 * AudioServiceCallable and DatabaseCallable are kept, as metricsService and cacheService; the
 * other two results are discarded.
 */
package app.services2;

import java.util.concurrent.Callable;

import mg.l_2;
import mg.m_2;

public final class ServiceRegistry {
  public static final xf.m_2 metricsService;
  public static final xf.m_2 cacheService;

  public static final class InitCallable implements Callable {
    @Override
    public final Object call() throws Exception {
      l_2 clock = ClockHolder.clock;
      return clock;
    }
  }

  public static final class AudioServiceCallable implements Callable {
    @Override
    public final Object call() throws Exception {
      mg.b_2 metrics = MetricsHolder.metrics;
      return metrics;
    }
  }

  public static final class DatabaseCallable implements Callable {
    @Override
    public final Object call() throws Exception {
      mg.d_2 cache = CacheHolder.cache;
      return cache;
    }
  }

  public static final class LoggerCallable implements Callable {
    @Override
    public final Object call() throws Exception {
      mg.e_2 events = EventsHolder.events;
      return events;
    }
  }

  /**
   * Each holder's field is created when its class is first initialized, which the JVM does once,
   * so the first call() of the matching Callable creates the instance rather than the loading of
   * ServiceRegistry.
   */
  public static final class ClockHolder {
    public static final l_2 clock = new l_2();
  }

  public static final class MetricsHolder {
    public static final mg.b_2 metrics = new mg.b_2();
  }

  public static final class CacheHolder {
    public static final mg.d_2 cache = new mg.d_2();
  }

  public static final class EventsHolder {
    public static final mg.e_2 events = new mg.e_2();
  }

  static {
    // The result of this first call is not kept; metricsService and cacheService, being static
    // final, must be assigned in this block.
    sg.a_2.a(new InitCallable());
    metricsService = sg.a_2.a(new AudioServiceCallable());
    cacheService = sg.a_2.a(new DatabaseCallable());
    // Reading the field makes sure its class is initialized.
    int ignored = m_2.c;
    sg.a_2.a(new LoggerCallable());
  }
}
