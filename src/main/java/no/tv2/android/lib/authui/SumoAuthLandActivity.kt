package no.tv2.android.lib.authui

/**
 * The login screens on a phone that adapts them to the screen; the manifest locks it to landscape.
 */
class SumoAuthLandActivity : SumoAuthActivity()
