package amedia

import playercontrol.PlayerControlApi

/**
 * The partner publication lookups: which publication a user belongs to, and that publication's
 * editor (name and logo).
 */
class AmediaService(private val api: PlayerControlApi) {

    suspend fun fetchAffiliation(userId: String): AmediaAffiliationApi = api.getAffiliation(userId)

    suspend fun fetchEditor(siteDomain: String): AmediaEditorApi = api.getEditor(siteDomain)
}
