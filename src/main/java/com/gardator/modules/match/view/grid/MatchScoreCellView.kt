/*
 * Provides one editable two-digit score cell that wraps an EditText created lazily the first time
 * textField is read. Cells are chained through nextCell, which wires the focus ids and the
 * keyboard action: the next key moves on, and the last cell's done key closes the keyboard. Each
 * edit is parsed and reported through didChangeScore, and getScore reads the current value on
 * demand.
 */
package com.gardator.modules.match.view.grid

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.synedor.R
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.maxLength
import com.synedor.extensions.showKeyboard

class MatchScoreCellView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var configuredScore: Int? = null
    /**
     * Called on every text change with the parsed score, or with null when the field is empty or
     * not a number; text set from code triggers it too.
     */
    var didChangeScore: ((Int?)->Unit)? = null

    /**
     * Reading textField here creates the field if it does not exist yet. The forward and down
     * focus ids point at the next cell's field, or are reset to 0 when there is no next cell.
     */
    var nextCell: MatchScoreCellView? = null
        set(value) {
            field = value
            textField.nextFocusForwardId = value?.textField?.id ?: 0
            textField.nextFocusDownId = value?.textField?.id ?: 0
            // Only the last cell in the chain gets the done action and the listener that drops
            // focus and hides the keyboard.
            if (value == null) {
                textField.imeOptions = EditorInfo.IME_ACTION_DONE
                textField.setOnEditorActionListener(this::onLastCellEditorAction)
            } else {
                textField.imeOptions = EditorInfo.IME_ACTION_NEXT
                textField.setOnEditorActionListener(this::onEditorAction)
            }
        }

    /**
     * Returning false leaves the platform's default editor-action handling in place after focus is
     * cleared.
     */
    private fun onLastCellEditorAction(view: TextView, @Suppress("UNUSED_PARAMETER") actionId: Int, @Suppress("UNUSED_PARAMETER") event: KeyEvent?): Boolean {
        view.clearFocus()
        hideKeyboard()
        return false
    }

    /**
     * Returning false lets the default handling run, which for the next action moves focus using
     * the nextFocusForwardId set in nextCell.
     */
    private fun onEditorAction(@Suppress("UNUSED_PARAMETER") view: TextView, @Suppress("UNUSED_PARAMETER") actionId: Int, @Suppress("UNUSED_PARAMETER") event: KeyEvent?) = false

    private fun createTextField(context: Context) = EditText(context).also { field ->
        field.id = View.generateViewId()
        // The field is added to the cell here, so the cell stays empty until textField is first
        // read.
        this.addView(field)
        field.background = null
        // Two characters with a number-only input type limit entries to 0 through 99, with leading
        // zeros allowed; for example, "07" is reported as 7.
        field.maxLength = 2
        field.inputType = InputType.TYPE_CLASS_NUMBER
        field.gravity = Gravity.CENTER_HORIZONTAL
        field.applyTextAppearance(R.style.v)
        field.imeOptions = EditorInfo.IME_ACTION_NEXT

        field.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An empty string or any parse failure is reported as null instead of being
                // thrown.
                val score = try {
                    s.toString().toInt()
                } catch (e: Exception) {
                    null
                }

                didChangeScore?.invoke(score)
            }
        })

        field.setOnFocusChangeListener(this::onTextFieldFocusChanged)
        field.isFocusableInTouchMode = true
        field.isFocusable = true
        field.isClickable = true

        // Tapping anywhere in the cell, not only on the field, focuses the field and opens the
        // keyboard.
        this.setOnClickListener(this::onCellClick)
    }

    private val textFieldLazy = lazy { createTextField(context) }

    private fun onTextFieldFocusChanged(@Suppress("UNUSED_PARAMETER") textFieldView: View, focused: Boolean) {
        if (focused) {
            textField.showKeyboard()
        }
    }

    private fun onCellClick(@Suppress("UNUSED_PARAMETER") v: View) {
        requestTextFocus()
    }

    fun getScore() : Int? {
        return try {
            textField.text.toString().toInt()
        } catch (e: Exception) {
            null
        }
    }

    val textField: EditText
        get() = textFieldLazy.value

    /**
     * Shows the keyboard even when the focus request fails; the returned flag reports only whether
     * focus was taken.
     */
    fun requestTextFocus(): Boolean {
        val didRequestFocus = textField.requestFocus()
        textField.showKeyboard()
        return didRequestFocus
    }
}
