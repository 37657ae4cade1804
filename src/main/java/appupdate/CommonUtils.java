/*
 * Static helpers plus an instance that serves several interfaces. The helpers are argument, index
 * and state checks, a lenient %s formatter, color, URL and regex string builders, wrapping of
 * failure results, and a US-locale date-time pattern builder. The instance methods show, hide or
 * only null-check a View, forward a suspend call to a default implementation, and return a value
 * from another provider. The static instance field holds an UpdateComponent shared through this
 * class.
 */
package appupdate;

import android.graphics.Color;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.cast.controls.t6_2;

import r7.k0_2;

import rh.a1_2;

import app.selrario.v0_2;

import t9.ra_2;
import t9.sa_2;

import y9.a2_2;
import y9.c2_2;

public final class CommonUtils implements t6_2, nu.c_2, v0_2, a2_2 {

    public static final CommonUtils VISIBLE = new CommonUtils();

    public static final CommonUtils GONE = new CommonUtils();

    public static final CommonUtils INVISIBLE = new CommonUtils();

    public static final CommonUtils NONE = new CommonUtils();

    /**
     * Each check below returns normally when its condition holds; otherwise it throws
     * IllegalArgumentException for arguments, IndexOutOfBoundsException for indexes,
     * NullPointerException for null arguments, or IllegalStateException for state.
     */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * String.valueOf turns a null message into the text "null" rather than failing.
     */
    public static void checkArgumentWithMessage(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        } else {
            return;
        }
    }

    /**
     * Valid indexes run from 0 to size - 1, so with size 0 every index throws.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        } else {
            return;
        }
    }

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException("Argument must not be null");
        } else {
            return;
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        } else {
            return;
        }
    }

    public static void checkStateNotNull(Object reference) {
        if (reference == null) {
            throw new IllegalStateException();
        } else {
            return;
        }
    }

    public static void checkStateNotNullWithMessage(Object obj, String errorMessage) {
        if (obj == null) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        } else {
            return;
        }
    }

    /**
     * Starts null and holds a shared UpdateComponent once assigned.
     */
    public static UpdateComponent instance = null;

    /**
     * Converte RGB color int para rgba formato valido web string
     */
    public static String colorToRgba(int color) {
        // Alpha is divided by 255.0 so the fourth value runs from 0 to 1; e.g. alpha 128 gives
        // 0.50196, which %.3f prints as 0.502, and opaque gives 1.000.
        return k0_2.l("rgba(%d,%d,%d,%.3f)", Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0);
    }

    /**
     * Each argument is first replaced in args by its String form, so the caller's array is
     * changed. A toString that throws is logged as a warning and replaced by a marker of the form
     * <className@hexIdentityHash threw ExceptionClass>.
     */
    public static String lenientFormat(String template, Object... args) {
        int i = 0;
        while (i < args.length) {
            Object obj = args[i];
            String it;
            if (obj == null) {
                it = "null";
            } else {
                try {
                    it = String.valueOf(obj);
                } catch (Exception exc) {
                    String className = obj.getClass().getName();
                    String hashString = Integer.toHexString(System.identityHashCode(obj));
                    String identityString = new StringBuilder(
                            className.length() + 1 + hashString.length())
                            .append(className)
                            .append('@')
                            .append(hashString).toString();
                    String loggerName = "com.google.common.base.Strings";
                    Logger logger = Logger.getLogger(loggerName);
                    String toStringFailedMsg = identityString.length() != 0
                            ? "Exception during lenientFormat for ".concat(identityString)
                            : new String("Exception during lenientFormat for ");
                    logger.logp(Level.WARNING, loggerName, "lenientToString", toStringFailedMsg, exc);
                    String exceptionName = exc.getClass().getName();
                    StringBuilder stringBuilder2 = new StringBuilder(
                            identityString.length() + 9 + exceptionName.length());
                    com.google.android.exoplayer2.ui.l_2.h(stringBuilder2, "<", identityString, " threw ", exceptionName);
                    stringBuilder2.append(">");
                    it = stringBuilder2.toString();
                }
            }
            args[i] = it;
            i++;
        }
        // The capacity adds a guess of 16 characters per argument to the template length, only to
        // avoid early resizing.
        StringBuilder builder = new StringBuilder(template.length() + (16 * args.length));
        int templateStart = 0;
        int templateStart2 = 0;
        // Each %s is filled in order with the next argument; the loop stops when placeholders or
        // arguments run out, whichever comes first.
        while (templateStart2 < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[templateStart2]);
            templateStart = placeholderStart + 2;
            templateStart2++;
        }
        // The rest of the template after the last filled placeholder is copied as is, including
        // any %s left without an argument.
        builder.append(template, templateStart, template.length());
        // Leftover arguments are appended in brackets; e.g. template "a=%s" with args 1, 2, 3
        // gives "a=1 [2, 3]".
        if (templateStart2 < args.length) {
            builder.append(" [");
            builder.append(args[templateStart2]);
            int templateStart3 = templateStart2 + 1;
            while (templateStart3 < args.length) {
                builder.append(", ");
                builder.append(args[templateStart3]);
                templateStart3++;
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Torna a view visível
     */
    @Override
    public final void a(View targetView) {
        // The Kotlin intrinsic throws on a null view before its visibility is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetView, "targetView");
        targetView.setVisibility(View.VISIBLE);
    }

    /**
     * Oculta a view
     */
    @Override
    public final void b(View targetView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetView, "targetView");
        targetView.setVisibility(View.GONE);
    }

    @Override
    public final Object c(View view, gs.j_2 events, ah.d_2 continuation) {
        // Forwards to the default implementation in nu.c_2.a_2, passing this instance as the
        // receiver.
        return nu.c_2.a_2.a(this, view, events, continuation);
    }

    @Override
    public final void d(View targetView) {
        // Only checks the view for null and changes nothing.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetView, "targetView");
    }

    public static gg.a_2 createLoader(hh.p_2 suspendFunction2) {
        n5.b_2 b_2Var = new n5.b_2(a1_2.a, ah.g_2.a, suspendFunction2);
        return new gg.a_2(b_2Var);
    }

    /**
     * Pairs with throwIfFailure: a failure is a wg.m_2.a_2 box around the Throwable, and any other
     * object passed to throwIfFailure counts as success and returns quietly.
     */
    public static final wg.m_2.a_2 createFailure(Throwable exception) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(exception, "exception");
        return new wg.m_2.a_2(exception);
    }

    public static final void throwIfFailure(Object obj) {
        if (obj instanceof wg.m_2.a_2) {
            throw CommonUtils.<RuntimeException>sneakyThrow(((wg.m_2.a_2) obj).a);
        }
    }

    // relança a exceção guardada sem precisar declará-la
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T, inferred as RuntimeException at the call site, lets a checked
        // exception escape without a throws clause; this method never returns normally.
        throw (T) thrown;
    }

    @Override
    public final Object zza() {
        List list = c2_2.a;
        return ((sa_2) ra_2.c.a.zza()).u();
    }

    public static String buildSeparatorRegex(String separator) {
        return a0.p_2.c(".", separator, ",.", separator, " *");
    }

    /**
     * Fills the three %s slots with the console base address, projectId and appId, in that order.
     */
    public static String buildConsoleUrl(String projectId, String appId) {
        return String.format("%s/project/%s/performance/app/android:%s",
                "https://console.firebase.google.com", projectId, appId);
    }

    /**
     * Styles follow the java.text.DateFormat constants FULL 0, LONG 1, MEDIUM 2 and SHORT 3; e.g.
     * dateStyle 3 with timeStyle 3 gives the pattern "M/d/yy h:mm a".
     */
    public static SimpleDateFormat getDateTimeFormat(int dateStyle, int timeStyle) {
        StringBuilder builder = new StringBuilder();
        String dateFormat = null;
        switch (dateStyle) {
            case 3:
                dateFormat = "M/d/yy";
                break;
            case 2:
                dateFormat = "MMM d, yyyy";
                break;
            case 1:
                dateFormat = "MMMM d, yyyy";
                break;
            case 0:
                dateFormat = "EEEE, MMMM d, yyyy";
                break;
        }

        // A date style outside 0..3 throws before the time style is even examined.
        if (dateFormat == null) {
            throw new IllegalArgumentException(unnamed.e_2.b("Unknown DateFormat style: ", dateStyle));
        } else {
            builder.append(dateFormat).append(" ");
            String timeFormat = null;
            switch (timeStyle) {
                case 3:
                    timeFormat = "h:mm a";
                    break;
                case 2:
                    timeFormat = "h:mm:ss a";
                    break;
                // FULL and LONG time styles share one pattern, which includes the time zone.
                case 1:
                case 0:
                    timeFormat = "h:mm:ss a z";
                    break;
            }

            if (timeFormat == null) {
                throw new IllegalArgumentException(unnamed.e_2.b("Unknown DateFormat style: ", timeStyle));
            }
            builder.append(timeFormat);
            // Locale.US is fixed, so month and day names come out in English whatever the device
            // locale.
            return new SimpleDateFormat(builder.toString(), Locale.US);
        }
    }

}
