/*
 * Holds the library version string as a compile-time constant.
 */
package de.ixravan.mobile;

public class SpringStreamsVersion {
    public static final String VERSION = "A 1.8.1";
}
