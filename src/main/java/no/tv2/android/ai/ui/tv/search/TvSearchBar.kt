/*
 * A TV search bar that joins a text editor, a voice orb, a filter chip and a badge. Edits in the
 * editor are collected on a Handler and passed to setSearchQueryInternal, which tells
 * SearchBarListener about the new query. Submits come from editor actions, filter changes and
 * speech results. Voice search runs from startVoiceSearch until stopRecognition, and isRecognizing
 * keeps the recognizer's text out of the query flow. Child views are bound in onFinishInflate and
 * the SoundPool in onAttachedToWindow, so setters that touch views or sounds must not run before
 * those steps.
 */
package no.tv2.android.ai.ui.tv.search

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.os.Handler
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.SearchEditText
import androidx.leanback.widget.SpeechOrbView
import no.amedia.direktesport.R
import no.tv2.android.domain.entities.SearchFilter
import no.tv2.android.ui.tv.customview.TvSelectableLinearLayout

class TvSearchBar : RelativeLayout {

    lateinit var searchBarContainer: TvSelectableLinearLayout
    lateinit var searchTextEditor: SearchEditText
    lateinit var activeFilterText: TextView
    lateinit var imageViewFly: ImageView
    lateinit var speechOrbView: SpeechOrbView

    /**
     * The setter writes to the lateinit badgeView, so it must not run before onFinishInflate has
     * bound the views; a drawable stored earlier is applied there.
     */
    var badgeDrawable: Drawable? = null
        set(value) {
            field = value
            badgeView.setImageDrawable(value)
            if (value != null) {
                badgeView.visibility = View.VISIBLE
            } else {
                badgeView.visibility = View.GONE
            }
        }

    private var searchBarBackground: Drawable? = null
    /**
     * Only resetHint assigns this, and it always copies title.
     */
    var hint: CharSequence? = null
        private set
    /**
     * The setter calls resetHint, which reads the lateinit editor, so title can only be set after
     * onFinishInflate.
     */
    var title: String? = null
        set(value) {
            field = value
            resetHint()
        }
    /**
     * True from startVoiceSearch until stopRecognition. While it is set, editor text changes are
     * not forwarded as queries, and an orb click stops recognition instead of starting it.
     */
    internal var isRecognizing = false
    /**
     * Tracks whether startListening was called without a matching cancel, so cancel is only issued
     * once per session.
     */
    private var isListening = false
    /**
     * Set by the IME GO action so that the orb's next focus gain starts voice search exactly once.
     */
    private var orbFocusRequested = false
    var searchBarListener: SearchBarListener? = null
    private var permissionListener: PermissionListener? = null

    /**
     * Defers query updates, submits, orb focus requests and sound playback to a later message-loop
     * pass of the thread that built this view.
     */
    internal val handler = Handler()
    /**
     * The last query reported to the listener. onResults assigns it directly, which skips
     * onQueryChanged.
     */
    internal var searchQuery = ""

    private var speechRecognizer: SpeechRecognizer? = null
    lateinit var soundPool: SoundPool
    private var searchFilter: SearchFilter? = null

    private val inputMethodManager: InputMethodManager
    private lateinit var badgeView: ImageView
    // Loaded sound ids keyed by their raw resource id
    @JvmField val soundIds = SparseIntArray()

    /**
     * These colors and alphas are read once in the constructor and chosen by applyFocusState:
     * speech-mode values while focused, text-mode values otherwise.
     */
    private val speechTextColor: Int
    private val textColor: Int
    private val speechBackgroundAlpha: Int
    private val textBackgroundAlpha: Int
    private val speechHintColor: Int
    private val hintColor: Int

    interface SearchBarListener {
        fun onFilterChanged(searchFilter: SearchFilter)
        fun onQueryChanged(s: String)
        fun onTextEntered(s: String)
        fun onSearchSubmitted(s: String, fromKeyboard: Boolean)
        fun onSearchCancelled()
    }

    interface PermissionListener {
        fun requestAudioPermission()
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflates the children into this view and gives it a fixed bar height aligned to the parent
     * top. Child views are only looked up later in onFinishInflate.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.tv_search_bar, this, true)
        val height = resources.getDimensionPixelSize(R.dimen.lb_search_bar_height)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
        layoutParams.addRule(ALIGN_PARENT_TOP)
        setLayoutParams(layoutParams)
        setBackgroundColor(Color.TRANSPARENT)
        clipChildren = false
        this.searchQuery = ""

        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager = inputManager

