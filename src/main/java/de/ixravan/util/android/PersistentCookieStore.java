package de.ixravan.util.android;

/**
 * The cookie store whose cookies {@link SerializableCookie} writes and reads. Only its debug switch
 * is used: it turns on the extra cookie reads while (de)serializing, and is off by default.
 */
public class PersistentCookieStore {
    public static boolean debug = false;
}
