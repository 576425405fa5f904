/*
 * Lets the user pick a gender from a spinner and hands save or cancel to the presenter. The
 * presenter supplies options through setOptions. That call fills the picker with the item names
 * and keeps the list, so the gender getter can map the spinner text back to an item. setLoading
 * toggles an overlay, and the screen navigates with a fade.
 */
package com.gardator.modules.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gardator.modules.profile.R
import com.gardator.modules.profile.databinding.ProfileEditGenderFragmentBinding
import com.gardator.modules.profile.model.GenderOptionItem
import com.gardator.modules.profile.presenter.ProfileEditGenderPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.components.textfield.spinner.GardatorSpinnerTextField
import com.synedor.utils.Context
import com.synedor.extensions.setHidden

internal class ProfileEditGenderFragment : PresenterFragment<ProfileEditGenderPresenter>(
    R.layout.profile_edit_gender_fragment
), IProfileEditGenderView {
    private lateinit var binding: ProfileEditGenderFragmentBinding

    private val spinner: GardatorSpinnerTextField get() = binding.spinnerTextField.root
    private val loadingView: View get() = binding.linearLayout
    /**
     * Empty until setOptions runs; until then the gender getter returns null.
     */
    private var options = listOf<GenderOptionItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            binding = ProfileEditGenderFragmentBinding.bind(it)
            binding.button.setOnClickListener { save() }
            binding.secondButton.setOnClickListener { onCancel() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        spinner.setupCustomInput(
            labelText = R.string.r0
        )
    }

    private fun onCancel() = presenter.dismissView()
    private fun save() = presenter.save()


    // region Gardator Views

    override fun setLoading(loading: Boolean) {
        loadingView.setHidden(!loading)
    }

    override var gender: GenderOptionItem?
        get() {
            // Matches by name, so the first option whose name equals the spinner text wins. Text
            // with no matching option, for example "X" against ["A", "B"], yields null.
            return options.find { it.name == spinner.text }
        }
        set(value) {
            // Selects by name; a null value passes through as selectedOption = null.
            spinner.selectedOption = value?.name
        }

    override fun setOptions(options: List<GenderOptionItem>) {
        // Stored before building the picker so a later gender read resolves against the same list.
        this.options = options
        spinner.setupPicker(
            activity = activity,
            accessoryToolbarTitle = Context.getString2(R.string.s0),
            options = options.map { it.name }
        )
    }

    // endregion

    // region Gardator Coordinators
    override fun getNavigationAnimation(): NavigationAnimation
        {
            return NavigationAnimation.fade
        }

    // endregion
}
