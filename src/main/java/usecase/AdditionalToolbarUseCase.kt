package usecase

import app.glide.generated.StringFormatter
import app.model.Setup
import app.profiles.ProfileDataSource

/**
 * The part of the phone toolbar beside the logo: the user's name, or a login text when logged
 * out. [flowSource] gives those states; [gate] says whether the toolbar shows them at all.
 */
class AdditionalToolbarUseCase(
    val setup: Setup,
    val stringFormatter: StringFormatter,
    val flowSource: ProfileDataSource,
) {
    /** Only the sport apps show the user in the toolbar. */
    val gate = Gate { setup.isDirektesport() || setup.isMygame() }

    fun interface Gate {
        fun isEnabled(): Boolean
    }
}
