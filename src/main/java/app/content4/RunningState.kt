/*
 * A two-state flag telling whether something is idle or running.
 */
package app.content4

enum class RunningState {
    Idle,
    Running
}
