/*
 * Confirmation screen showing a level, a gender selector and a button whose state the presenter
 * controls. The presenter pushes data in through setLevel, setGenderOptions and setStatus. The
 * fragment reports gender changes through updateGender and button taps through dismiss. The status
 * sets whether the button is enabled, so the user cannot leave through it until a gender is
 * chosen.
 */
package com.gardator.modules.level.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.level.model.LevelingConfirmationStatus
import com.gardator.modules.level.presenter.LevelingConfirmationPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.level.GardatorLevelView
import com.synedor.components.textfield.spinner.GardatorSpinnerTextField
import com.synedor.extensions.isHidden
import com.synedor.utils.Context
import java.lang.ref.WeakReference

class LevelingConfirmationFragment : PresenterFragment<LevelingConfirmationPresenter>(R.layout.leveling_confirmation_fragment), ILevelingConfirmationView {

    override fun getDefaultNavigationAnimation() = NavigationAnimation.fade

    @BindView(R.id.leveling_confirmation_level)
    lateinit var levelView: GardatorLevelView

    @BindView(R.id.leveling_confirmation_gender)
    lateinit var genderTextField: GardatorSpinnerTextField

    @BindView(R.id.leveling_confirmation_button)
    lateinit var confirmButton: Button

    @BindView(R.id.leveling_confirmation_description)
    lateinit var descriptionLabel: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar style only changes while the fragment has an activity.
        activity?.let { Context.changeToolbarStyle(it, Context.ToolbarStyle.TRANSPARENT) }

        // The callback reaches the fragment through a weak reference, so the text field that
        // stores it does not keep the fragment alive; once the fragment is gone the update is
        // skipped.
        val weakThis = WeakReference(this)
        genderTextField.configure(
            title = R.string.profile_edit_gender_field,
            hint = R.string.profile_edit_gender_field_placeholder,
            textChangedCallback = {
                weakThis.get()?.presenter?.updateGender(weakThis.get()?.genderTextField?.selectedOption)
            }
        )
    }

    @OnClick(R.id.leveling_confirmation_button)
    fun dismiss() {
       presenter.dismiss()
    }

    /* IViewFragmentView impl */
    override fun handleBackPress(): Boolean {
        // Returns false, so this fragment does not claim the back press.
        return false
    }

    /* ILevelingConfirmationView impl */
    override fun setLevel(value: String, progress: Double, sport: String, name: String?) {
        levelView.setSize(GardatorLevelView.Size.medium)
        levelView.setProgress(progress, true)
        levelView.text = value
    }

    override fun setGenderOptions(options: List<String>?, selected: String?) {
        // A null list hides the gender field. A non-null list shows the field, fills its choices
        // and then selects the current value, so the choices exist before the selection is set.
        if (options != null) {
            genderTextField.isHidden = false
            genderTextField.configureSelector(activity, options = options)
            genderTextField.selectedOption = selected
        } else {
            genderTextField.isHidden = true
        }
    }

    override fun setStatus(status: LevelingConfirmationStatus) {
        when(status) {
            // Without a gender the button is disabled and the description says why.
            LevelingConfirmationStatus.requiresGender -> {
                confirmButton.isEnabled = false
                descriptionLabel.text = Context.getString2(R.string.leveling_confirmation_no_gender_description)
            }
            LevelingConfirmationStatus.complete -> {
                confirmButton.isEnabled = true
                descriptionLabel.text = Context.getString2(R.string.leveling_confirmation_description)
            }
        }
    }
}
