/*
 * Shows profile screens in one frame, chosen from the launching intent: either profile editing for
 * a given parameter or profile management. onCreate reads the "action", "param" and "from_login"
 * extras into fields, and onPostCreate uses them to build the first fragment's arguments. Every
 * fragment change goes through replaceFragment with fade animations. showProfileEdit is the only
 * caller that passes a tag. Going back marks the who-is-watching controller as resumed.
 */
package no.tv2.android.tv.ui.profiles

import navigation2.NavigationAction
import app.ui5.BaseActivity
import android.os.Bundle
import androidx.activity.m_2
import androidx.fragment.app.a_2
import androidx.lifecycle.ViewModelLazy
import app.fragment.BaseFragment
import injection.ComponentGraph
import injection.ComponentProvider
import javax.inject.Inject
import no.amedia.direktesport.R
import app.di13.ProfilesManagementFragment
import app.di13.TvProfileEditFragment
import app.di13.WhoIsWatchingHolder
import app.di6.AppViewModelFactory

class TvProfilesActivity : BaseActivity(), ComponentProvider {

    lateinit var androidInjector: ComponentGraph<Any>

    override fun androidInjector(): ComponentGraph<Any> = androidInjector

    /**
     * Must be injected before the first access to viewModel, because the lazy delegate reads it
     * only then.
     */
    @Inject
    lateinit var viewModelFactory: AppViewModelFactory<WhoIsWatchingHolder>

    /**
     * The view model is created on first use, which here is onBackPressed, and it is scoped to
     * this activity's viewModelStore.
     */
    private val viewModel: WhoIsWatchingHolder by ViewModelLazy(
        WhoIsWatchingHolder::class,
        { viewModelStore },
        { viewModelFactory },
        { defaultViewModelCreationExtras }
    )

    private lateinit var action: NavigationAction
    private var param: String? = null
    private var fromLogin: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        m_2.o(this)
        super.onCreate(savedInstanceState)
        title = getString(R.string.profiles_management_chooser_title)
        setContentView(R.layout.tv_activity_frame)
        // The int extra indexes the enum constants, so a missing extra selects the first constant,
        // and an index outside the range throws ArrayIndexOutOfBoundsException.
        action = NavigationAction.values()[intent.getIntExtra("action", 0)]
        param = intent.getStringExtra("param")
        fromLogin = intent.getBooleanExtra("from_login", false)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A restored activity keeps its existing fragment, so the first screen is only added on a
        // fresh start.
        if (savedInstanceState == null) {
            if (action == NavigationAction.PROFILE_EDIT) {
                val args = Bundle()
                args.putString("param", param)
                val fragment = TvProfileEditFragment()
                fragment.arguments = args
                replaceFragment(fragment, null)
            } else {
                val args = Bundle()
                args.putBoolean("from_login", fromLogin)
                val fragment = ProfilesManagementFragment()
                fragment.arguments = args
                replaceFragment(fragment, null)
            }
        }
    }

    fun replaceFragment(newFragment: BaseFragment, tag: String?) {
        val transaction = a_2(supportFragmentManager)
        // Fade animations for enter, exit, pop enter and pop exit
        transaction.b = R.anim.fade_in
        transaction.c = R.anim.fade_out
        transaction.d = R.anim.fade_in
        transaction.e = R.anim.fade_out
        transaction.h(R.id.fragment_content_container, newFragment, null)
        // The initial screens pass a null tag, while showProfileEdit passes "profile-edit".
        if (tag != null) {
            transaction.d(tag)
        }
        transaction.e()
    }

    override fun onBackPressed() {
        // The flag is set before the base class runs the back navigation.
        viewModel.whoIsWatchingController.resumed = true
        super.onBackPressed()
    }

    /**
     * Uses the same "param" argument as the initial edit path, but goes through the tagged branch
     * of replaceFragment.
     */
    fun showProfileEdit(param: String? = null) {
        val args = Bundle()
        args.putString("param", param)
        val fragment = TvProfileEditFragment()
        fragment.arguments = args
        replaceFragment(fragment, "profile-edit")
    }
}
