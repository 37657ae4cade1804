/*
 * Decides whether the running process is the app's main process, and parses a comma-separated flag
 * into a set of integer IDs. Both results are cached on the instance. The ID set is kept until the
 * flag string changes. The process answer is computed once, using double-checked locking on a
 * volatile field.
 */
package app.selrario;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import common.ProcessUtil;
import util.Preconditions;

/**
 * Parses the configured list of IDs and tells whether the current process is the application's
 * main process.
 */
public final class ProcessChecker {
    public final AppContext context;
    public String lastIdsString;
    public HashSet<Integer> ids;
    public volatile Boolean mainProcess;

    public ProcessChecker(final AppContext context) {
        Preconditions.checkNotNull(context);
        this.context = context;
    }

    public final Set<Integer> getIds() {
        final String value = (String) Flags.ID_LIST.getValue();
        // Reparses only when nothing is cached or the flag string differs from the one last
        // parsed; an unchanged string reuses the same set.
        if (this.ids == null || this.lastIdsString == null || !this.lastIdsString.equals(value)) {
            final String[] split = TextUtils.split(value, ",");
            final HashSet<Integer> ids = new HashSet<Integer>();
            final String[] array = split;
            for (int index = array.length, i = 0; i < index; ++i) {
                final String value2 = array[i];
                // Entries that fail to parse are dropped, so "1,x,3" yields {1, 3}; surrounding
                // whitespace also makes a number fail.
                try {
                    ids.add(Integer.parseInt(value2));
                } catch (NumberFormatException ex) {
                    // ignored
                }
            }

            this.lastIdsString = value;
            this.ids = ids;
        }

        return this.ids;
    }

    public final boolean isMainProcess() {
        if (this.mainProcess == null) {
            synchronized (this) {
                if (this.mainProcess == null) {
                    final ApplicationInfo applicationInfo = this.context.context.getApplicationInfo();
                    final String processName = ProcessUtil.currentProcessName();
                    // Main when the app's declared process name equals the current one; a null
                    // declared name gives false.
                    if (applicationInfo != null) {
                        final String processName2 = applicationInfo.processName;
                        this.mainProcess = (processName2 != null && processName2.equals(processName));
                    }

                    // The analytics process name counts as main even when it differs from the
                    // app's process.
                    if ((this.mainProcess == null || !this.mainProcess) && "com.google.android.gms.analytics"
                            .equals(processName)) {
                        this.mainProcess = Boolean.TRUE;
                    }

                    // Only reached when ApplicationInfo was null; the answer defaults to true and
                    // a warning is logged.
                    if (this.mainProcess == null) {
                        this.mainProcess = Boolean.TRUE;
                        this.context.logger().warn("My process not in the list of running processes");
                    }
                }
            }
        }

        return this.mainProcess;
    }
}
