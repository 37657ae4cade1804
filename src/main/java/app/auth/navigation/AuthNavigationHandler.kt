/*
 * Turns auth navigation requests into screens. An integer destination code is first mapped to an
 * auth UI event, and that event is then mapped to a fragment shown through an AuthNavigator.
 * resolveNavigationRequest is the entry point for codes, and handleNavigationEvent also accepts
 * events directly. Every fragment branch calls navigator.showFragment before navigator.navigate
 * with a ShowFragmentAction, so the navigator receives both the fragment and the transaction step
 * that adds it. Profile selector events skip fragments entirely and go to the optional launcher,
 * so they do nothing when it is null.
 */
package app.auth.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.auth.forgotpassword.ForgotPasswordFragment
import app.auth.ui.AuthUIApi as AuthUiApi
import app.auth.ui.EditPasswordEvent
import app.auth.ui.EditUserEvent
import app.auth.ui.ForgotPasswordEvent
import app.auth.ui.UIEventLogin as LoginEvent
import app.auth.ui.ParentalVerifyEvent
import app.auth.ui.PhoneVerifyEvent
import app.auth.ui.FenlaRoEvent
import app.auth.ui.TermsEvent
import app.authui.edit.UserEditFragment
import app.fenlaro.FenlaRoFragment
import app.profile.event.ProfileSelectorEvent
import app.profile.event.ProfileView2
import app.terms.TermsUpdateMetadata
import analytics2.AnalyticsTracker
import auth.terms.TermsUpdatedFragment
import auth.ui.PasswordEditFragment
import events.KidsProfileConfirmationEventType
import events.ProfileResult
import parentalcontrol.ParentalControlFragment

class AuthNavigationHandler(
	val navigationApi: AnalyticsTracker,
	val launcher: ProfileView2?
)
{
	fun resolveNavigationRequest(navActivity: AuthNavigator, type: Int, data: Parcelable? = null)
	{
		// find returns the first entry whose code matches. A code that matches no entry falls back
		// to AUTH and ends up as a LoginEvent.
		val destination: AuthUiApi.AuthActivityDestination = AuthUiApi.AuthActivityDestination
			.entries
			.find { i-> i.code == type } ?: AuthUiApi.AuthActivityDestination.AUTH

		// Determine what event we have received
		val authUiEvent: KidsProfileConfirmationEventType = when (destination)
		{
			// Auth View
			AuthUiApi.AuthActivityDestination.AUTH -> LoginEvent(ProfileResult.Success)
			// TOC screen
			AuthUiApi.AuthActivityDestination.TOC -> TermsEvent(ProfileResult.Success)
			// Edit user screen
			AuthUiApi.AuthActivityDestination.EDIT -> EditUserEvent(ProfileResult.Success)
			// Edit Password Screen
			AuthUiApi.AuthActivityDestination.EDIT_PASSWORD -> EditPasswordEvent(ProfileResult.Success)
			// Every branch builds its event with ProfileResult.Success. Because this when is used
			// as a value, adding a destination entry requires a new branch here.
			AuthUiApi.AuthActivityDestination.PHONE_VERIFY -> PhoneVerifyEvent(ProfileResult.Success)
			AuthUiApi.AuthActivityDestination.PARENTAL_CONTROL -> ParentalVerifyEvent(ProfileResult.Success)
			AuthUiApi.AuthActivityDestination.FORGOT_PASSWORD -> ForgotPasswordEvent(ProfileResult.Success)
			AuthUiApi.AuthActivityDestination.PIN_SELECT -> FenlaRoEvent(ProfileResult.Success)
		}

		// The payload is passed through unchanged to whichever fragment reads it.
		handleNavigationEvent(navActivity, authUiEvent, data)
	}

	fun handleNavigationEvent(navigator: AuthNavigator, event: KidsProfileConfirmationEventType, data: Parcelable? = null)
	{
		// Events matching none of these types are ignored.
		when (event)
		{
			is ProfileSelectorEvent ->
			{
				val context = navigator.context
				// A blocking event opens the selector and any other opens the editor; with a null
				// launcher neither happens.
				if (event.blocking)
				{
					launcher?.showSelector(context)
				}
				else
				{
					launcher?.showEditor(context)
				}
			}
			is TermsEvent  ->
			{
				val fragment = TermsUpdatedFragment()
				// The payload goes under the "parcel" key even when it is null.
				fragment.arguments = Bundle(1).apply {
					putParcelable("parcel",data)
				}

				// The screen is added to the back stack only when data is a TermsUpdateMetadata
				// with showIntro false. Null data, other types or showIntro true add no entry.
				showScreen( navigator, fragment, addToBackStack = ((data as? TermsUpdateMetadata) != null && !data.showIntro) )
			}
			is EditPasswordEvent ->
			{
				val arguments = Bundle()
				// fromEditUser is passed to the fragment and also decides the back stack entry
				// below.
				arguments.putBoolean("from_user_edit", event.fromEditUser )

				val fragment = PasswordEditFragment().apply {
					this.arguments = arguments
				}

				// The tag is the enum entry name, "EDIT_PASSWORD".
				val fragTag = AuthUiApi.AuthActivityDestination.EDIT_PASSWORD.name

				navigator.showFragment(fragment)
				navigator.navigate(ShowFragmentAction(fragment, fragTag, event.fromEditUser ))
			}
			is ForgotPasswordEvent ->
			{
				// When the event carries no username, no email is sent.
				val userEmail = event.username
				val arguments = Bundle()
				// A null username is stored as a null string.
				arguments.putString("user_email", userEmail)
				arguments.putBoolean("from_user_edit", event.fromEditUser )

				val fragment = ForgotPasswordFragment().apply {
					this.arguments = arguments
				}

				val fragTag = AuthUiApi.AuthActivityDestination.FORGOT_PASSWORD.name

				navigator.showFragment(fragment)
				navigator.navigate(ShowFragmentAction(fragment, fragTag, event.fromEditUser ))
			}
			is FenlaRoEvent ->
			{
				val fragment = FenlaRoFragment()
				// The tag is the enum name; no back stack entry is added.
				val fragTag = AuthUiApi.AuthActivityDestination.PIN_SELECT.name

				showScreen(navigator, fragment, fragTag)
			}
			is ParentalVerifyEvent ->
			{
				val fragment = ParentalControlFragment()
				val arguments = Bundle()
				// This screen gets the raw payload, no tag and no back stack entry.
				arguments.putParcelable("parcel",data)
				fragment.arguments = arguments
				showScreen(navigator, fragment)
			}
			is EditUserEvent -> showScreen(navigator, UserEditFragment(), AuthUiApi.AuthActivityDestination.EDIT.name)
		}
	}
	
	/**
	 * By default there is no tag and no back stack entry, so Back does not undo the add.
	 */
	private fun showScreen(
		navigator: AuthNavigator,
		fragment: Fragment,
		tag: String? = null,
		addToBackStack: Boolean = false
										  )
	{
		navigator.showFragment(fragment)
		navigator.navigate(ShowFragmentAction(fragment, tag, addToBackStack))
	}
}
