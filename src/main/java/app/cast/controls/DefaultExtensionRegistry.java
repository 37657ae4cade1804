/*
 * Declares a final subclass of Utf8Checker that adds no members of its own.
 */
package app.cast.controls;

public final class DefaultExtensionRegistry extends Utf8Checker
{
}
