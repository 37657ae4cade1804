/*
 * A Runnable that packs several unrelated deferred actions into one class. The kind code chooses
 * which casts apply to target and argument, and which call is made. Kind 1 logs a fragment
 * strict-mode violation and rethrows it. Kind 3 tells a job scheduler service that its job
 * finished. Any unmatched kind runs the TV detail fragment branch, which turns feeds into rows. A
 * target or argument of the wrong type for its kind fails with ClassCastException when run.
 */
package app.startup3

import android.app.job.JobParameters
import android.graphics.Typeface
import android.util.Log
import app.content5.Feed
import app.content5.Orientation
import app.detail.tv.TvDetailFragment
import app.di3.CardRowAdapter
import app.ui5.FeedRow
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService

class DispatchTask(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : Runnable {
    override fun run() {
        // Kinds 0 to 7 have their own branches. Every other value, including negatives, runs the
        // else branch.
        when (kind) {
            0 -> (target as f.f_2).d(argument as Typeface)
            1 -> {
                val target = target as String
                val policy = argument as f1.f
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $target", policy)
                // Rethrowing ends the thread running this task, which is the death penalty named
                // in the log message.
                throw policy
            }
            2 -> (target as x3.a_2).onFailure(argument as u3.b_2)
            3 -> {
                val target = target as JobInfoSchedulerService
                val resultIntent = argument as JobParameters
                // Passing false tells JobScheduler that the job does not need to be rescheduled.
                target.jobFinished(resultIntent, false)
            }
            4 -> {
                val target = target as v5.n_2.a_2
                val taskSnapshot = argument as Exception
                target.b.s(taskSnapshot)
            }
            5 -> {
                val target = target as x5.j_2.a_2
                (argument as x5.j_2).S(target.a, target.b)
            }
            6 -> {
                val target = target as z6.c_2.d_2
                val argument = argument as z6.a_2
                // When b is true the task returns at once, leaving v and w on the owner untouched.
                if (target.b) {
                    return
                }
                val owner = target.outer
                val targetFormat = owner.v
                // Only the first arrival, when v is still null, sizes w from argument.c. Later
                // arrivals instead pass the comparison of argument.c with the previous c to
                // kb.d_2.j.
                if (targetFormat == null) {
                    // Every slot shares one empty array until holders are created
                    val emptyResources = arrayOf<z6.c_2.b_2>()
                    val initialResourcesIds = Array(argument.c) { emptyResources }

                    owner.w = initialResourcesIds
                } else {
                    kb.d_2.j(argument.c == targetFormat.c)
                }

                // v is assigned after the check above, so that check compares against the previous
                // value.
                owner.v = argument

                // g0 and h0 run only after v and w have been updated.
                owner.g0()
                owner.h0()
            }
            7 -> {
                val target = target as xd.f
                val argument = argument as zd.k_2

                val complete = target.b(argument)
                // Only a non-null result of b(argument) is added to the target's b collection.
                if (complete != null) {
                    target.b.add(complete)
                }
            }
            else -> {
                val target = target as TvDetailFragment
                val argument = argument as List<Feed>
                // This is computed before mapping, so a later delivery still builds rows but adds
                // none once any FeedRow exists.
                val isInitialized = target.verticalRowsAdapter.rows.any { it is FeedRow }

                val listOfRows = argument.map { feed ->
                    if (feed.feedStyle.orientation == Orientation.PORTRAIT) {
                        val ctx = target.verticalRowsAdapter
                        val oid = CardRowAdapter.RowType.PORTRAIT
                        val fpid = target.feedCardPresenterPortrait
                        ctx.getUpdatedListRow(feed, oid, presenter = fpid)
                    } else {
                        val ctx = target.verticalRowsAdapter
                        val oid = CardRowAdapter.RowType.LANDSCAPE
                        val fpid = target.feedCardPresenterLandscape
                        ctx.getUpdatedListRow(feed, oid, presenter = fpid)
                    }
                }

                if (!isInitialized) {
                    // Rows are handed to the adapter's d in the same order as the feeds.
                    listOfRows.forEach { row ->
                        val ctx = target.verticalRowsAdapter
                        ctx.d(row)
                    }
                }
            }
        }
    }
}
