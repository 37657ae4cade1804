/*
 * Script built-in that takes no arguments and returns a version string built from a fixed prefix
 * and the device's Build.VERSION.SDK_INT.
 */
package app.selrario;

import android.os.Build;

import util.Preconditions;
import value.CallContext;

public final class VersionFunction implements Function {
  @Override
  public final Value<?> call(CallContext context, Value<?>... valueArr) {
    boolean z = true;
    // A null array fails the first check, and any arguments fail the second.
    Preconditions.checkArgument(valueArr != null);
    if (valueArr.length != 0) {
      z = false;
    }
    Preconditions.checkArgument(z);
    return new StringValue(androidx.activity.l_2.b(16, "5.06-", Build.VERSION.SDK_INT));
  }
}
