/*
 * Turns a text field into a date entry that opens a bottom sheet with a wheel date picker instead
 * of the soft keyboard. The sheet and picker are built lazily from the activity given to
 * configure, so nothing appears until an activity is set. Picking a date on the wheel goes through
 * selectedDate, which updates the picker, the field text and the caller's callback. Showing the
 * sheet may add bottom padding to the scroll view and scroll it so the field stays above the
 * sheet. Dismissing the sheet removes that padding again, once per showing.
 */
package com.synedor.components.textfield.age

import com.synedor.behavior.validators.TextFieldValidatorBehavior
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.aigestudio.wheelpicker.widgets.WheelDatePicker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.synedor.R
import com.synedor.components.textfield.GardatorTextField
import com.synedor.components.textfield.ShowPasswordButtonStyle
import com.synedor.extensions.formatDate
import com.synedor.extensions.getHeightPixels
import com.synedor.extensions.scrollAfterLayoutBy
import com.synedor.extensions.setHidden
import com.synedor.extensions.toPixels
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

@Suppress("MemberVisibilityCanBePrivate", "unused")
class GardatorAgeTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GardatorTextField(context, attrs, defStyleAttr), WheelDatePicker.OnDateSelectedListener {

    // region Subviews
    private var dialog: BottomSheetDialog? = null
    private var pickerView: WheelDatePicker? = null

    @SuppressLint("InflateParams")
    private fun getOrCreateDialog(): BottomSheetDialog? {
        // The cached sheet is reused, so its listeners and content are set up only once.
        if (dialog != null) return dialog

        // With no activity set, or once it has been collected, this returns null and every later
        // call that needs the sheet does nothing.
        val contextRef = activityRef?.get() ?: return null
        val newDialog = BottomSheetDialog(contextRef)

        newDialog.setContentView(R.layout.h)
        newDialog.findViewById<TextView>(R.id.i0)?.let { inputAccessoryDoneButton ->
            inputAccessoryDoneButton.setOnClickListener {
                advanceFocus()
            }
        }

        // This also runs when the user swipes the sheet away, so padding is restored there too;
        // when dismissDialog caused the dismissal, the pickerAdjusted guard makes this call return
        // at once.
        newDialog.setOnDismissListener {
            this.dismissDialog()
            editText.clearFocus()
            this.updateView()
        }

        dialog = newDialog
        return newDialog
    }

    /**
     * Depends on the sheet: the wheel is looked up inside its content, so it is null whenever
     * getOrCreateDialog is.
     */
    private fun getOrCreatePickerView(): WheelDatePicker? {
        if (pickerView != null) return pickerView

        val picker =
            getOrCreateDialog()?.findViewById<WheelDatePicker>(R.id.y) ?: return null

        picker.typeface = ResourcesCompat.getFont(context, R.font.b)
        picker.visibleItemCount = visibleItemCount
        // The last year offered is the current year, so no future year can be chosen.
        picker.wheelYearPicker?.yearEnd = Calendar.getInstance().get(Calendar.YEAR)
        picker.setOnDateSelectedListener(this)
        picker.setMonthFormat("MMMM")
        pickerView = picker
        return picker
    }
    // endregion

    // region Configuration
    private var visibleItemCount: Int = 5

    /**
     * Vertical room reserved for the sheet, passed through toPixels wherever it is used.
     */
    private val dialogOffsetPx = 245
    /**
     * True only while showDialog's extra bottom padding is on the scroll view, so dismissDialog
     * removes exactly what was added.
     */
    private var scrollPadded = false

    override var nextTextField: View?
        get() = super.nextTextField
        set(value) {
            super.nextTextField = value
            // The sheet's done button gets a different label depending on whether there is a next
            // field to move to.
            getOrCreateDialog()?.findViewById<TextView>(R.id.i0)
                ?.setText(if (value == null) R.string.k else R.string.H)
        }

    private var activityRef: WeakReference<Activity>? = null
    private var accessoryToolbarTitle: String? = null
        set(value) {
            field = value
            // Setting a title always un-hides the title view, even when the value is null.
            val titleView = getOrCreateDialog()?.findViewById<TextView>(R.id.j0)
            titleView?.text = value
            titleView?.setHidden(false)
        }

    private var changeDateCallback: ((Date?) -> Unit)? = null

    var selectedDate: Date? = null
        set(value) {
            field = value
            // With no date, the wheel starts 18 years before now; for example, on 10 March 2024 it
            // starts at 10 March 2006.
            getOrCreatePickerView()?.setCurrentDate(value ?: Date().addYears(-18))
            text = value?.formatDate("dd/MM/yyyy") ?: ""
            // The callback also fires with null and on every reassignment, including the one that
            // configure makes.
            changeDateCallback?.invoke(value)
        }

