package auth.usecases

import cache.ProfilesCache
import app.coroutines.AppCoroutineDispatchers

/**
 * Use case for [ProfilesCache] coroutines.
 */
class ProfilesCacheUseCase(
    val profilesStore: ProfilesCache,
    val coroutineDispatchers: AppCoroutineDispatchers
)
