/*
 * Fetches a player for the loaded detail's id through the repository, from two coroutines that
 * initialize starts in viewModelScope: one fetches once, when loading has succeeded and the player
 * is Idle, the other again for each active DetailDestination navigation event.
 */
package detail

import account.Account
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import destinations.DetailDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import navigation.NavigationEntry
import player.PlayerRepository
import player.PlayerState
import state.AccountUiState
import app.season.state.LoadResult

/**
 * ViewModel for the series/movie detail screen.
 */
internal class DetailViewModel(
    accountFlow: StateFlow<Account>,
    private val state: StateFlow<LoadResult>,
    private val navigationEvents: SharedFlow<NavigationEntry>,
    private val playerState: StateFlow<PlayerState>,
    private val playerRepository: PlayerRepository,
) : ViewModel() {

    /**
     * Each account value becomes an AccountUiState whose callback does nothing.
     */
    val accountState: Flow<AccountUiState> = accountFlow.map { AccountUiState(it) {} }

    fun initialize() {
        // Navigation events for an active detail destination only.
        val visibleEvents = navigationEvents.filter { it.destination is DetailDestination && it.lifecycle.isActive }
        val details = state.filterIsInstance<LoadResult.Success>().map { it.detail }

        // Waits until the detail has loaded and the player is idle.
        viewModelScope.launch {
            // combine waits until both flows have emitted, and first() ends collection, so this
            // fetch happens at most once.
            val detail = combine(
                state.filterIsInstance<LoadResult.Success>(),
                playerState.map { it == PlayerState.Idle },
            ) { success, idle -> success to idle }
                .filter { it.second }
                .map { it.first }
                .first()
            getPlayer(detail.detail.id)
        }
        viewModelScope.launch {
            // Each event waits until a Success is present, then fetches with the latest loaded id.
            visibleEvents.collect { getPlayer(details.first().id) }
        }
    }

    /**
     * Returns whatever the repository returns.
     */
    private suspend fun getPlayer(id: String) = playerRepository.getPlayer(id)
}
