package no.tv2.android.lib.authui

/**
 * The login screens on a phone held upright; the manifest locks it to portrait.
 */
class SumoAuthPortraitActivity : SumoAuthActivity()
