/*
 * Collects a name and a phone number in two text fields and passes them to the presenter as
 * contact information. onCreateView binds the inflated layout and wires the close and save
 * buttons. onViewCreated then configures both fields with change callbacks that recheck whether
 * the save button is enabled. A save click reads both fields and calls completeInformation only
 * when neither text is empty; a close click, and any read of isBackEnabled, calls
 * cancelInformation. The presenter drives the field contents and the container's visibility
 * through the view interface setters.
 */
package com.gardator.modules.payment.view

import com.synedor.extensions.setHidden
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.gardator.modules.payment.R
import com.gardator.modules.payment.databinding.PaymentContactInfoFragmentBinding
import com.gardator.modules.payment.presenter.PaymentContactInfoPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.components.phone.GardatorPhoneTextField
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.isHidden

class PaymentContactInfoFragment :
    PresenterFragment<PaymentContactInfoPresenter>(R.layout.c),
    IPaymentContactInfoView {

    /**
     * The binding of the UI.
     */
    private var binding: PaymentContactInfoFragmentBinding? = null

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.present

    private val payButton: Button?
        get() = binding?.saveButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The binding wraps the view returned by the superclass, which inflates the layout passed
        // to the constructor; a null view leaves binding unchanged because setBinding ignores
        // null.
        val binding = view?.let { PaymentContactInfoFragmentBinding.bind(it) }
        setBinding(binding)
        return view
    }

    private val nameField: GardatorTextField?
        get() = binding?.nameFieldBinding?.textField

    private val phoneField: GardatorPhoneTextField?
        get() = binding?.phoneFieldBinding?.phoneField

    /* ************************************************************************** */
    // region PRESENTER OVERRIDES
    /* ************************************************************************** */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both fields report every text change to reloadPayButtonState, so the save button follows
        // validity while the user types.
        nameField?.let { field ->
            field.configure(
                inputType = GardatorTextField.InputType.capWords,
                labelText = R.string.Q,
                placeHolder = R.string.P,
                validators = listOf(TextFieldLengthValidatorBehavior(field.editText, 1, null)),
                editTextDidChangeCallback = { reloadPayButtonState() },
            )
        }
        nameField?.nextTextField = phoneField

        phoneField?.initPhoneField(
            labelText = R.string.O,
            placeHolder = R.string.N,
            editTextDidChangeCallback = { reloadPayButtonState() },
        )

        // Runs once with the initial texts so the button starts in the right state before any
        // edit, disabled while either field's validators fail.
        reloadPayButtonState()
    }
    // endregion
    /* ************************************************************************** */

    /* ************************************************************************** */
    // region VIEW
    /* ************************************************************************** */
    override fun setLastName(newValue: String) {
        phoneField?.text = newValue
    }

    override fun setFirstName(newValue: String) {
        phoneField?.defaultCountryIsoCode = newValue
    }

    override fun setPhone(newValue: String) {
        nameField?.text = newValue
    }

    val containerView: View?
        get() = binding?.fieldsLayout

    val isContainerHidden: Boolean
        get() {
            return containerView != null && containerView?.isHidden() == false
        }

    override fun setLoading(newValue: Boolean) {
        containerView?.setHidden(!newValue)
    }

    /**
     * Reading this property has a side effect: it asks the presenter to cancel and then always
     * reports false.
     */
    override val isBackEnabled: Boolean get() {
        dismiss()
        return false
    }
    // endregion
    /* ************************************************************************** */

    /* ************************************************************************** */
    // region LISTENERS
    /* ************************************************************************** */
    private fun setBinding(newValue: PaymentContactInfoFragmentBinding?) {
        // A null binding is ignored, so the previous binding and its listeners stay in place.
        if (newValue == null) return
        binding = newValue
        // contactButton closes and saveButton submits; payButton reads the same saveButton, so its
        // enabled state gates submission clicks.
        binding?.contactButton?.setOnClickListener { onCloseClicked() }
        binding?.saveButton?.setOnClickListener { onSubmitClicked() }
    }

    private fun onSubmitClicked() {
        submit()
    }

    private fun onCloseClicked() {
        dismiss()
    }
    // endregion
    /* ************************************************************************** */

    /* ************************************************************************** */
    // region HELPERS
    /* ************************************************************************** */
    fun dismiss() {
        requirePresenter().cancelInformation()
    }

    private fun submit() {
        // A missing field counts as empty text through orEmpty, so submission also stops when the
        // view is not bound.
        val name = nameField?.text.orEmpty()
        val phone = phoneField?.text.orEmpty()
        // Incomplete input is dropped silently, e.g. name "Ana" with an empty phone never reaches
        // the presenter.
        if (name.isEmpty() || phone.isEmpty()) return

        requirePresenter().completeInformation(
            username = name,
            phone = phone
        )
    }

    private fun reloadPayButtonState() {
        val isNameValid = nameField?.run { allValidatorsValid() } ?: false
        // The phone validators are only evaluated when the name is valid; an unbound field counts
        // as invalid.
        val isPhoneValid = isNameValid && (phoneField?.run { allValidatorsValid() } ?: false)
        val isValid = isNameValid && isPhoneValid

        // Requires both fields valid and isContainerHidden false.
        payButton?.isEnabled = isValid && !isContainerHidden
    }
    // endregion
    /* ************************************************************************** */
}
