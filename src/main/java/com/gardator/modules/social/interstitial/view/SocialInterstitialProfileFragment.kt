/*
 * Drives a profile-editing form for name, bio, gender, birth date and photo, and exposes those
 * values to a presenter through the view interface's getters and setters. The binding is created
 * in onCreateView, and the fields are configured in onViewCreated. Edits to the name, bio and
 * gender recompute whether the save button is enabled. A picked photo is shown at once and sent to
 * the presenter as JPEG bytes. Gender values only resolve after setGenderOptions has supplied the
 * option list.
 */
package com.gardator.modules.social.interstitial.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.gardator.modules.social.R
import com.gardator.modules.social.databinding.SocialInterstitialProfileFragmentBinding
import com.gardator.modules.social.interstitial.model.GenderOptionItem
import com.gardator.modules.social.interstitial.presenter.SocialInterstitialProfilePresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.ImagePickerBehavior
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.components.textfield.GardatorTextField
import com.synedor.components.textfield.age.GardatorAgeTextField
import com.synedor.components.textfield.spinner.GardatorSpinnerTextField
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setImage
import com.synedor.utils.Context
import java.io.ByteArrayOutputStream
import java.util.Date
import com.gardator.modules.social.extension.presenter

class SocialInterstitialProfileFragment :
  PresenterFragment<SocialInterstitialProfilePresenter>(R.layout.social_interstitial_profile_fragment),
  ISocialInterstitialProfileView {
  /**
   * Every accessor below unwraps this with !!, so touching any of them before onCreateView assigns
   * the binding throws.
   */
  private var binding: SocialInterstitialProfileFragmentBinding? = null
  private val scrollView: ScrollView get() = binding!!.profileEditScrollView
  private val profileImageView: ImageView get() = binding!!.profileImageView
  private val editProfilePicture: ImageView get() = binding!!.editProfilePicture
  private val profileEditNameView: GardatorTextField get() = binding!!.profileEditNameCustom as GardatorTextField
  private val profileEditBioView: GardatorTextField get() = binding!!.profileEditBioTextField as GardatorTextField
  private val profileEditBioInfoLabel: TextView get() = binding!!.profileEditBioInfoTextView
  private val profileEditGenderView: GardatorSpinnerTextField get() = binding!!.profileEditGenderCustom as GardatorSpinnerTextField
  private val profileEditAgeTextField: GardatorAgeTextField get() = binding!!.profileEditAgeCustom as GardatorAgeTextField
  private val loadingView: RelativeLayout get() = binding!!.profileEditLoadingView
  private val continueButton: Button get() = binding!!.profileSaveButton

  private val photoPickerBehavior = ImagePickerBehavior(this)

  /**
   * getGender matches the spinner text against these names, so while the list is empty getGender
   * returns null.
   */
  var profileGenderOptions = listOf<GenderOptionItem>()
  /**
   * setMaxBioLength replaces this without refreshing the label; the new limit shows on the next
   * bio edit or updateBioStyle call.
   */
  var bioMaxLength = 160

  /**
   * A null value returns early, leaving the old binding and listeners in place; the listeners are
   * attached only after assignment because the accessors read binding.
   */
  private fun setBinding(value: SocialInterstitialProfileFragmentBinding?) {
    value?.let {
      binding = it
    } ?: return

    continueButton.setOnClickListener { save() }
    binding?.apply {
      editProfilePicture.setOnClickListener { changePhoto() }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // Binds to the view that the superclass inflated from the layout id; if that view is null, no
    // binding or listeners are set.
    val view = super.onCreateView(inflater, container, savedInstanceState); view?.let { setBinding(SocialInterstitialProfileFragmentBinding.bind(it)) }; return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    configureFields()
    // Initialises the counter label, for example showing 160 remaining for an empty bio with the
    // default limit.
    updateBioStyle()
  }

  //region Configure fields
  private fun configureFields() {
    // The length validator requires at least one character, and each keystroke re-evaluates the
    // save button.
    profileEditNameView.configure(
      inputType = GardatorTextField.InputType.capWords,
      title = R.string.social_interstitial_profile_name_title,
      errorMessage = R.string.social_interstitial_profile_name_error,
      validators = listOf(
        TextFieldLengthValidatorBehavior(profileEditNameView.editText, 1, null)
      ),
      onTextChanged = {
        updateContinueButtonState()
      }
    )
    profileEditNameView.setNextTextField(profileEditBioView)

    profileEditBioView.configure(
      inputType = GardatorTextField.InputType.text,
      title = R.string.social_interstitial_profile_bio_title,
      placeholder = R.string.social_interstitial_profile_bio_placeholder,
      maxLines = 3,
      onTextChanged = {
        updateBioStyle()
        updateContinueButtonState()
      }
    )

    // Gender selection is part of form validity, so every change re-evaluates the save button.
    profileEditGenderView.configure(
      title = R.string.social_interstitial_profile_gender_title,
      placeholder = R.string.social_interstitial_profile_gender_placeholder,
      scrollView = scrollView,
      onValueChange = {
        updateContinueButtonState()
      }
    )
    profileEditGenderView.setNextTextField(profileEditAgeTextField)

    // The age field has no change callback, so the birth date never affects the save button.
    profileEditAgeTextField.configure(
      activity = activity,
      title = R.string.social_interstitial_profile_age_title,
      placeholder = R.string.social_interstitial_profile_age_placeholder,
      accessory = Context.getString2(R.string.social_interstitial_profile_age_accessory),
      scrollView = scrollView
    )
  }
  //endregion Configure fields

  private fun updateBioStyle() {
    // Remaining equals the limit minus the bio length; with a limit of 160 and 170 characters the
    // label shows -10 and switches to body_s_candy at alpha level 1, otherwise detail_s at level
    // 3.
    profileEditBioInfoLabel.text = Context.getFormattedString(R.string.social_interstitial_profile_bio_info_label, (bioMaxLength - profileEditBioView.text.length).toString())
    if ((bioMaxLength - profileEditBioView.text.length) < 0) {
      profileEditBioInfoLabel.setTextAppearance(R.style.body_s_candy)
      profileEditBioInfoLabel.setAlphaLevel(1)
    } else {
      profileEditBioInfoLabel.setTextAppearance(R.style.detail_s)
      profileEditBioInfoLabel.setAlphaLevel(3)
    }
  }

  //region Interation events
  internal fun changePhoto() {
    photoPickerBehavior.requestPhoto {
      // A cancelled or failed pick is reported to the presenter, and nothing is uploaded.
      if (it == null) {
        presenter.failedToRequestPhoto()
        return@requestPhoto
      }

      // Refresh on UI straight away
      profileImageView.setImageBitmap(it)

      val stream = ByteArrayOutputStream()
      // The preview already shows the bitmap; the presenter receives a JPEG copy at quality 80.
      it.compress(Bitmap.CompressFormat.JPEG, 80, stream)
      val imageBytes = stream.toByteArray()
      presenter.changePhoto(imageBytes)
    }
  }

  private fun save() {
    // The presenter reads the field values back through the getters below when saving.
    hideKeyboard()
    presenter.save()
  }
  //endregion Interation events

  //region ISocialInterstitialProfileView
  override fun getFullName(): String {
    return profileEditNameView.text
  }

  override fun setFullName(value: String) {
    profileEditNameView.text = value
  }

  override fun getBio(): String {
    return profileEditBioView.text
  }

  override fun setBio(value: String) {
    profileEditBioView.text = value
  }

  override fun setMaxBioLength(length: Int) {
    bioMaxLength = length
  }

  override fun getGender(): GenderOptionItem? {
    // Returns the first option whose name equals the displayed text, or null when nothing matches.
    return profileGenderOptions.firstOrNull { it.name == profileEditGenderView.text }
  }

  override fun setGender(value: GenderOptionItem?) {
    // A null value sets selectedOption to null.
    profileEditGenderView.selectedOption = value?.name
  }

  override fun getBirthDate(): Date? {
    return profileEditAgeTextField.selectedDate
  }

  override fun setBirthDate(newValue: Date?) {
    profileEditAgeTextField.selectedDate = newValue
  }

  override fun setImage(url: String?) {
    profileImageView.setImage(
        url,
        R.drawable.assets_placeholder_avatar_100_px
    )
  }

  override fun setLoading(loading: Boolean) {
    loadingView.visibility = if (loading) View.VISIBLE else View.GONE
  }

  override fun setGenderOptions(options: List<GenderOptionItem>) {
    profileGenderOptions = options
    // Stores the full items but gives the selector only their names; getGender maps a name back to
    // its item.
    profileEditGenderView.configureSelector(activity, options = options.map { item -> item.name})
  }

  override fun updateContinueButtonState() {
    val isValid = profileEditNameView.isValid && profileEditGenderView.selectedOption != null
    // The bio passes when it is empty or no longer than the limit; with a limit of 160, 161
    // characters disables the button.
    val isBioValid = !(profileEditBioView.text.isNotEmpty() && (bioMaxLength - profileEditBioView.text.length) < 0)
    continueButton.isEnabled = isBioValid && isValid
  }
  //endregion ISocialInterstitialProfileView
}
