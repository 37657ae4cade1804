/*
 * Holds small static helpers: string building, a focus manager lookup, Timber debug logging,
 * ordinal normalization, linear scaling, and conversions between ordinals and names for action
 * types and merge modes. As a Function, its apply only casts the input to a Map entry and returns
 * it unchanged, so any other type throws ClassCastException.
 */
package unnamed;

import app.config5.AppDependencies;
import app.config5.AccessibilityFocusManagerProvider;
import app.controllers.AccessibilityFocusManager;
import app.factory5.AnalyticsTracker;
import timber.log.Timber;
import java.util.function.Function;
import java.util.Map.Entry;
import util.BundleUtils;

public final class ActionTypeUtils implements Function {
   /**
    * Appends to the caller's builder, so the returned string includes whatever the builder already
    * held, and the builder keeps the appended text afterwards.
    */
   public static String appendPair(StringBuilder builder, String first, String second) {
      builder.append(first);
      builder.append(second);
      return builder.toString();
   }

   public static String appendTriple(StringBuilder builder, String first, String second, String third) {
      builder.append(first);
      builder.append(second);
      builder.append(third);
      return builder.toString();
   }

   public static StringBuilder builderStartingWith(char c) {
      return new StringBuilder().append(c);
   }

   public static AccessibilityFocusManager provideFocusManager(AppDependencies dependencies) {
      AnalyticsTracker tracker = dependencies.getAnalyticsTracker();
      BundleUtils.checkNotNull(tracker);
      return AccessibilityFocusManagerProvider.provideAccessibilityFocusManager(tracker);
   }

   public static void logWithNumber(String prefix, int number, String tag) {
      // The number is joined straight after the prefix, so the prefix "count=" with 3 logs
      // "count=3" under the given tag.
      Timber.tag(tag).d(prefix + number);
   }

   // Values 1..5 map to themselves; anything else falls back to 1.
   public static int normalizeOrdinal(int value) {
      // For example, 4 fails the first three tests and returns 4, while 0 or 6 fail all five and
      // return 1.
      if (value != 1) {
         int result = 2;
         if (value != 2) {
            result = 3;
            if (value != 3) {
               result = 4;
               if (value != 4) {
                  result = 5;
                  if (value != 5) {
                     return 1;
                  }
               }
            }
         }
         return result;
      }
      return 1;
   }

   public static float scaleOffset(float value, float origin, float scale, float offset) {
      // Subtracts origin, scales, then adds offset: value 5, origin 2, scale 3 and offset 1 give
      // (5 - 2) * 3 + 1 = 10.
      return (value - origin) * scale + offset;
   }

   /**
    * Only ordinals 1 to 3 have names; any other value reaches throw null, which throws
    * NullPointerException.
    */
   public static String actionTypeName(int ordinal) {
      if (ordinal == 1) {
         return "SELECT";
      }
      if (ordinal == 2) {
         return "EDIT";
      }
      if (ordinal != 3) {
         throw null;
      }
      return "UNKNOWN";
   }

   /**
    * Unlike actionTypeName, an unknown ordinal does not throw here but returns the literal string
    * "null".
    */
   public static String mergeModeName(int ordinal) {
      if (ordinal == 1) {
         return "MERGE";
      }
      if (ordinal == 2) {
         return "ADD";
      }
      if (ordinal == 3) {
         return "SUBTRACT";
      }
      if (ordinal == 4) {
         return "INTERSECT";
      }
      if (ordinal == 5) {
         return "EXCLUDE_INTERSECTIONS";
      }
      return "null";
   }

   /**
    * The inverse of actionTypeName: SELECT gives 1, EDIT 2 and UNKNOWN 3. Matching is exact and
    * case-sensitive, so "select" throws IllegalArgumentException with the rejected name at the end
    * of the message.
    */
   public static int actionTypeValueOf(String name) {
      if (name == null) {
         throw new NullPointerException("Name is null");
      }
      if (name.equals("SELECT")) {
         return 1;
      }
      if (name.equals("EDIT")) {
         return 2;
      }
      if (!name.equals("UNKNOWN")) {
         throw new IllegalArgumentException("No enum constant no.tv2.lib.auth.profiles.internal.ui.view.ProfilesActivity.ActionType."
               .concat(name));
      }
      return 3;
   }

   @Override
   public Object apply(Object value) {
      return (Entry)value;
   }
}
