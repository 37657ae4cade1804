/*
 * Builds the shared rounded outline provider from the adapter's corner radius, forcing that lazy
 * value.
 */
package app.feed2

class OutlineProviderFactory(
    val adapter: CardAdapter
) : Function0<CardAdapter.RoundedOutlineProvider> {
    override fun invoke(): CardAdapter.RoundedOutlineProvider {
        return CardAdapter.RoundedOutlineProvider(adapter.cornerRadius.value)
    }
}
