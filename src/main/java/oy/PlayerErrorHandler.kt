package oy

import app.glide.generated.StringFormatter
import events.EventApi
import navigation2.NavigationAction
import app.controllers.NavigationController
import app.controllers.NavigationResultEmitter
import app.content2.ContentUseCase
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import navigation3.NavigationDefault
import navigation3.NavigationSeldenix
import navigation3.NavigationSeldenixAction
import app.usecase.LoginUseCase
import no.tv2.android.lib.data.sumo.Asset

/**
 * Resolves player errors that need the user to act.
 */
class PlayerErrorHandler(
    val loginUseCase: LoginUseCase,
    private val contentUseCase: ContentUseCase,
    val navigationController: NavigationController,
    private val navigationResultController: NavigationResultEmitter,
    val textHelper: StringFormatter,
    val uiEventsApi: EventApi,
) {

    /**
     * Opens the seldenix screen for [asset] and waits for its result.
     * Returns false if the content can't be loaded.
     */
    suspend fun resolveSeldenix(asset: Asset): Boolean {
        // A load failure or null content returns false before any navigation.
        val content = runCatching {
            contentUseCase.getLegacyContent(asset.id.toString(), false)
        }.getOrNull() ?: return false

        val actions = content.actions
        // Set only when there is exactly one action; zero or several actions give null.
        val singleAction = actions.takeIf { it.size == 1 }?.first()
        val purchaseParams = singleAction?.purchaseParameters

        // One purchasable action is passed as seldenix with no list. Otherwise every action is
        // listed, and each must carry purchaseParameters. No actions gives an empty list and the
        // content's own id.
        val seldenixActions: List<NavigationSeldenixAction> = if (purchaseParams != null) {
            emptyList()
        } else {
            actions.map {
                NavigationSeldenixAction(
                    accessType = it.purchaseParameters!!.accessType,
                    text = it.text,
                )
            }
        }

        navigationController.navigate(
            action = NavigationAction.SELDENIX,
            target = NavigationSeldenix(
                contentId = purchaseParams?.contentId ?: content.contentId,
                contentTitle = content.title,
                assetTitle = content.player?.title,
                selectedAccessType = purchaseParams?.accessType,
                actions = seldenixActions,
            )
        )

        // Results with other keys are skipped while this suspends.
        val filtered = navigationResultController.flow.filter { it.key is NavigationDefault }
        val result = filtered.first()
        // Only the first matching result is read; later ones aren't collected.
        return result.value.isValid()
    }
}
