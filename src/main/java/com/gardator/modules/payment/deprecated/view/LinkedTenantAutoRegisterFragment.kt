/*
 * Shows the screen that offers to register the user with a linked tenant, and forwards its actions
 * to LinkedTenantAutoRegisterPresenter. The presenter fills the header and email field through
 * fillForm and toggles the busy state through setLoading. The register button is shown only while
 * the checkbox is checked. onViewCreated configures the email field and applies that rule once at
 * start.
 */
package com.gardator.modules.payment.deprecated.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import com.gardator.modules.linkedtenant.presenter.LinkedTenantAutoRegisterPresenter
import com.gardator.modules.linkedtenant.view.ILinkedTenantAutoRegisterView
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.components.textfield.GardatorTextField
import com.synedor.utils.Context

class LinkedTenantAutoRegisterFragment :
    PresenterFragment<LinkedTenantAutoRegisterPresenter>(R.layout.fragment_linked_tenant_auto_register),
    ILinkedTenantAutoRegisterView {
    /**
     * Butter Knife binds these lateinit views by id. Reading one before binding throws
     * UninitializedPropertyAccessException.
     */
    @BindView(2131363661)
    lateinit var headerLabel: TextView

    @BindView(2131363660)
    lateinit var emailCustomEditText: GardatorTextField

    @BindView(2131363658)
    lateinit var checkboxButton: CheckBox

    @BindView(2131363657)
    lateinit var autoRegisterButton: Button

    @BindView(2131364068)
    lateinit var progressBar: ProgressBar

    @OnClick(2131364815)
    internal fun close() {
        requirePresenter().close()
    }

    @OnCheckedChanged(2131363659)
    internal fun checkBoxChanged() {
        checkboxButton.isChecked = !checkboxButton.isChecked
        updateAutoRegisterVisibility()
    }

    @OnClick(2131363657)
    internal fun autoRegister(){
        requirePresenter().register()
    }

    /**
     * GONE removes the button from the layout entirely rather than just hiding it. Each change to
     * the checkbox must call this for the button to follow.
     */
    fun updateAutoRegisterVisibility() {
        val showButton = checkboxButton.isChecked
        autoRegisterButton.visibility = if (showButton) View.VISIBLE else View.GONE
    }

    /**
     * Disabling the button while the spinner shows keeps it from being pressed again during a
     * pending request.
     */
    override fun setLoading(value: Boolean) {
        progressBar.visibility = if (value) View.VISIBLE else View.GONE
        autoRegisterButton.isEnabled = !value
    }

    /**
     * name is inserted into the header's format string, and email pre-fills the field.
     */
    override fun fillForm(name: String, email: String) {
        emailCustomEditText.text = email
        headerLabel.text = Context.getFormattedString(R.string.auto_register_header, name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emailCustomEditText.configureAsText(GardatorTextField.InputType.email, hintRes = R.string.hint_email)
        // Runs once here so the button's first state matches the checkbox before any change event
        // fires.
        updateAutoRegisterVisibility()
    }


}
