package app.libraries

/**
 * The mark of an SDK library API: what [LibraryManager] stores and hands out by class.
 */
interface BaseView
