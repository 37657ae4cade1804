package no.tv2.android.tv.ui.terms

import android.os.Bundle
import android.os.Parcelable

import androidx.activity.m_2
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider

import app.auth.ui.AuthModule
import app.auth.ui.NavEventViewModel
import app.auth.ui.TermsEvent

import app.ui5.BaseActivity

import events.ProfileResult

import injection.ComponentGraph
import injection.ComponentProvider

import javax.inject.Inject

import no.amedia.direktesport.R

import auth.terms.TermsUpdatedFragment as TvTermsFragment

/**
 * TV specific activity displaying the terms of service.
 *
 * The activity loads the [TvTermsFragment] and hands it the "parcel" extra of the starting intent.
 */
class TvTermsActivity : BaseActivity(), ComponentProvider {

    @Inject
    lateinit var androidInjector: ComponentGraph<Any>

    override fun androidInjector(): ComponentGraph<*> = androidInjector

    override fun onBackPressed() {
        // Close every activity of this task instead of returning to the previous one.
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        m_2.o(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tv_activity_auth)
        // The terms screen reports its result on the sign-in library's event model of this activity; accepted
        // terms end this screen.
        ViewModelProvider(this, AuthModule.component.createCallbackMap())[NavEventViewModel::class.java]
            .getNavController().observe(this) { if (it is TermsEvent && it.result == ProfileResult.Success) finish() }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Only on first creation. After recreation the fragment manager restores the fragment it
        // already had, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            try {
                val parcel = intent.getParcelableExtra<Parcelable>("parcel")
                val tosFragment = TvTermsFragment()
                // A missing extra is passed on as a null value under the same "parcel" key.
                tosFragment.arguments = bundleOf("parcel" to parcel)
                // Show the terms fragment in the content container with fade animations
                supportFragmentManager.beginTransaction().apply {
                    setCustomAnimations(
                        R.anim.fade_in,
                        R.anim.fade_out,
                        R.anim.fade_in,
                        R.anim.fade_out
                    )
                    replace(R.id.fragment_content_container, tosFragment, null)
                    commit()
                }
            } catch (e: Exception) {
                // Any failure while reading the extra or setting up the fragment closes the screen
                // rather than leaving an empty container.
                finish()
            }
        }
    }
}
