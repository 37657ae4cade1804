/*
 * Immutable state machine over SyvavelData. Idle becomes Hide on the first data, update swaps the
 * data while keeping the current variant, and toggle only moves Hide to Show.
 */
package syvavel

sealed class SyvavelState {

    abstract fun update(data: SyvavelData): SyvavelState

    abstract fun toggle(): SyvavelState

    object Idle : SyvavelState() {

        override fun update(data: SyvavelData): SyvavelState =
            SyvavelState.Hide(data)

        override fun toggle(): SyvavelState = this

    }

    data class Hide(
        private val data: SyvavelData
    ) : SyvavelState() {

        override fun update(data: SyvavelData): SyvavelState =
            SyvavelState.Hide(data)

        override fun toggle(): SyvavelState = SyvavelState.Show(data)

    }

    /**
     * Neither update nor toggle leaves Show once it is reached.
     */
    data class Show(
        val data: SyvavelData
    ) : SyvavelState() {

        override fun update(data: SyvavelData): SyvavelState =
            SyvavelState.Show(data)

        override fun toggle(): SyvavelState = this

    }

}