        speechTextColor = ContextCompat.getColor(context, R.color.lb_search_bar_text_speech_mode)
        textColor = ContextCompat.getColor(context, R.color.lb_search_bar_text)
        speechBackgroundAlpha = resources.getInteger(R.integer.lb_search_bar_speech_mode_background_alpha)
        textBackgroundAlpha = resources.getInteger(R.integer.lb_search_bar_text_mode_background_alpha)
        speechHintColor = ContextCompat.getColor(context, R.color.lb_search_bar_hint_speech_mode)
        hintColor = ContextCompat.getColor(context, R.color.lb_search_bar_hint)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        searchBarBackground = findViewById<RelativeLayout>(R.id.lb_search_bar_items).background
        searchBarContainer = findViewById(R.id.searchbar_container)
        searchTextEditor = findViewById(R.id.lb_search_text_editor)
        imageViewFly = findViewById(R.id.image_fly)
        // A filter chip click reports the current filter again through onFilterChanged. Nothing is
        // reported while no filter is set.
        activeFilterText = findViewById<TextView>(R.id.active_filter_text).apply {
            setOnClickListener {
                searchFilter?.let { filter -> searchBarListener?.onFilterChanged(filter) }
            }
        }
        badgeView = findViewById(R.id.lb_search_bar_badge)
        if (badgeDrawable != null) {
            badgeView.setImageDrawable(badgeDrawable)
        }

