/*
 * Composite form field combining a title label, an edit text, an error label and an optional
 * password eye icon, styled as normal, selected or error. After inflation, onFinishInflate wires
 * the edit text's action, text and touch handling. configure should run next: it sets the lateinit
 * inputType that advanceFocus and handleFocusChange read, and it installs the focus listener. Each
 * text change, focus change or validator notification goes through updateMode, which picks a Mode
 * from beginEditing, hasFocus and the validators. Assigning mode redraws through updateView, which
 * ends by refreshing the eye icon.
 */
package com.synedor.components.textfield

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.TouchDelegate
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.StringRes

import butterknife.ButterKnife

import com.synedor.R
import com.synedor.behavior.validators.TextFieldValidatorBehavior
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.setHidden
import com.synedor.extensions.maxLength
import com.synedor.extensions.showKeyboard
import com.synedor.extensions.smoothScrollOnLayout

open class GardatorTextField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

//region Enum
    enum class InputType {
        text, capWords, email, number, phone, date, password, custom;

        /**
         * Maps each case to Android input type flags. Text and custom share a mapping, as do
         * number and phone, and isSecureText compares against the password value exactly.
         */
        fun getInputTypeFromType(): Int = when (this) {
            text, custom -> android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            email -> android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            capWords -> android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
            number, phone -> android.text.InputType.TYPE_CLASS_NUMBER
            date -> android.text.InputType.TYPE_CLASS_DATETIME or android.text.InputType.TYPE_DATETIME_VARIATION_DATE
            password -> android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
        }
    }

    enum class Mode {
        normal, selected, error
    }
//endregion

//region Overrides
    open var regularTextStyle: Int = R.style.R
        set(value) {
            field = value
            // Every assignment restyles the field, even when the value is unchanged.
            updateView()
        }

    open var nextTextField: View? = null
        set(value) {
            field = value
            // Next when a following field exists and Done otherwise; either action reaches the
            // editor action listener set in onFinishInflate.
            editText.imeOptions = if (value == null) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT
        }

    var mode: Mode = Mode.normal
        set(value) {
            field = value
            // Assigned on each updateMode call, so every keystroke, focus change and validator
            // change triggers a full updateView.
            updateView()
        }
//endregion

//region Overrideables
    open var text: String
        get() = editText.text.toString()
        set(value) {
            editText.setText(value)
            // setText already fires the TextWatcher and onTextEdited; revalidate then reruns the
            // validators so the mode reflects their results.
            revalidate()
        }
//endregion

//region Properties
    private var validators: List<TextFieldValidatorBehavior>? = null
    var scrollView: ScrollView? = null
    /**
     * Becomes true once the text is non-empty and is never reset here, so an untouched empty field
     * stays out of error mode even when invalid.
     */
    protected var beginEditing: Boolean = false
    /**
     * Mirrors the edit text's focus and is written only by handleFocusChange.
     */
    var hasFocus: Boolean = false
        private set

    // Inputs
    private lateinit var inputType: InputType
    /**
     * Null until configure runs; null picks the non-grey icons.
     */
    private var showPasswordButtonStyle: com.synedor.components.textfield.ShowPasswordButtonStyle? = null

    protected var editTextDidChangeCallback: (() -> Unit)? = null
    var becomeFirstResponderCallback: (() -> Unit)? = null
    var resignFirstResponderCallback: (() -> Unit)? = null
    /**
     * When set, its result replaces advanceFocus for editor actions.
     */
    private var editorActionCallback: (() -> Boolean)? = null

// #######################################################################
// #######################################################################
//region Views

    // Labels
    val titleTextView: TextView by lazy {
        findViewById(R.id.Q)
    }
    val errorTextView: TextView by lazy {
        findViewById(R.id.O)
    }

    // TextField
    val editText: EditText by lazy {
        findViewById(R.id.M)
    }
//endregion

// #######################################################################
// #######################################################################
//region Private Functions

    private fun updateMode() {
        // Error outranks selected, which outranks normal. A focused field that has been typed into
        // and fails a validator shows error, and the same field with all validators passing shows
        // selected.
        mode = when {
            beginEditing && !allValidatorsValid() -> Mode.error
            hasFocus -> Mode.selected
            else -> Mode.normal
        }

        // On API 26 and 27, long clicks are blocked while the field is not focused
        if (listOf(26, 27).contains(Build.VERSION.SDK_INT)) {
            if(hasFocus) {
                editText.setOnLongClickListener(null)
            }else{
                editText.setOnLongClickListener { true }
            }
        }
    }

    private fun updatePasswordIcon() {
        // The grey style uses one icon pair and any other style, or null, uses the other; error
        // mode below overrides both.
        val eyeDefaultIcon = if (showPasswordButtonStyle == ShowPasswordButtonStyle.grey) {
            R.drawable.z4
        } else {
            R.drawable.B4
        }
        val eyeStrikeThroughDefaultIcon = if (showPasswordButtonStyle == ShowPasswordButtonStyle.grey){
            R.drawable.H3
        } else {
            R.drawable.J3
        }
        val eyeErrorIcon = R.drawable.A4
        val eyeStrikeThroughErrorIcon = R.drawable.I3

        var eyeIcon: Int = eyeDefaultIcon
        var eyeStrikeThroughIcon = eyeStrikeThroughDefaultIcon

        if (mode == Mode.error){
            eyeIcon = eyeErrorIcon
            eyeStrikeThroughIcon = eyeStrikeThroughErrorIcon
        }

        // Set to view
        getPasswordShownImageView()?.setImageResource(
            if (!editText.isSecureText()) {
                // A visible password shows the struck-through eye, and a hidden one shows the
                // plain eye.
                eyeStrikeThroughIcon
            } else {
                eyeIcon
            }
        )
    }

    /**
     * Nullable because the layout may lack this view; callers use safe calls.
     */
    private fun getPasswordShownImageView(): ImageView? = findViewById(R.id.S)

