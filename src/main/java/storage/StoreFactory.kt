package storage

import app.locale.store.StringKeyMap
import java.util.Locale

/**
 * Creates the string store of one locale.
 */
typealias StoreFactory = (Locale) -> StringKeyMap<*>
