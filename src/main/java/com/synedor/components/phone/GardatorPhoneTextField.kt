package com.synedor.components.phone

import com.synedor.behavior.validators.TextFieldValidatorBehavior
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import androidx.annotation.StringRes
import com.synedor.R
import com.synedor.behavior.validators.TextFieldPhoneValidatorBehavior
import com.synedor.components.phone.countryselector.CountryDialPhoneSelectorActivity
import com.synedor.components.phone.countryselector.CountryDialPhoneSelectorItem
import com.synedor.components.textfield.GardatorTextField
import com.synedor.components.textfield.ShowPasswordButtonStyle
import com.synedor.extensions.toPixels
import com.synedor.service.CountryService
import com.synedor.utils.Context.Companion.getColorCompat
import unnamed.SimCard
import java.util.Locale

/**
 * Extends GardatorTextField into a phone-number field with a country picker. Tapping the ISO code,
 * the arrow or the dial code opens a selector activity, and its callback sets selectedCountry.
 * That setter pushes the country into both code fields and the phone validator, then revalidates
 * and fires the change callback. configure installs a default phone validator unless a list is
 * given, then takes a default country from the SIM or the device locale. The text property joins
 * dial code and number for callers and splits them back on assignment.
 */
class GardatorPhoneTextField @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    :GardatorTextField(context,attrs,defStyleAttr){

    private val isoCodeTextField : EditText by lazy { findViewById(R.id.P) }
    private val countryArrowDownImage by lazy { findViewById<ImageView>(R.id.K) }
    private val dialCodeTextField : EditText by lazy { findViewById(R.id.J) }
    private val separator : View by lazy { findViewById(R.id.B0) }
    private val countryService : CountryService by lazy { CountryService(context) }

    /**
     * Non-null only when configure built the default phone validator. It supplies the formatter
     * used by text and receives country changes.
     */
    private var validatorBehavior : TextFieldPhoneValidatorBehavior? = null

    var selectedCountry: CountryDialPhoneSelectorItem? = null
        private set(value){
            val oldValue = field
            field = value

            isoCodeTextField.setText(field?.isoCode)
            validatorBehavior?.countryCode = field?.isoCode
            dialCodeTextField.setText(field?.dialCode)
            // Changing country while a number is already typed marks the field as edited before
            // the revalidation below. Once true, it stays true.
            beginEditing = beginEditing || (field != oldValue && super.text.isNotEmpty())
            revalidate()
            editTextDidChangeCallback?.invoke()
        }

    var defaultCountryIsoCode : String = ""
        set(value){
            field = value
            // Fills only an empty selection, so a country picked by the user or set through text
            // is not replaced by a later default.
            if (selectedCountry == null){
                selectedCountry = countryService.findByCountryCode(field)
            }
        }

    override fun updateView(animated: Boolean) {
        super.updateView(animated)
        editText.background?.setTint(getColorCompat(android.R.color.transparent))
        when (mode){
            Mode.error -> {
                // In error mode the separator is 2 thick while focused and 1 otherwise, converted
                // by toPixels.
                separator.layoutParams.height = (if (editText.isFocused) 2 else 1).toPixels(resources)
                separator.background?.setTint(getColorCompat(R.color.a))
            }
            Mode.normal -> {
                separator.layoutParams.height = 1.toPixels(resources)
                separator.background?.setTint(getColorCompat(R.color.t))
            }
            Mode.selected -> {
                separator.layoutParams.height = 2.toPixels(resources)
                separator.background?.setTint(getColorCompat(R.color.t))
            }
        }
    }
    override var regularTextStyle: Int = R.style.S
        set(value){
            field = value
            updateView()
        }

    fun openCountrySelector(){
        context?.apply {
            // The callback is registered on the activity class before the activity starts, and it
            // writes the picked item straight into selectedCountry.
            CountryDialPhoneSelectorActivity.setSelectCallback {
                item -> selectedCountry = item }
            CountryDialPhoneSelectorActivity.setShowDialCode(true)
            startActivity(Intent(this,CountryDialPhoneSelectorActivity::class.java))
        }
    }