//endregion

// #######################################################################
// #######################################################################
//region Functions

    // Set the password visibility
    fun togglePasswordVisibility() {
        // Toggle password
        with(editText) { setPasswordVisible(isSecureText()) }
        // The toggle passes the current secure state, so a hidden password becomes visible and
        // vice versa; the icon is then redrawn for the new type.
        updatePasswordIcon()
    }

    // Update view
    @CallSuper
    open fun updateView(animated: Boolean = true) {
        val mode = mode
        when (mode) {
            // Normal: the underline is tinted with the text color at alpha 153 (255 × 0.6,
            // truncated).
            Mode.normal -> {
                errorTextView.setHidden(true)
                editText.applyTextAppearance(regularTextStyle)
                editText.setAlpha(1.0f)
                titleTextView.setAlpha(1f)
                titleTextView.setTextColor(editText.currentTextColor)
                editText.background?.setTint(editText.currentTextColor)
                editText.background?.alpha = (255 * 0.6).toInt()
            }
            // Selected: the underline is drawn at full alpha in the accent color.
            Mode.selected -> {
                errorTextView.setHidden(true)
                editText.applyTextAppearance(regularTextStyle)
                editText.setAlpha(1.0f)
                titleTextView.setAlpha(1f)
                titleTextView.setTextColor(editText.currentTextColor)
                editText.background?.setTint(com.synedor.utils.Context.getColorCompat(R.color.t))
                editText.background?.alpha = 255
            }
            // Error: unhides the error label even if configure hid it, colors the title and
            // underline, and scrolls the scroll view, if any, to the label.
            Mode.error -> {
                errorTextView.setHidden(false)
                editText.applyTextAppearance(regularTextStyle)
                editText.setAlpha(1.0f)
                titleTextView.setAlpha((1f))
                val errorColor = com.synedor.utils.Context.getColorCompat(R.color.a)
                titleTextView.setTextColor(errorColor)
                scrollView?.smoothScrollOnLayout(errorTextView)
                editText.background?.setTint(errorColor)
                editText.background?.alpha = 255
            }
        }
        // Runs last because the eye icon depends on the mode just applied.
        updatePasswordIcon()
    }

    // Revalidate and rerun the mode check
    fun revalidate() {
        // Validators run first so updateMode reads their fresh valid flags.
        validators?.forEach { it.validate() }
        updateMode()
    }

    override fun clearFocus() {
        // Clearing the edit text first makes its focus listener run handleFocusChange(false).
        editText.clearFocus()
        super.clearFocus()
    }

    // Text did change
    fun onTextEdited() {
        // Sticky: once true, it stays true even if the text is later emptied.
        beginEditing = beginEditing || text.isNotEmpty()
        updateMode()
        // Called after the mode update, so the callback sees the new state.
        editTextDidChangeCallback?.invoke()
    }

    /**
     * Sets up the field and is meant to be called once after inflation. It routes focus handling
     * and unclaimed validator notifications to this view, resets to normal, then recomputes the
     * mode before a final redraw.
     */
    open fun configure(
        inputType: InputType,
        @StringRes labelText: Int? = null,
        @StringRes placeHolder: Int? = null,
        @StringRes errorMessage: Int? = null,
        scrollView: ScrollView? = null,
        minLines: Int = 1,
        maxLines: Int? = null,
        showPasswordButtonStyle: com.synedor.components.textfield.ShowPasswordButtonStyle = com.synedor.components.textfield.ShowPasswordButtonStyle.grey,
        validators: List<TextFieldValidatorBehavior>? = null,
        editTextDidChangeCallback: (() -> Unit)? = null,
        editorActionCallback: (() -> Boolean)? = null
    ) {
        this.showPasswordButtonStyle = showPasswordButtonStyle
        this.inputType = inputType

        titleTextView.text = labelText?.let { com.synedor.utils.Context.getString2(it) }
        editText.hint = placeHolder?.let { com.synedor.utils.Context.getString2(it) }
        // Replaces the whole input type, so the multi-line flag below must be ORed in afterwards.
        editText.setInputType(inputType)

        // The eye icon is shown only for password fields.
        getPasswordShownImageView()?.setHidden(inputType != InputType.password)
        getPasswordShownImageView()?.setOnClickListener {
            togglePasswordVisibility()
        }

        editText.minLines = minLines
        if (maxLines != null) editText.maxLines = maxLines
        editText.ellipsize = TextUtils.TruncateAt.END

        if (minLines > 1) { // multi-line text
            // Example: minLines 3 with text gives class text with cap sentences plus multi-line,
            // and the gravity moves the text to the top start corner.
            editText.inputType = editText.inputType or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
            editText.gravity = Gravity.TOP or Gravity.START
        }

        editText.setOnFocusChangeListener { v, hasFucus -> handleFocusChange(v, hasFucus) }

        // With no message the label starts hidden, but error mode later unhides it with whatever
        // text it holds.
        if (errorMessage != null) {
            errorTextView.setText(com.synedor.utils.Context.getString2(errorMessage))
        } else {
            errorTextView.setHidden(true)
        }

        this.scrollView = scrollView
        this.validators = validators

        validators?.forEach {
            // Only validators without a listener get updateMode, so a listener set elsewhere is
            // kept.
            if (it.onValidationChanged == null) {
                it.onValidationChanged = ::updateMode
            }
        }

        this.editTextDidChangeCallback = editTextDidChangeCallback
        this.editorActionCallback = editorActionCallback

        // Resetting the mode redraws once; revalidate then derives the real mode, and
        // updateView(false) applies it again.
        mode = Mode.normal

        revalidate()
        updateView(false)
    }

    // ###########################
    // ###########################
    // region View lifecycle

    override fun onFinishInflate() {
        super.onFinishInflate()
        ButterKnife.bind(this)

        // Tapping the label focuses the edit text.
        titleTextView.setOnClickListener { editText.requestFocus() }

        // The callback's result wins when a callback is set; otherwise advanceFocus decides.
        editText.setOnEditorActionListener { v, actionId, event ->
            return@setOnEditorActionListener editorActionCallback?.invoke() ?: advanceFocus()
        }

        // Edit did change
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Runs for user typing and for programmatic setText alike.
                onTextEdited()
            }
        })

        // Extend the touch area of the edit text upwards
        post {
            // Posted so it runs after layout, when the hit rect is known. The rect is grown 20
            // pixels upward and handed to this layout as a touch delegate, so taps just above the
            // edit text reach it.
            val extraPadding = 20
            val r = Rect()
            val parentGardatorTextFieldView: View = editText
            parentGardatorTextFieldView.getHitRect(r)
            r.top -= extraPadding
            setTouchDelegate(TouchDelegate(r, parentGardatorTextFieldView))
        }
    }

    // Handle focus change of the edit text
    @CallSuper
    open fun handleFocusChange(view: View, hasFocus: Boolean) {
        this.hasFocus = hasFocus
        // Validators hear the focus change before the mode is recomputed.
        validators?.forEach {
            it.onFocusChanged(hasFocus)
        }
        updateMode()

        if (hasFocus) {
            // Custom fields leave the keyboard alone; this read of inputType needs configure to
            // have run.
            if (inputType != InputType.custom) {
                view.showKeyboard()
            }
        }

        if (hasFocus) {
            becomeFirstResponderCallback?.invoke()
        } else {
            resignFirstResponderCallback?.invoke()
        }
    }
