package account.user

import app.callback.ErrorView
import cache.UserCache

/**
 * Pairs the user cache with an ErrorView that may be null.
 */
class UserStoreHolder(val userStore: UserCache, val userLoader: ErrorView?)
