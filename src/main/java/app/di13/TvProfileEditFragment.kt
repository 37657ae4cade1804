/*
 * A TV screen that edits one profile's name, kids flag and colour, stepping through the children
 * of a ViewFlipper. onAttach injects dependencies, and onCreate obtains the view model and starts
 * loading the profile. onCreateView binds the views and turns clicks, text input and grid
 * selection into view model calls. From onStart the view model's streams drive the UI: which step
 * is shown, a confirmation fade, the colour list, the edit state and save errors. Input changes go
 * into viewModel.editState and are then published with pushEditState, so the view model holds the
 * form state and the views mirror it.
 */
package app.di13

import app.di13.TvProfileEditViewModel as ProfileEditViewModel
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.activity.m_2
import androidx.core.view.ViewCompat
import androidx.fragment.app.c1_2
import androidx.leanback.widget.HorizontalGridView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.KeyboardInsetsListener
import app.config5.AppDependencies
import core.CoreApplication
import app.di6.AppViewModelFactory
import app.fragment.BaseFragment
import app.glide2.SumoImageLoader
import l40.a_2 as Logger2
import observers.CallbackObserver
import app.presentation.DisplayErrorHelper
import app.presentation.UiHelpers
import app.rx.OnProfileDataSuccessReference
import app.rx.ThrowableLoggerReference
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import ui.activityhost.ActivityHolder
import app.ui.widgets.EditTextInputListener
import app.ui.widgets.SimpleAnimatorListener
import app.ui5.BaseRecyclerAdapter2 as BaseRecyclerAdapter
import javax.inject.Inject
import kotlin.math.abs
import no.amedia.direktesport.R
import no.tv2.android.lib.sdk.session.entities.ProfileColor
import no.tv2.lib.auth.profiles.ui.layout.ProfileView
import profileedit.ProfileEditConfigState
import profileedit.ProfileEditSaveState as ProfileEditError
import profileedit.ProfileEditSelection
import profileedit.ProfileEditState
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn as SubscribeOnSingle

class TvProfileEditFragment : BaseFragment() {

    companion object {
        /**
         * Argument key read in onCreate; requireArguments means the fragment must be created with
         * an arguments bundle, and a missing key leaves pendingProfileId null.
         */
        private const val PARAM_PROFILE_ID = "param"
    }

    /**
     * Lazy because getString needs an attached context; it resolves on the first read of
     * screenName.
     */
    private val screenNameText by lazy { getString(R.string.analytics_screen_profile_edit) }

    override val screenName: String get() = screenNameText

    @Inject
    lateinit var uiHelpers: UiHelpers

    @Inject
    lateinit var keyboardController: ActivityHolder

    @Inject
    lateinit var viewModelFactory: AppViewModelFactory<ProfileEditViewModel>
    /**
     * Assigned in onCreate, so every listener and observer below needs onCreate to have run first.
     */
    lateinit var viewModel: ProfileEditViewModel

    @Inject
    lateinit var displayErrorHelper: DisplayErrorHelper

    var colors: List<ProfileColor>? = null
    /**
     * Built in onCreateView, but its listeners are only attached to the EditText in onStart and
     * detached in onStop.
     */
    var nameInputController: EditTextInputListener? = null

    /**
     * Holds the running step fade and is null when none is running; while it is non-null,
     * observeTvProfilesStepState blocks focus from entering the flipper's children.
     */
    var stepAnimator: ValueAnimator? = null

    lateinit var viewFlipper: ViewFlipper
    lateinit var radioGroupKids: RadioGroup
    lateinit var editTextName: EditText
    lateinit var textViewStepTitle: TextView
    lateinit var textViewStepHint: TextView
    lateinit var textViewStepConfirmation: TextView
    lateinit var textViewErrorName: TextView
    lateinit var profileView: ProfileView
    lateinit var horizontalGridViewColors: HorizontalGridView
    lateinit var buttonPrevious: Button
    lateinit var buttonNext: Button
    /**
     * Created in onCreate rather than with the views, so the same adapter and its selectedPosition
     * outlive a view recreation.
     */
    lateinit var colorsAdapter: ColorsAdapter
    lateinit var layoutStep: ViewGroup


