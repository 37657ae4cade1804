/*
 * Adapts a Dagger Lazy of AdsConfigProvider into a plain function returning it.
 */
package app.player.di

import dagger.Lazy
import player.config.AdsConfigProvider

class AdDisplayOptionsProvider(
    private val provider: Lazy<AdsConfigProvider>,
) : () -> AdsConfigProvider {
    override fun invoke() = provider.get()
}
