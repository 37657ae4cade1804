package no.tv2.android.lib.authui

/**
 * Adds nothing to SumoAuthActivity; a separate class lets it be declared as its own activity.
 */
class SumoAuthPortraitActivity : SumoAuthActivity()
