/*
 * Looks up one work spec by id through the database's n() object and, if it exists and has
 * constraints, puts it into the tracker's map h keyed by that id and adds it to collection i. It
 * then passes all of i to j.b, with all three steps done while holding the tracker's lock e.
 */
package app.foreground;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.a_2;

import app.work.model.WorkSpec;
import app.work.model.WorkSpecDaoImpl;

public final class ForegroundWorkTask implements Runnable {

    public final a_2 tracker;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public ForegroundWorkTask(a_2 tracker, WorkDatabase workDatabase, String workSpecId) {
        this.tracker = tracker;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override // java.lang.Runnable
    public void run() {
        WorkSpec workSpec = ((WorkSpecDaoImpl) this.workDatabase.n()).getWorkSpec(this.workSpecId);
        // A missing spec or one without constraints leaves h, i and j untouched.
        if (workSpec == null || !workSpec.hasConstraints()) {
            return;
        }
        synchronized (this.tracker.e) {
            a_2 dispatcher = this.tracker;
            dispatcher.h.put(this.workSpecId, workSpec);
            dispatcher.i.add(workSpec);
            a_2 sameDispatcher = this.tracker;
            sameDispatcher.j.b(sameDispatcher.i);
        }
    }
}