    /**
     * Set once the picker has been dismissed, so that it is dismissed only once until it is shown again.
     */
    private var pickerAdjusted = false

    override fun configure(
        inputType: GardatorTextField.InputType,
        labelText: Int?,
        placeHolder: Int?,
        errorMessage: Int?,
        scrollView: ScrollView?,
        minLines: Int,
        maxLines: Int?,
        showPasswordButtonStyle: ShowPasswordButtonStyle,
        validators: List<TextFieldValidatorBehavior>?,
        editTextDidChangeCallback: (() -> Unit)?,
        editorActionCallback: (() -> Boolean)?
    ) {
        super.configure(
            inputType,
            labelText,
            placeHolder,
            errorMessage,
            scrollView,
            minLines,
            maxLines,
            showPasswordButtonStyle,
            validators,
            editTextDidChangeCallback,
            editorActionCallback
        )
        // Let the touch move the cursor without bringing up the soft keyboard
        editText.setOnTouchListener { _, event ->
            val previousInputType = editText.inputType
            editText.inputType = 0
            editText.onTouchEvent(event)
            editText.inputType = previousInputType
            true
        }
        // Re-runs the setter so the wheel and text match the current date once the field is set
        // up.
        selectedDate = selectedDate
    }

    /**
     * Sets the activity that hosts the date sheet, the sheet's title and the date callback, then
     * configures a custom (keyboard-less) field.
     */
    fun configure(activity: Activity?, labelText: Int?, placeHolder: Int?, accessoryToolbarTitle: String?, scrollView: ScrollView?, onDateSelected: ((Date?) -> Unit)?) {
        activityRef = activity?.let { WeakReference(it) }
        changeDateCallback = onDateSelected
        configure(InputType.custom, labelText, placeHolder, null, scrollView, 1, 1, ShowPasswordButtonStyle.grey, null, null, null)
        this.accessoryToolbarTitle = accessoryToolbarTitle
    }
    // endregion

    // region Lifecycle
    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Both views open the sheet on tap.
        findViewById<View>(R.id.z).setOnClickListener {
            showDialog()
        }

        findViewById<View>(R.id.M).setOnClickListener {
            showDialog()
        }
    }
    // endregion

    // region Behavior
    override fun handleFocusChange(view: View, hasFocus: Boolean) {
        super.handleFocusChange(view, hasFocus)
        // Reads the view's own focus state rather than the hasFocus argument.
        if (this.hasFocus) showDialog()
        else dismissDialog()
    }

    override fun advanceFocus(): Boolean {
        // The sheet is closed before focus moves, so it does not stay open over the next field.
        dismissDialog()
        return super.advanceFocus()
    }

    private fun dismissDialog() {
        // The first call after a showing does the work; later calls, such as the one from the
        // dismiss listener, return at once.
        if (pickerAdjusted) return
        pickerAdjusted = true
        if (scrollPadded) {
            scrollPadded = false
            scrollView?.apply {
                setPadding(
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    paddingBottom - dialogOffsetPx.toPixels(resources).toInt()
                )
            }
        }

        getOrCreateDialog()?.dismiss()
    }

    private fun showDialog() {
        if (getOrCreateDialog()?.isShowing == true) return

        getOrCreateDialog()?.show()
        pickerAdjusted = false
        // With no activity the height is 0, so the available space goes negative and padding is
        // always applied.
        val windowHeight = activityRef?.get()?.windowManager?.getHeightPixels() ?: 0

        val coords = IntArray(2)
        this.getLocationInWindow(coords)
        // Space between the field's bottom edge and the window bottom. Example: window 2000, field
        // top 1500, height 150 gives 350; if toPixels yields 490, the padding grows by 490 and the
        // scroll moves by 140.
        val availableSpace = windowHeight - (coords[1] + this.height)
        if (dialogOffsetPx.toPixels(resources) > availableSpace) {
            scrollPadded = true
            scrollView?.apply {
                setPadding(
                    paddingStart,
                    paddingTop,
                    paddingEnd,
                    paddingBottom + dialogOffsetPx.toPixels(resources).toInt()
                )
            }
            scrollView?.scrollAfterLayoutBy(
                y = dialogOffsetPx.toPixels(resources) - availableSpace,
                animated = true
            )
        }
    }
    // endregion

    // region Date Picker Delegate
    override fun onDateSelected(picker: WheelDatePicker?, date: Date?) {
        // A null date from the wheel leaves the current selection as it is.
        date?.let { selectedDate = it }
    }
    // endregion
}
