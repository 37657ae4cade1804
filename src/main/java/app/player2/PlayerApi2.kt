/*
 * Marks the player API as a BaseView without adding any members.
 */
package app.player2

import app.libraries.BaseView

interface PlayerApi2 : BaseView
