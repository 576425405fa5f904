/*
 * Lets the user type a voucher code and send it to the presenter for redemption, with the submit
 * button enabled only while the field holds text. The presenter drives feedback through
 * setViewStatus, which shows the loading view and switches the field into error styling.
 */
package com.gardator.modules.voucher.view

import android.os.Bundle
import android.view.View
import android.widget.Button

import butterknife.BindView
import butterknife.OnClick

import com.gardator.modules.voucher.model.CodeRedemptionViewStatus
import com.gardator.modules.voucher.presenter.CodeRedemptionPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.textfield.GardatorTextField
import com.synedor.extensions.setHidden

class CodeRedemptionFragment: PresenterFragment<CodeRedemptionPresenter>(R.layout.fragment_code_redemption), ICodeRedemptionView {

    // Bind Views
    @BindView(2131363035) lateinit var loadingView: View
    @BindView(2131364926) lateinit var validateButton: Button
    @BindView(2131364928) lateinit var voucherCustomTextField: GardatorTextField

    /**
     * Starts as normal and is replaced only through setViewStatus.
     */
    private var viewStatus = CodeRedemptionViewStatus.normal

    fun updateView() {
        // An empty field disables the button, so validate fires only when there is at least one
        // character.
        validateButton.isEnabled = voucherCustomTextField.text.length != 0
    }

    // Lifecycles
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        voucherCustomTextField.configure(
            inputType = GardatorTextField.InputType.text,
            placeHolder = R.string.voucher_field_placeholder,
            labelText = R.string.voucher_field_title,
            editTextDidChangeCallback = { updateView() }
        )

        // Sets the initial button state, because the edit callback runs only after the text
        // changes.
        updateView()
    }

    // Common Actions
    override fun setViewStatus(newValue: CodeRedemptionViewStatus) {
        viewStatus = newValue
        loadingView.setHidden(newValue != CodeRedemptionViewStatus.loading)
        // Every status other than error, including loading, puts the field back into selected
        // mode.
        voucherCustomTextField.mode = when (newValue) {
            CodeRedemptionViewStatus.error -> GardatorTextField.Mode.error
            else -> GardatorTextField.Mode.selected
        }
    }

    // Events
    @OnClick fun validate() {
        presenter.redeem(voucherCustomTextField.text)
    }
}
