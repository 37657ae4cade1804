package app.settings

import app.content5.VisibilityState

class ParentalStatusFlowMapper(private val dependencies: SettingsDependencies) : (Boolean) -> kg.j_2<VisibilityState> {
    override fun invoke(value: Boolean): kg.j_2<VisibilityState> {
        // The output depends only on the parental success stream, mapped through
        // ParentalStatusToSwitch.
        val mapped = kg.h_2(dependencies.authApi.watchParentalSuccess(), ParentalStatusToSwitch)
        // Hidden comes from the lambda passed along with the mapped stream.
        return kg.j_2(mapped) { VisibilityState.Hidden }
    }
}