    override fun onAttach(context: Context) {
        val coreApplication = requireActivity().application as CoreApplication
        val appDependencies: AppDependencies = coreApplication.appDependencies
        // Injection runs before super.onAttach so that viewModelFactory and the helpers are set
        // before onCreate uses them.
        ScreenInjector(c1_2(), appDependencies, this).inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            ProfileEditViewModel::class.java
        )
        // The id is handed over before requestProfileData is called below, so the request can see
        // it.
        viewModel.pendingProfileId = requireArguments().getString(PARAM_PROFILE_ID)

        // Load the profile data and deliver it to the view model on the scheduler
        val profileData = SubscribeOnSingle(
            viewModel.requestProfileData(), AndroidSchedulers.mainThread()
        )
        val profileDataObserver = CallbackObserver(
            OnProfileDataSuccessReference(viewModel),
            ThrowableLoggerReference(Logger2)
        )
        profileData.subscribe(profileDataObserver)
        // The observer is registered with the view model, unlike the stream subscriptions in
        // onStart, which go to the fragment's addDisposables.
        viewModel.addDisposable(profileDataObserver)


        // A click on a colour only moves focus to Next; the colour itself is chosen by grid
        // selection in onCreateView.
        colorsAdapter = ColorsAdapter(
            requireContext(), uiHelpers.imageConfig()
        ) {
            // On item selected
            buttonNext.requestFocus()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
            R.layout.tv_fragment_profile_edit,
            container, false
        ) as ViewGroup

        val view = rootView

        viewFlipper = view.findViewById(R.id.flipper)
        radioGroupKids = view.findViewById(R.id.group_kids)
        editTextName = view.findViewById(R.id.edit_name)
        textViewStepTitle = view.findViewById(R.id.text_step_title)
        textViewStepHint = view.findViewById(R.id.text_step_hint)
        textViewErrorName = view.findViewById(R.id.text_error_name)
        profileView = view.findViewById(R.id.profile_view)
        horizontalGridViewColors = view.findViewById(R.id.list_colors)
        buttonNext = view.findViewById(R.id.btn_next)
        buttonPrevious = view.findViewById(R.id.btn_previous)
        layoutStep = view.findViewById(R.id.layout_step)
        val layoutButtons = view.findViewById<ViewGroup>(R.id.layout_buttons)
        textViewStepConfirmation = view.findViewById(R.id.text_step_confirmation)

        editTextName.setPrivateImeOptions("escapeNorth")

        // These fades play when observeTvProfilesStepState changes displayedChild.
        viewFlipper.setInAnimation(context, android.R.anim.fade_in)
        viewFlipper.setOutAnimation(context, android.R.anim.fade_out)

        // Both buttons only post events; the step change they cause comes back through
        // stateSubject.
        buttonNext.setOnClickListener { viewModel.onUserEvent(ProfileEditSelection.NoColorSelection) }
        buttonPrevious.setOnClickListener { viewModel.onUserEvent(ProfileEditSelection.NoAvatarSelection) }

