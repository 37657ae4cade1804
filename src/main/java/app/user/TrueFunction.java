/*
 * Maps a non-null Unit to Boolean.TRUE; a null input throws, and an input that is not a Unit fails
 * the cast.
 */
package app.user;

import app.functional.ThrowingFunction;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class TrueFunction implements ThrowingFunction {
   @Override
   public final Object apply(Object value) {
      Intrinsics.checkNotNullParameter((Unit)value, "it");
      return Boolean.TRUE;
   }
}