        speechOrbView = findViewById<View>(R.id.lb_search_bar_speech_orb) as SpeechOrbView
        speechOrbView.setOnOrbClickedListener {
            if (isRecognizing) {
                stopRecognition()
            } else {
                startVoiceSearch()
            }
        }
        speechOrbView.contentDescription = context.getString(R.string.search_by_voice)
        // Gaining focus hides the keyboard and starts voice search only when the GO action asked
        // for it. Losing focus ends any running recognition. Both cases recolor the bar.
        speechOrbView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                hideKeyboard()
                if (orbFocusRequested) {
                    startVoiceSearch()
                    orbFocusRequested = false
                }
            } else {
                stopRecognition()
            }
            applyFocusState(hasFocus)
        }

        applyFocusState(hasFocus())
        resetHint()

        setupSearchEditText()

        // Copies this bar's left target to each child, so moving left from the editor, the chip or
        // the orb all lead to the same view.
        searchTextEditor.nextFocusLeftId = nextFocusLeftId
        activeFilterText.nextFocusLeftId = nextFocusLeftId
        speechOrbView.nextFocusLeftId = nextFocusLeftId
    }

    private fun setupSearchEditText() {
        searchTextEditor.setOnFocusChangeListener { _, hasFocus -> applyFocusState(hasFocus) }
        // Reads the editor text when it runs, not when the edit happened. Removing the pending run
        // before posting merges several edits made in one loop pass into a single onQueryChanged
        // call with the final text.
        val updateQuery = Runnable { setSearchQueryInternal(searchTextEditor.text.toString()) }
        searchTextEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Text set by the speech recognizer is not a user edit
                if (isRecognizing) {
                    return
                }
                handler.removeCallbacks(updateQuery)
                handler.post(updateQuery)
            }
        })
        searchTextEditor.setOnKeyboardDismissListener {
            searchBarListener?.onTextEntered(searchQuery)
        }
        searchTextEditor.privateImeOptions = "escapeNorth,voiceDismiss"
        setupSearchEditTextEditorActionListener()
    }

    /**
     * SEARCH or NULL submits the query as a keyboard submit, NONE reports it through
     * onTextEntered, and GO moves focus to the orb and flags it to start listening. Those cases
     * need a listener except GO. Any other action returns false and is left to the editor.
     */
    private fun setupSearchEditTextEditorActionListener() {
        searchTextEditor.setOnEditorActionListener { _, actionId, _ ->
            when {
                (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) &&
                    searchBarListener != null -> {
                    hideKeyboard()
                    handler.post { submitQuery(true) }
                    true
                }
                actionId == EditorInfo.IME_ACTION_NONE && searchBarListener != null -> {
                    hideKeyboard()
                    handler.post { searchBarListener!!.onTextEntered(searchQuery) }
                    true
                }
                actionId == EditorInfo.IME_ACTION_GO -> {
                    hideKeyboard()
                    handler.post {
                        orbFocusRequested = true
                        speechOrbView.requestFocus()
                    }
                    true
                }
                else -> false
            }
        }
    }

    private fun resetHint() {
        this.hint = this.title
        if (searchTextEditor != null) {
            searchTextEditor!!.hint = this.hint
        }
    }

    fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(searchTextEditor.windowToken, 0)
    }

    /**
     * The focus listeners of the editor and the orb both call this, and onFinishInflate calls it
     * once. With focus, the background takes the speech alpha and typed text turns to the hint
     * color while the orb is focused, so the orb stands out. Without focus, the text-mode alpha
     * and colors return. Alpha is set on the drawable read from the items container in
     * onFinishInflate.
     */
    fun applyFocusState(hasFocus: Boolean) {
        val bgAlpha: Int
        if (hasFocus) {
            bgAlpha = this.speechBackgroundAlpha
            this.searchBarBackground?.alpha = bgAlpha

            if (this.speechOrbView.isFocused) {
                searchTextEditor.setTextColor(speechHintColor)
                searchTextEditor.setHintTextColor(speechHintColor)
            } else {
                searchTextEditor.setTextColor(speechTextColor)
                searchTextEditor.setHintTextColor(speechHintColor)
            }
        } else {
            bgAlpha = this.textBackgroundAlpha
            this.searchBarBackground?.alpha = bgAlpha

            searchTextEditor.setTextColor(textColor)
            searchTextEditor.setHintTextColor(hintColor)
        }
        resetHint()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new pool with room for two streams is made on every attach and released on detach.
        // soundIds maps each raw resource id to the id returned by load, and those entries are
        // replaced on each attach.
        soundPool = SoundPool(2, AudioManager.STREAM_SYSTEM, 0)
        val context = context
        val resIds = intArrayOf(R.raw.lb_voice_failure, R.raw.lb_voice_open, R.raw.lb_voice_no_input, R.raw.lb_voice_success)
        resIds.forEach { id ->
            val soundId = soundPool.load(context, id, 1)
            this.soundIds.put(id, soundId)
        }
    }

    override fun onDetachedFromWindow() {
        // Recognition stops before the pool is released, so no later playback is posted for this
        // session; only playbacks already posted still run.
        stopRecognition()
        soundPool.release()
        super.onDetachedFromWindow()
    }

    /**
     * Does not call super. The down target goes to the orb and the editor instead of this bar.
     */
    override fun setNextFocusDownId(viewId: Int) {
        speechOrbView.nextFocusDownId = viewId
        searchTextEditor.nextFocusDownId = viewId
    }

    fun setPermissionListener(listener: PermissionListener) {
        permissionListener = listener
    }

    /**
     * The default for notify compares the argument with the old filter before it is replaced, so
     * passing the same filter again sends nothing. Focus goes to the chip when a filter is set and
     * the editor is not focused, and to the editor otherwise. On notify, onSearchSubmitted gets
     * the current query with fromKeyboard false, and unlike submitQuery it does this even when the
     * query is empty.
     */
    fun setSearchFilter(searchFilter: SearchFilter?, notify: Boolean = (searchFilter != this.searchFilter)) {
        this.searchFilter = searchFilter
        activeFilterText.text = searchFilter?.name

        activeFilterText.visibility = if (searchFilter != null) View.VISIBLE else View.GONE

        if (searchFilter != null && !searchTextEditor.hasFocus()) {
            activeFilterText.requestFocus()
        } else {
            searchTextEditor.requestFocus()
        }

        val horizontalPadding = when(searchFilter != null) {
            true -> context.resources.getDimensionPixelSize(R.dimen.tv_search_box_filter_padding)
            false -> context.resources.getDimensionPixelSize(R.dimen.tv_search_box_normal_padding)
        }
        searchTextEditor.setPadding(horizontalPadding, searchTextEditor.paddingTop, searchTextEditor.paddingRight, searchTextEditor.paddingBottom)
        if (notify) { searchBarListener?.onSearchSubmitted(searchQuery, false) }
    }

    /**
     * With filter false, the listener is detached around the update. The editor's watcher posts
     * updateQuery, which runs after the listener is back, but by then searchQuery already equals
     * the new text and setSearchQueryInternal returns early. So setSearchQuery("news", false)
     * sends no onQueryChanged.
     */
    fun setSearchQuery(query: String, filter: Boolean = true) {
        stopRecognition()
        val listener = this.searchBarListener
        if (!filter) {
            this.searchBarListener = null
        }
        if (searchTextEditor.text.toString() != query) {
            searchTextEditor.setText(query)
            searchTextEditor.setSelection(query.length)
        }
        setSearchQueryInternal(query)
        if (!filter) {
            this.searchBarListener = listener
        }
    }

    internal fun setSearchQueryInternal(query: String) {
        // Duplicate queries are dropped, so repeated posts with unchanged text notify nobody.
        if (TextUtils.equals(this.searchQuery, query)) {
            return
        }
        this.searchQuery = query
        searchBarListener?.onQueryChanged(this.searchQuery)
    }

    /**
     * Detaches and cancels the old recognizer before storing the new one, so callbacks from the
     * old one no longer reach this bar.
     */
    fun setSpeechRecognizer(speechRecognizer: SpeechRecognizer?) {
        stopRecognition()
        if (this.speechRecognizer != null) {
            this.speechRecognizer!!.setRecognitionListener(null)
            if (isListening) {
                this.speechRecognizer!!.cancel()
                isListening = false
            }
        }
        this.speechRecognizer = speechRecognizer
    }

    fun startVoiceSearch() {
        // Does nothing while a session is running or when no recognizer is set. Without
        // RECORD_AUDIO, the permission listener is asked and the call returns. With no permission
        // listener set, it throws instead.
        if (isRecognizing || speechRecognizer == null) return
        if (!hasFocus()) {
            this.requestFocus()
        }

        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (permissionListener == null) {
                throw IllegalStateException("android.permission.RECORD_AUDIO required for search")
            }
            permissionListener!!.requestAudioPermission()
            return
        }

        // The flag is set before the editor is cleared, so the watcher ignores the clearing and
        // searchQuery keeps its value for stopRecognition to restore.
        isRecognizing = true
        searchTextEditor.setText("")

        val speechIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        speechIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        speechRecognizer!!.setRecognitionListener(object : RecognitionListener {
            // The first entry is shown as the recognized text. A second entry, when present, is
            // passed as the prefix; otherwise null is passed.
            override fun onPartialResults(partialResults: Bundle) {
                val results = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (results != null && results.size != 0) {
                    val query = results[0]
                    val recognizedPrefix = if (results.size > 1) results[1] else null
                    searchTextEditor.updateRecognizedText(query, recognizedPrefix)
                }
            }

            // The first match becomes the query and is submitted as if from the keyboard. The
            // setText is ignored by the watcher because isRecognizing is still true. With no
            // matches nothing is submitted, but recognition still stops and the success sound
            // still plays.
            override fun onResults(results: Bundle) {
                val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                if (matches != null && matches.isNotEmpty()) {
                    this@TvSearchBar.searchQuery = matches[0]
                    searchTextEditor.setText(this@TvSearchBar.searchQuery)
                    submitQuery(true)
                }
                stopRecognition()
                handler.post { soundPool.play(soundIds.get(R.raw.lb_voice_success), 1.0f, 1.0f, 1, 0, 1.0f) }
            }

            override fun onError(error: Int) {
                // Codes 1 to 9 get a log label, and any other code is not logged. Every error ends
                // recognition and plays the failure sound.
                val errorString = when (error) {
                    1 -> "network timeout"
                    2 -> "network error"
                    3 -> "audio error"
                    4 -> "server error"
                    5 -> "client error"
                    6 -> "speech timeout"
                    7 -> "no match"
                    8 -> "busy"
                    9 -> "insufficient permissions"
                    else -> null
                }
                if (errorString != null) {
                    Log.w("SearchBar", "recognizer $errorString")
                }
                this@TvSearchBar.stopRecognition()
                handler.post { soundPool.play(soundIds.get(R.raw.lb_voice_failure), 1.0f, 1.0f, 1, 0, 1.0f) }
            }

            override fun onReadyForSpeech(bundle: Bundle?) {
                this@TvSearchBar.speechOrbView.showListening()
                handler.post { soundPool.play(soundIds.get(R.raw.lb_voice_open), 1.0f, 1.0f, 1, 0, 1.0f) }
            }

            override fun onRmsChanged(rmsdB: Float) {
                // Negative levels clamp to zero. Others are scaled by ten and truncated, so 2.57
                // becomes 25.
                this@TvSearchBar.speechOrbView.setSoundLevel(if (rmsdB < 0.0f) 0 else (10 * rmsdB).toInt())
            }

            override fun onBufferReceived(bytes: ByteArray) {}
            override fun onEndOfSpeech() {}
            override fun onEvent(i: Int, bundle: Bundle) {}
            override fun onBeginningOfSpeech() {}
        })
        isListening = true
        speechRecognizer!!.startListening(speechIntent)
    }

    /**
     * Does nothing unless a session is running. The editor text is restored from searchQuery while
     * isRecognizing is still true, so the watcher ignores it. When the recognizer has since been
     * set to null, the orb and recognizer cleanup is skipped.
     */
    fun stopRecognition() {
        if (!isRecognizing) {
            return
        }

        searchTextEditor.setText(this.searchQuery)
        searchTextEditor.hint = this.hint
        isRecognizing = false

        if (speechRecognizer == null) {
            return
        }

        speechOrbView.showNotListening()

        if (isListening) {
            speechRecognizer!!.cancel()
            isListening = false
        }

        speechRecognizer!!.setRecognitionListener(null)
    }

    /**
     * An empty query is never submitted. The default fromKeyboard is false, but every call shown
     * here passes true.
     */
    internal fun submitQuery(fromKeyboard: Boolean = false) {
        if (!TextUtils.isEmpty(this.searchQuery)) {
            searchBarListener?.onSearchSubmitted(this.searchQuery, fromKeyboard)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