        // The constructor only stores the callbacks; they take effect once onStart attaches this
        // object as text, editor-action and focus listener.
        nameInputController = EditTextInputListener(editTextName,
            onFocus = {
                val hostActivity = keyboardController.activity
                val focusedView = hostActivity.currentFocus ?: hostActivity.window?.decorView
                if (focusedView != null) {
                    val inputMethodManager =
                        hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // SHOW_IMPLICIT asks for the keyboard without forcing it; the decor view is
                    // the fallback when nothing in the activity has focus.
                    inputMethodManager.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT)
                }
            },
            onNextAction = {},
            onTextChanged = { text, fromButton, fromFocusLost ->
                val hideKeyboard = fromButton || fromFocusLost
                if (hideKeyboard) {
                    // The keyboard is hidden only when the change came from the confirm button or
                    // from losing focus, not on each keystroke.
                    val hostActivity = keyboardController.activity
                    val focusedView = hostActivity.currentFocus ?: hostActivity.window?.decorView
                    if (focusedView != null) {
                        val inputMethodManager =
                            hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
                    }
                }
                val id = if (text.isEmpty()) buttonPrevious.id else buttonNext.id
                editTextName.nextFocusDownId = id
                editTextName.nextFocusForwardId = id
                val trimmedName = text.trim()
                val error = if (viewModel.validator.isNullOrEmpty(trimmedName)) {
                    // D-pad down and forward from the field go to Previous while the text is
                    // empty, because observeProfileEditState disables Next for an empty name. The
                    // validator checks the trimmed name, so "  " becomes "" and gets the
                    // missing-name message. The lambda returns true only when no error was set.
                    viewModel.resourcesHelper.formatString(R.string.validation_missing_profile_name)
                } else {
                    ""
                }
                // The trimmed name is only kept once the input is confirmed or loses focus
                val name = if (!fromButton && !fromFocusLost) text else trimmedName
                viewModel.editState = viewModel.editState.copy(name = name, nameError = error)
                viewModel.pushEditState()
                error.isEmpty()
            }
        )

        // Kids profile
        radioGroupKids.setOnCheckedChangeListener(RadioCheckedListener(this))
        // A click posts the kids choice to the view model, while the group's RadioCheckedListener
        // also sees checks made in code by observeProfileEditState.
        val radioYes = view.findViewById<RadioButton>(R.id.radio_yes).apply {
            setOnClickListener { viewModel.onUserEvent(ProfileEditSelection.SelectionKids(true)) }
        }
        // The result of m_2.x over the step title and the button text is joined with
        // joinToString's default ", " separator.
        radioYes.contentDescription = m_2.x(
            arrayOf<CharSequence>(getString(R.string.profile_new_type_title), radioYes.text)
        ).joinToString()
        val radioNo = view.findViewById<RadioButton>(R.id.radio_no).apply {
            setOnClickListener { viewModel.onUserEvent(ProfileEditSelection.SelectionKids(false)) }
        }
        radioNo.contentDescription = m_2.x(
            arrayOf<CharSequence>(getString(R.string.profile_new_type_title), radioNo.text)
        ).joinToString()


        // Colors
        horizontalGridViewColors.adapter = this.colorsAdapter
        // Moving the D-pad across the grid selects a colour right away; no click is needed.
        horizontalGridViewColors.setOnChildSelectedListener { _, _, position, _ ->
            viewModel.selectColor(position)
        }

        return rootView
    }


    override fun onStart() {
        super.onStart()
        // Each view model stream feeds one observe method below, and the returned disposables go
        // to the base fragment's addDisposables.
        addDisposables(viewModel.stateSubject.subscribe(this::observeTvProfilesStepState),
            viewModel.announcements.subscribe(this::observeTvConfirmationMessage),
            viewModel.loadingRelay.subscribe(this::observeDataLoading),
            viewModel.formStateRelay.subscribe(this::observeProfileEditConfigState),
            viewModel.navigationRelay.subscribe(this::observeProfileEditState),
            viewModel.errorRelay.subscribe(this::observeProfileError),
        )
        // These listeners are paired with the removals in onStop, so edits made while the fragment
        // is stopped don't reach the view model.
        nameInputController?.also {
            it.editText.addTextChangedListener(it)
            it.editText.setOnEditorActionListener(it)
            it.editText.onFocusChangeListener = it
        }

        val hostActivity = requireActivity()
        // Move the step layout to the top while the keyboard is visible
        val onKeyboardVisibilityChanged: (Boolean) -> Unit = { hasKeyboard ->
            val layoutParams = layoutStep.layoutParams as FrameLayout.LayoutParams
            val gravity = layoutParams.gravity
            if (hasKeyboard && gravity != Gravity.TOP) {
                // Checking the current gravity first means a repeated report of the same keyboard
                // state starts no new transition.
                layoutParams.gravity = Gravity.TOP
                TransitionManager.beginDelayedTransition(layoutStep)
            } else if (!hasKeyboard && gravity != Gravity.CENTER_VERTICAL) {
                layoutParams.gravity = Gravity.CENTER_VERTICAL
                TransitionManager.beginDelayedTransition(layoutStep)
            }
        }
        // Set on the activity's content view and cleared in onStop, because the callback captures
        // layoutStep from this fragment's view.
        ViewCompat.setOnApplyWindowInsetsListener(
            hostActivity.findViewById<View>(android.R.id.content),
            KeyboardInsetsListener(onKeyboardVisibilityChanged, 5)
        )
    }

    override fun onStop() {
        ViewCompat.setOnApplyWindowInsetsListener(
            requireActivity().findViewById<View>(android.R.id.content),
            null
        )
        nameInputController?.also {
            it.editText.removeTextChangedListener(it)
            it.editText.setOnEditorActionListener(null)
            // Accessibility focus is cleared from the field so it is not left on a view that no
            // longer has listeners.
            it.editText.performAccessibilityAction(
                AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS,
                null
            )
            it.editText.onFocusChangeListener = null
        }
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        val hostActivity = keyboardController.activity
        val focusedView = hostActivity.currentFocus ?: hostActivity.window?.decorView
        if (focusedView != null) {
            val inputMethodManager =
                hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Asks for the keyboard on resume, using the same focused-view fallback as the onFocus
            // callback.
            inputMethodManager.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT)
        }
    }


    private fun observeDataLoading(isLoading: Boolean) {
        // The loading state is not displayed on this screen
    }

    private fun observeProfileEditConfigState(state: ProfileEditConfigState) {
        val colors = state.colors
        this.colors = colors
        // The lists are compared with equals, element by element, so an unchanged list republished
        // by the view model causes no rebind; a changed one is copied in and fully refreshed.
        if (colorsAdapter.colorItems != colors) {
            colorsAdapter.colorItems.clear()
            colorsAdapter.colorItems.addAll(colors)
            colorsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Edit mirrors the form into the views, and Empty leaves the screen by popping the activity's
     * back stack.
     */
    private fun observeProfileEditState(state: ProfileEditState) {
        when (state) {
            is ProfileEditState.Edit -> {
                val name = state.profileName
                // Setting identical text would fire the attached text watcher again and reset the
                // cursor, so it is set only when it differs; setSelection then puts the cursor
                // after the last character.
                if (name != editTextName.text.toString()) {
                    editTextName.setText(name)
                    editTextName.setSelection(editTextName.length())
                }

                profileView.showInitials(name)
                // The state's own colour: its colorIndex is -1 while an avatar stands in for the colour.
                profileView.setCircleBackground(state.color.color)
                val error = state.profileNameError
                // An empty error becomes null, which clears the error text.
                textViewErrorName.text = error.ifEmpty { null }
                buttonNext.isEnabled = name.isNotEmpty()

                horizontalGridViewColors.setSelectedPosition(state.colorIndex)
                val selected = state.colorIndex
                val previous = colorsAdapter.selectedPosition
                // Only the old and new rows are rebound, and their bind fades the selection
                // overlay. For example, going from 2 to 4 rebinds rows 2 and 4.
                if (selected != previous) {
                    colorsAdapter.selectedPosition = selected
                    colorsAdapter.notifyItemChanged(previous)
                    colorsAdapter.notifyItemChanged(selected)
                }

                radioGroupKids.check(
                    if (state.kidsProfile) R.id.radio_yes else R.id.radio_no
                )
            }
            is ProfileEditState.Empty -> activity?.supportFragmentManager?.popBackStack()
        }
    }


    /**
     * Only the Saving case is acted on; it passes the error's message type to displayErrorHelper
     * together with a SubmitEventAction for this fragment.
     */
    private fun observeProfileError(error: ProfileEditError) {
        when (error) {
            is ProfileEditError.Saving -> displayErrorHelper.displayError(
                SubmitEventAction(
                    this
                ), errorMessageType = error.error
            )
        }
    }


    /**
     * The view model's publishState is deferred until the fade ends, so the next state comes only
     * after the confirmation has been shown.
     */
    private fun observeTvConfirmationMessage(text: String) {
        textViewStepConfirmation.text = text
        animateStep(enter = true) {
            this.viewModel.publishState()
        }
    }

    private fun observeTvProfilesStepState(viewState: TvProfilesStepState) {
        with(viewState) {
            // The child is set only when the step differs, so a repeated state does not replay the
            // flipper's fade.
            if (step != viewFlipper.displayedChild) {
                viewFlipper.displayedChild = step
            }

            // Focus the new child
            viewFlipper.descendantFocusability = if (stepAnimator != null) {
                ViewGroup.FOCUS_BLOCK_DESCENDANTS
            } else {
                ViewGroup.FOCUS_AFTER_DESCENDANTS
            }
            viewFlipper.requestFocus()


            textViewStepTitle.text = stepTitle
            textViewStepHint.text = stepHint
            // The hint line collapses when the state gives no hint text.
            textViewStepHint.visibility = if (textViewStepHint.getText()
                    .isEmpty()
            ) View.GONE else View.VISIBLE
            buttonNext.setText(buttonTextNext)
            buttonPrevious.setText(buttonTextPrevious)
        }
    }


    fun animateStep(
        enter: Boolean,
        onEnd: () -> Unit,
    ) {
        // Cancelling a running animator still delivers its onAnimationEnd, so the earlier onEnd
        // callback runs before the new fade starts.
        stepAnimator?.cancel()
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300
            addUpdateListener(StepFadeListener(this@TvProfileEditFragment, enter))
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    // The identity check keeps an older animator that ends late from clearing the
                    // reference to a newer one.
                    if (stepAnimator === animation) {
                        stepAnimator = null
                    }
                    onEnd.invoke()
                }
            })
            start()
        }.also {
            stepAnimator = it
        }
    }


    abstract class SelectableListAdapter(
        context: Context,
        imageLoader: SumoImageLoader,
        val onItemSelected: (position: Int) -> Unit,
    ) : BaseRecyclerAdapter(context, imageLoader) {
        /**
         * Starts as NO_POSITION, so no row shows the selection overlay until the fragment sets a
         * position.
         */
        var selectedPosition: Int = RecyclerView.NO_POSITION

        abstract inner class ItemClickViewHolder(
            itemView: View,
        ) : BaseRecyclerAdapter.BaseViewHolder(itemView), View.OnClickListener {
            init {
                itemView.setOnClickListener(this)
            }

            override fun onClick(v: View) {
                // The click goes through dispatchClick, whose argument is passed on to
                // onItemSelected.
                dispatchClick { onItemSelected(it) }
            }
        }

    }


    class ColorsAdapter(
        context: Context,
        imageLoader: SumoImageLoader,
        onItemSelected: (position: Int) -> Unit,
    ) : SelectableListAdapter(context, imageLoader, onItemSelected) {
        /**
         * Filled and refreshed only by observeProfileEditConfigState; positions in the grid index
         * into this list.
         */
        val colorItems = ArrayList<ProfileColor>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
            return ColorViewHolder(
                inflater.inflate(
                    R.layout.tv_profile_color_item,
                    parent,
                    false
                )
            )
        }


        override fun getItemCount(): Int = colorItems.size

        inner class ColorViewHolder(itemView: View) : ItemClickViewHolder(itemView) {
            val selectionView: View = itemView.findViewById(R.id.view_selection)
            val backgroundView: View = itemView.findViewById(R.id.view_background)

            init {
                // The black oval is created once per holder; bind only changes its alpha to show
                // or hide the selection.
                selectionView.background = GradientDrawable().apply {
                    setColor(0xFF000000.toInt())
                    shape = GradientDrawable.OVAL
                }
            }

            override fun bind(position: Int) {
                val profileColor = colorItems[position]
                itemView.contentDescription = profileColor.name
                // A new oval drawable is built on each bind, so a reused holder always shows the
                // colour of its current item.
                backgroundView.background = GradientDrawable().apply {
                    setColor(profileColor.color)
                    shape = GradientDrawable.OVAL
                }

                val selectionOverlay = selectionView
                // The selected row targets alpha 1 and all others 0; for example, the row that was
                // selected before rebinds with alpha 1 against a target of 0 and fades out.
                val selectedAlpha = if (position == selectedPosition) 1f else 0f
                val currentAlpha = selectionOverlay.alpha
                // Alpha values are compared with a small tolerance; two NaN values count as equal
                val isAtTarget = if (!currentAlpha.isNaN() && !selectedAlpha.isNaN()) {
                    abs(selectedAlpha - currentAlpha) < 1e-5f
                } else {
                    currentAlpha.isNaN() && selectedAlpha.isNaN()
                }
                if (!isAtTarget) {
                    // A running fade is cancelled first, so a new fade starts from the overlay's
                    // current alpha instead of competing with the old one.
                    selectionOverlay.animate().cancel()
                    selectionOverlay.animate().alpha(selectedAlpha).start()
                }
            }
        }
    }


}