//endregion
// #######################################################################
// #######################################################################
//region Methods & Overrides

    fun allValidatorsValid(): Boolean {
        // A null or empty validator list counts as valid.
        return if (validators != null) {
            return validators!!.all { it.valid }
        } else {
            true
        }
    }

    // Functions that can be overridden
    // ##################################
    // ##################################
    // region OverridableFunctions

    // Advance focus to the next field or hide keyboard
    @CallSuper
    open fun advanceFocus(): Boolean {
        // Focus moves on only from a valid field, returning true. An invalid or last field drops
        // focus and hides the keyboard, returning true.
        return if (nextTextField != null && allValidatorsValid()) {
            nextTextField?.requestFocus()
            true
        } else {
            // Clearing focus runs handleFocusChange(false), which calls the resign callback.
            editText.clearFocus()
            updateView()
            if (inputType != InputType.custom) {
                hideKeyboard()
            }
            true
        }
    }
    // endregion
//endregion
// #######################################################################
// #######################################################################
//region Accessors

    var maxLength: Int?
        get() = editText.maxLength
        set(value) { editText.maxLength = value }

    /**
     * Setting the text does not change the label's visibility; the mode controls that.
     */
    var errorText : String
        get() = errorTextView.text.toString()
        set(value) {
            errorTextView.setText(value)
        }
//endregion


}
