package amedia

import kotlinx.serialization.Serializable

/** The publication a partner user belongs to. */
@Serializable
data class AmediaAffiliationApi(val siteDomain: String)

/** The editor of a publication: its name and logo. */
@Serializable
data class AmediaEditorApi(val name: String, val logoUrl: String)
