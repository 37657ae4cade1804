package common

/**
 * The builder a library hands back while it initializes. The registrar gives it whatever of
 * ApplicationFactory, ItemMapper, SessionMapper and ResponseMapper it implements: the
 * application, the app info, the session and the dispatchers.
 */
interface CommonApi
