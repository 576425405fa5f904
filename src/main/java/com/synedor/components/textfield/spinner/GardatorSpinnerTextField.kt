/*
 * Turns a text field into a single-choice picker: focusing or tapping it opens a bottom sheet
 * holding a wheel picker instead of the soft keyboard. Each in-range wheel selection becomes the
 * field's text and is passed to the listener given to setupPicker. The dialog and wheel are built
 * lazily from the activity passed to setupPicker, so setupPicker must run before anything reads
 * them, or they stay null for the view's lifetime. Gaining focus shows the sheet and losing focus
 * or dismissing hides it, while the scroll view's bottom padding may be raised while it is open
 * and is restored on close.
 */
package com.synedor.components.textfield.spinner

import com.synedor.behavior.validators.TextFieldValidatorBehavior
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.aigestudio.wheelpicker.WheelPicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gardator.foundation.extension.indexOfOrNull
import com.synedor.R
import com.synedor.components.textfield.GardatorTextField
import com.synedor.components.textfield.ShowPasswordButtonStyle
import com.synedor.extensions.getHeightPixels
import com.synedor.extensions.scrollAfterLayoutBy
import com.synedor.extensions.setHidden
import com.synedor.extensions.toPixels

class GardatorSpinnerTextField
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
  GardatorTextField(context, attrs, defStyleAttr), WheelPicker.OnWheelChangeListener {
  private var activity: Activity? = null
  private var accessoryToolbarTitle: String? = null
  private var selectedOptionChangedListener: ((String?) -> Unit)? = null
  // Setting a value moves the wheel to that option's index; when indexOfOrNull returns null the
  // wheel stays where it is, and null moves it to position 0. In every case the text is replaced
  // (null clears it) and the listener is called, even if the value did not change.
  var selectedOption: String? = null
    set(newValue) {
      field = newValue

      if (newValue != null) {
        val index = options.indexOfOrNull(newValue)

        if (index != null) {
          pickerView?.setSelectedItemPosition(index)
        }
      } else {
        pickerView?.setSelectedItemPosition(0)
      }

      text = newValue ?: ""
      selectedOptionChangedListener?.invoke(newValue)
    }

  private var pickerVisibleItemsCount = 5
  private var options: List<String> = listOf("")
  // Starts false so the first dismissPicker call acts; showPicker resets it. It stops the dismiss
  // listener, the focus loss from clearFocus and advanceFocus from repeating the padding restore
  // and dismiss.
  private var dismissed = false
  // True only while showPicker has added extraScrollPadding, so dismissPicker subtracts exactly
  // what was added.
  private var adjustedForKeyboard = false
  private val extraScrollPadding = 245

  override var nextTextField: View?
    get() = super.nextTextField
    set(newValue) {
      super.nextTextField = newValue
      // Keeps the dialog's i0 text in step with whether a next field exists: string k when there
      // is none, H otherwise.
      dialog?.findViewById<TextView>(R.id.i0)?.setText(if (newValue == null)
          R.string.k
        else R.string.H)
    }

  // Evaluated once; if activity is still null at first access the result is null for good. Tapping
  // i0 advances focus, which also dismisses the sheet.
  private val dialogLazy =
    lazy {
      activity?.let { activity ->
        BottomSheetDialog(activity).apply {
          setContentView(R.layout.m)

          findViewById<TextView>(R.id.i0)?.setOnClickListener { advanceFocus() }

          // Every dismissal, including one the dialog starts itself, runs dismissPicker and then
          // drops focus and refreshes the field.
          setOnDismissListener {
            dismissPicker()
            editText.clearFocus()
            updateView()
          }
        }
      }
    }

  // Reads dialog, so it is null whenever dialog is; the visible item count used is whatever was
  // set before first access.
  private val pickerViewLazy =
    lazy {
      dialog?.findViewById<WheelPicker>(R.id.c0)?.apply {
        typeface = ResourcesCompat.getFont(context, R.font.b)
        setVisibleItemCount(pickerVisibleItemsCount)
        setOnWheelChangeListener(this@GardatorSpinnerTextField)
      }
    }

  private val dialog: BottomSheetDialog? by dialogLazy

  private val pickerView: WheelPicker? by pickerViewLazy

  private fun dismissPicker() {
    if (!dismissed) {
      dismissed = true

      if (adjustedForKeyboard) {
        adjustedForKeyboard = false

        scrollView?.setPadding(
          scrollView?.paddingStart ?: 0,
          scrollView?.paddingTop ?: 0,
          scrollView?.paddingEnd ?: 0,
          (scrollView?.paddingBottom ?: 0) - extraScrollPadding.toPixels(resources))
      }

      dialog?.dismiss()
    }
  }

  private fun showPicker() {
    // Returning early keeps the padding from being added twice when a click and a focus change
    // both call this.
    if (dialog?.isShowing == true) return
    dialog?.show()
    dismissed = false

    val activityHeight = activity?.windowManager?.getHeightPixels() ?: 0
    val location = IntArray(2)
    getLocationInWindow(location)
    // Distance from the field's bottom edge to the window height. Example: height 2000, field top
    // 1700, field height 150 gives 150; if toPixels yields 490, padding grows by 490 and the view
    // scrolls by 340.
    val spaceBelow = activityHeight - (location[1] + height)

    // Make room below the field so the bottom sheet does not cover it
    if (extraScrollPadding.toPixels(resources) > spaceBelow) {
      adjustedForKeyboard = true

      scrollView?.setPadding(
        scrollView?.paddingStart ?: 0,
        scrollView?.paddingTop ?: 0,
        scrollView?.paddingEnd ?: 0,
        (scrollView?.paddingBottom ?: 0) + extraScrollPadding.toPixels(resources))

      scrollView?.scrollAfterLayoutBy(
        y = (extraScrollPadding.toPixels(resources)) - spaceBelow, animated = true)
    }
  }

  // Reading dialog here creates it, which is why setupPicker assigns activity first.
  private fun setAccessoryToolbarTitle(newValue: String?) {
    accessoryToolbarTitle = newValue
    dialog?.findViewById<View>(R.id.j0)?.setHidden(false)
  }

  // Fixes the field to one line with the custom input type and grey password-button style.
  fun setupCustomInput(
    labelText: Int,
    placeHolder: Int? = null,
    errorMessage: Int? = null,
    scrollView: ScrollView? = null,
    validators: List<TextFieldValidatorBehavior>? = null,
    editTextDidChangeCallback: (() -> Unit)? = null,
    editorActionCallback: (() -> Boolean)? = null)
  {
    configure(
      inputType = InputType.custom,
      labelText = labelText,
      placeHolder = placeHolder,
      errorMessage = errorMessage,
      scrollView = scrollView,
      minLines = 1,
      maxLines = 1,
      showPasswordButtonStyle = ShowPasswordButtonStyle.grey,
      validators = validators,
      editTextDidChangeCallback = editTextDidChangeCallback,
      editorActionCallback = editorActionCallback)
  }

  fun setupPicker(
    activity: Activity?,
    accessoryToolbarTitle: String? = null,
    options: List<String>,
    pickerVisibleItemsCount: Int = 5,
    selectedOptionChangedListener: ((String?) -> Unit)? = null)
  {
    this.activity = activity
    this.options = options
    this.pickerVisibleItemsCount = pickerVisibleItemsCount

    setAccessoryToolbarTitle(accessoryToolbarTitle)
    this.selectedOptionChangedListener = selectedOptionChangedListener

    // If no dialog could be built, options are still kept for onWheelSelected and the
    // selectedOption setter.
    pickerView?.data = options
  }

  override fun onWheelScrollStateChanged(state: Int) {}

  override fun onWheelScrolled(offset: Int) {}

  override fun onWheelSelected(position: Int) {
    // Ignores positions outside options, for instance when the wheel's data and options differ.
    if ((position >= 0) && (position < options.size)) {
      selectedOption = options[position]
    }
  }

  override fun configure(
    inputType: InputType,
    labelText: Int?,
    placeHolder: Int?,
    errorMessage: Int?,
    scrollView: ScrollView?,
    minLines: Int,
    maxLines: Int?,
    showPasswordButtonStyle: ShowPasswordButtonStyle,
    validators: List<TextFieldValidatorBehavior>?,
    editTextDidChangeCallback: (() -> Unit)?,
    editorActionCallback: (() -> Boolean)?)
  {
    super.configure(
      inputType = inputType,
      labelText = labelText,
      placeHolder = placeHolder,
      errorMessage = errorMessage,
      scrollView = scrollView,
      minLines = minLines,
      maxLines = maxLines,
      showPasswordButtonStyle = showPasswordButtonStyle,
      validators = validators,
      editTextDidChangeCallback = editTextDidChangeCallback,
      editorActionCallback = editorActionCallback)

    // Handle touches without bringing up the soft keyboard
    editText.setOnTouchListener { _, motionEvent ->
      val inType = editText.inputType
      // The saved type is restored right after the touch so the configured input type stays in
      // effect, and returning true keeps the default touch handling from running a second time.
      editText.inputType = android.text.InputType.TYPE_NULL
      editText.onTouchEvent(motionEvent)
      editText.inputType = inType
      true
    }
  }

  override fun onFinishInflate() {
    super.onFinishInflate()

    // These clicks open the sheet even when the field already has focus and no focus change would
    // fire.
    findViewById<View>(R.id.z).setOnClickListener { showPicker() }
    findViewById<View>(R.id.M).setOnClickListener { showPicker() }
  }

  override fun handleFocusChange(view: View, hasFocus: Boolean) {
    super.handleFocusChange(view, hasFocus)

    // Uses the whole view's focus rather than the hasFocus argument, so focus moving among its own
    // children does not close the sheet.
    if (this.hasFocus) {
      showPicker()
    } else {
      dismissPicker()
    }
  }

  override fun advanceFocus(): Boolean {
    // The sheet is closed before the base class moves focus on.
    dismissPicker()
    return super.advanceFocus()
  }
}
