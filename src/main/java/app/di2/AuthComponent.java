package app.di2;

/**
 * The type of the auth screens' component graph. AppComponent is its one implementation; the
 * screens and the auth activity cast to that class to read its services and factories.
 */
public interface AuthComponent {
}
