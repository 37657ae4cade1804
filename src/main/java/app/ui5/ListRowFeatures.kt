/*
 * Row setting that chooses pagination or a see-more card, defaulting to pagination.
 */
package app.ui5

data class ListRowFeatures(
	val accessMoreMethod: AccessMethod = AccessMethod.PAGINATION_ACCESS_METHOD
) {
	enum class AccessMethod {
		PAGINATION_ACCESS_METHOD, SEE_MORE_CARD_ACCESS_METHOD
	}
}