    fun initPhoneField(@StringRes labelText: Int,
                       @StringRes placeHolder: Int? = null,
                       @StringRes errorMessage: Int? = null,
                       scrollView: ScrollView? = null,
                       validators:List<TextFieldValidatorBehavior>? = null,
                       editTextDidChangeCallback : (() -> Unit)? = null,
                       editorActionCallback : (() -> Boolean)? = null){
        configure(inputType = InputType.phone,
        labelText = labelText,
        placeHolder = placeHolder,
        errorMessage = errorMessage,
        scrollView = scrollView,
        minLines = 1,
        maxLines = 1,
        showPasswordButtonStyle = ShowPasswordButtonStyle.grey,
        validatorList = validators,
        editTextDidChangeCallback = editTextDidChangeCallback,
        editorActionCallback = editorActionCallback)
    }

    // Returns the formatted number, falling back to "<dial code> <number>"
    override var text: String
        get() {
        // Returns "" when the number or the country is missing. For example, with no formatter and
        // dial code "+34", "600123456" yields "+34 600123456".
        if (super.text.isNotEmpty() && selectedCountry != null){
            return validatorBehavior?.formatter?.format(super.text,selectedCountry?.isoCode) ?:
                (selectedCountry?.dialCode + " " + super.text).trim()
        }
        return ""
    }

    // Expects "<dial code> <number>"; anything else clears the field
        set(value) {
        // "+34 600123456" splits into ["+34", "600123456"], which keeps the number and looks up
        // the country by "+34". An empty string, a bare number or "+34 600 123 456" give another
        // size, so the number is cleared and the country is kept.
        value.trim().split(" ").let {
            if (it.size != 2){
                super.text = ""
            }else {
                super.text = it[1]
                selectedCountry = countryService.findByDialCode(it[0])
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // All three views open the same selector, so a tap anywhere on the country part changes
        // the country.
        isoCodeTextField.setOnClickListener {
            openCountrySelector()
        }

        countryArrowDownImage.setOnClickListener {
            openCountrySelector()
        }

        dialCodeTextField.setOnClickListener {
            openCountrySelector()
        }
    }

    override fun configure(
        inputType: InputType,
        @StringRes labelText:Int?,
        @StringRes placeHolder:Int?,
        @StringRes errorMessage:Int?,
        scrollView:ScrollView?,
        minLines: Int,
        maxLines:Int?,
        showPasswordButtonStyle: ShowPasswordButtonStyle,
        validatorList: List<TextFieldValidatorBehavior>?,
        editTextDidChangeCallback : (() -> Unit)?,
        editorActionCallback : (() -> Boolean)?
    ){
        super.configure(
            inputType = inputType,
            labelText = labelText,
            placeHolder = placeHolder,
            errorMessage = errorMessage,
            scrollView = scrollView,
            minLines = minLines,
            maxLines = maxLines,
            showPasswordButtonStyle = showPasswordButtonStyle,
            validators = validatorList?.also { validatorBehavior = null } ?: listOf<TextFieldValidatorBehavior>(
                TextFieldPhoneValidatorBehavior(editText).apply {
                    // Seeds the new validator with any country chosen before configure, and the
                    // selectedCountry setter keeps it current afterwards.
                    countryCode = selectedCountry?.isoCode
                    validatorBehavior = this
                }
            ),
            editTextDidChangeCallback = editTextDidChangeCallback,
            editorActionCallback = editorActionCallback
        )
        // Falls back to the SIM country, then the locale country, only when no default was set
        // earlier. The setter then selects that country if none is selected yet.
        if (defaultCountryIsoCode.isEmpty()) {
            defaultCountryIsoCode = SimCard.getSimCountryCode(context) ?: Locale.getDefault().country
        }
    }
}
