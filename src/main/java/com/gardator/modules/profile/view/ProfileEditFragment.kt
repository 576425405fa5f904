/*
 * This fragment is the view side of the profile edit screen. It binds the layout, configures each
 * form field with its label, validators and change callbacks, and forwards user actions such as
 * save, photo change, password, sport preferences, interests and address lookup to the presenter.
 * The presenter pushes data back through the IProfileEditView properties, which write into the
 * fields, and reading those properties returns what the fields currently hold. Edits to the name,
 * email, phone, bio, gender and age fields call presenter.dataChanged(). setSaveEnabled then
 * combines the presenter's flag with the fields' own validation to decide whether the toolbar save
 * action is enabled.
 */
package com.gardator.modules.profile.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.gardator.modules.profile.Constants
import com.gardator.modules.profile.R
import com.gardator.modules.profile.databinding.ProfileEditFragmentBinding
import com.gardator.modules.profile.model.GenderOptionItem
import com.gardator.modules.profile.coordinator.EditProfileScrollPosition
import com.gardator.modules.profile.presenter.ProfileEditPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.media.AudioBehavior
import com.synedor.behavior.media.ImagePickerBehavior
import com.synedor.behavior.validators.TextFieldEmailValidatorBehavior
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.components.phone.GardatorPhoneTextField
import com.synedor.components.textfield.GardatorTextField
import com.synedor.components.textfield.age.GardatorAgeTextField
import com.synedor.components.textfield.place.GardatorPlaceTextField
import com.synedor.components.textfield.spinner.GardatorSpinnerTextField
import com.synedor.components.toolbar.GardatorToolbar
import com.synedor.extensions.hideKeyboard
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.utils.Context
import java.io.ByteArrayOutputStream
import java.util.Date

internal class ProfileEditFragment : PresenterFragment<ProfileEditPresenter>(R.layout.profile_edit_fragment), IProfileEditView {

    /**
     * Each view accessor reads the lateinit binding on every call, so touching one before
     * onCreateView has bound the layout throws UninitializedPropertyAccessException.
     */
    private val scrollView: ScrollView
        get() = binding.profileEditScrollView

    private val profileImageView: ImageView
        get() = binding.profileImageView

    private val toolbar: GardatorToolbar
        get() = binding.toolbar

    private val loadingView: View
        get() = binding.profileEditLoadingView

    private val versionLabel: TextView
        get() = binding.versionLabel

    /**
     * The cast throws ClassCastException if the layout's view is not of this field type.
     */
    private val nameCustomEditText: GardatorTextField
        get() = binding.profileEditNameCustom as GardatorTextField

    private val phoneCustomEditText: GardatorPhoneTextField
        get() = binding.profileEditPhoneCustom as GardatorPhoneTextField

    private val bioTextView: GardatorTextField
        get() = binding.profileEditBioTextField as GardatorTextField

    private val bioInfoLabel: TextView
        get() = binding.profileEditBioInfoTextView

    private val locationTextView: GardatorPlaceTextField
        get() = binding.profileEditLocation as GardatorPlaceTextField

    private val genderCustomEditText: GardatorSpinnerTextField
        get() = binding.profileEditGenderCustom as GardatorSpinnerTextField

    private val ageCustomEditText: GardatorAgeTextField
        get() = binding.profileEditAgeCustom as GardatorAgeTextField

    private val emailCustomEditText: GardatorTextField
        get() = binding.profileEditEmailCustom as GardatorTextField

    private val photoPickerBehavior = ImagePickerBehavior(this)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Counts taps on the version label in the current burst; the runnable posted by versionClick
     * resets it to zero.
     */
    private var versionClickedTimes = 0
    /**
     * Stays null when no context is available in onViewCreated, and play is then skipped.
     */
    private var audioBehavior: AudioBehavior? = null
    private lateinit var binding: ProfileEditFragmentBinding
    /**
     * Kept so the gender getter can map the spinner's text back to an option. It is empty until
     * setGenderOptions runs.
     */
    private var profileGenderOptions = listOf<GenderOptionItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The superclass inflates the layout passed to its constructor. Binding and listeners are
        // set only when a root view comes back.
        val root = super.onCreateView(inflater, container, savedInstanceState)
        if (root != null) {
            binding = ProfileEditFragmentBinding.bind(root)
            binding.toolbar.rightActionTextClicked = { save() }
            binding.editProfilePicture.setOnClickListener { changePhoto() }
            binding.changePasswordViewGroup.setOnClickListener { openChangePassword() }
            binding.versionLabel.setOnClickListener { versionClick() }
            binding.editSportPreferencesView.setOnClickListener { presenter.editSportPreferences() }
            binding.editInterestsView.setOnClickListener { presenter.editInterests() }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appVersion = Constants.appVersion
        val buildVersion = Constants.buildVersion

        versionLabel.text = "Version $appVersion ($buildVersion)"

        // Save starts disabled and is turned on only through setSaveEnabled.
        toolbar.setRightActionTextEnabled(false)

        // The length validator requires at least one character, and null leaves no upper bound.
        nameCustomEditText.configure(
            inputType                    = GardatorTextField.InputType.capWords,
            labelText                    = R.string.profile_edit_name_field,
            errorMessage                 = R.string.profile_edit_name_error,
            validators                   = listOf(TextFieldLengthValidatorBehavior(nameCustomEditText.editText, 1, null)),
            editTextDidChangeCallback    = { presenter.dataChanged() }
        )
        // The nextTextField links chain keyboard navigation: name, email, phone, bio, gender, then
        // age.
        nameCustomEditText.nextTextField = emailCustomEditText

        emailCustomEditText.configure(
            inputType = GardatorTextField.InputType.email,
            labelText = R.string.profile_edit_user_field,
            errorMessage = R.string.profile_edit_user_error,
            validators = listOf(TextFieldEmailValidatorBehavior(emailCustomEditText.editText)),
            editTextDidChangeCallback = { presenter.dataChanged() }
        )
        emailCustomEditText.nextTextField = phoneCustomEditText

        phoneCustomEditText.initPhoneField(
            labelText = R.string.profile_edit_phone_field,
            placeHolder = R.string.profile_edit_phone_field_placeholder,
            errorMessage = R.string.profile_edit_phone_error,
            editTextDidChangeCallback = { presenter.dataChanged() }
        )
        phoneCustomEditText.nextTextField = bioTextView

        bioTextView.configure(
            inputType = GardatorTextField.InputType.text,
            labelText = R.string.profile_user_bio_title,
            placeHolder = R.string.profile_edit_bio_placeholder,
            maxLines = 3,
            editTextDidChangeCallback = {
                presenter.dataChanged()
                validateBio()
            }
        )

        // Called once here so the remaining-characters label is shown before the user edits the
        // bio.
        validateBio()

        bioTextView.nextTextField = genderCustomEditText
        genderCustomEditText.setupCustomInput(
            labelText = R.string.profile_edit_gender_field,
            placeHolder = R.string.profile_edit_gender_field_placeholder,
            scrollView = scrollView,
            editTextDidChangeCallback = { presenter.dataChanged() }
        )

        genderCustomEditText.nextTextField = ageCustomEditText
        ageCustomEditText.configure(
            activity       = activity,
            labelText      = R.string.profile_edit_age_field,
            placeHolder    = R.string.profile_edit_age_field_placeholder,
            accessoryToolbarTitle = Context.getString2(R.string.profile_edit_age_field_accessory),
            scrollView     = scrollView,
            onDateSelected = { presenter.dataChanged() }
        )

        // Location has no change callback. Its content changes only through the tap and remove
        // callbacks, which the presenter answers by setting location or setLocationError.
        locationTextView.configure (
            inputType = GardatorTextField.InputType.text,
            labelText = R.string.profile_edit_location_label,
            placeHolder = R.string.profile_edit_location_placeholder,
            maxLines = 1
        )

        locationTextView.onTapCallback = { presenter.findAddress() }
        locationTextView.onRemoveCallback = { presenter.removeAddress() }

        // The audio behavior is created only while the fragment has a context.
        context?.let {
            audioBehavior = AudioBehavior(context = it, audioPath = "media/jordan.mp3")
        }
    }

    /**
     * Writes the remaining-character count into the info label and styles it by sign. For example,
     * if bioMaxLength were 150 and the bio 160 characters long, lengthRemaining is -10, so the
     * label shows -10 in the candy style at alpha level 1.
     */
    private fun validateBio() {
        val lengthRemaining = Constants.bioMaxLength - bioTextView.text.length
        bioInfoLabel.text = Context.getFormattedString(
            R.string.profile_edit_bio_info_label,
            lengthRemaining.toString()
        )

        // Zero remaining still counts as within the limit and keeps the normal style.
        if (lengthRemaining >= 0) {
            bioInfoLabel.applyTextAppearance(R.style.body_s)
            bioInfoLabel.setAlphaLevel(3)
            return
        }

        bioInfoLabel.applyTextAppearance(R.style.body_s_candy)
        bioInfoLabel.setAlphaLevel(1)
    }

    // IProfileEditView implementation

    override var email: String?
        get() = emailCustomEditText.text
        set(value) {
            // Null is shown as empty text, and an empty or null value moves focus to the email
            // field so the user can fill it in.
            emailCustomEditText.text = value ?: ""
            if (value.isNullOrEmpty()) {
                emailCustomEditText.editText.requestFocus()
            }
        }

    override var fullName: String?
        get() = nameCustomEditText.text
        set(value) {
            // Same rule as email: a missing name focuses the name field.
            nameCustomEditText.text = value ?: ""
            if (value.isNullOrEmpty()) {
                nameCustomEditText.editText.requestFocus()
            }
        }

    override var phone: String?
        get() = phoneCustomEditText.text
        set(value) {
            phoneCustomEditText.text = value ?: ""
        }
    override var bio: String?
        get() = bioTextView.text
        set(value) {
            bioTextView.text = value ?: ""
        }

    /**
     * The country code sets the phone field's default country; null becomes an empty string.
     */
    override var countryCode: String?
        get() = phoneCustomEditText.defaultCountryIsoCode
        set(value) {
            phoneCustomEditText.defaultCountryIsoCode = value ?: ""
        }

    override var gender: GenderOptionItem?
        get() {
            // Matches by display name, so this returns null when the text equals no option name,
            // for example before setGenderOptions has run.
            return profileGenderOptions.firstOrNull { it.name == genderCustomEditText.text }
        }
        set(value) {
            // Only the option's name is passed to the spinner; a null value passes null.
            genderCustomEditText.selectedOption = value?.name
        }

    override var birthDate: Date?
        get() = ageCustomEditText.selectedDate
        set(newValue) {
            ageCustomEditText.selectedDate = newValue
        }

    override var location: String?
        get() = locationTextView.text
        set(newValue) {
            // Setting a location also puts the field back to normal mode, which clears an error
            // left by setLocationError. The remove control is shown only for non-blank text.
            locationTextView.text = newValue ?: ""
            locationTextView.mode = GardatorTextField.Mode.normal
            locationTextView.showRemoveCTA( !newValue.isNullOrBlank())
        }

    /**
     * The error path empties the text first, so the field shows only the error message.
     */
    override fun setLocationError(errorString: String) {
        locationTextView.text = ""
        locationTextView.errorText = errorString
        locationTextView.mode = GardatorTextField.Mode.error
    }

    /**
     * The placeholder avatar is shown when the URL is null or while the image loads.
     */
    override fun setImage(url: String?) {
        profileImageView.setImageFromUrlWithPlaceholderRes(
            address = url,
            placeholder = R.drawable.assets_placeholder_avatar_100_px
        )
    }

    override fun setSaveEnabled(enabled: Boolean) {

        // Phone is optional: an empty phone passes even if its validators fail. Bio passes at or
        // under bioMaxLength. With enabled true but an empty name, the name validator fails and
        // save stays disabled.
        val valid = nameCustomEditText.allValidatorsValid() && emailCustomEditText.allValidatorsValid() &&
            (phoneCustomEditText.allValidatorsValid() || phoneCustomEditText.text.isEmpty()) &&
            (bioTextView.text.length <= Constants.bioMaxLength || bioTextView.text.isEmpty())

        toolbar.setRightActionTextEnabled(enabled && valid)
    }

    override fun setLoading(loading: Boolean) {
        loadingView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun setGenderOptions(options: List<GenderOptionItem>) {
        profileGenderOptions = options
        genderCustomEditText.setupPicker(
            activity = activity,
            options = options.map { it.name }
        )
    }

    /**
     * Only the location position leads to a scroll; every other position maps to null and does
     * nothing.
     */
    override fun scrollTo(scrollPosition: EditProfileScrollPosition) {

        val view = when (scrollPosition) {
            EditProfileScrollPosition.location -> locationTextView
            else -> null
        }

        view?.let {
            // Posting defers the scroll to the next main-thread pass, after layout has run, so
            // view.bottom holds a measured value.
            scrollView.post {
                scrollView.smoothScrollTo(0, view.bottom)
            }
        }
    }

    /**
     * Used when save button is selected
     */
    private fun save() {
        hideKeyboard()
        presenter.save()
    }

    /**
     * Used when user picks a new profile picture
     */
    private fun changePhoto() {

        // The callback receives a file or null. A null file or a failed decode reports
        // failedToRequestPhoto and returns without changing the image.
        photoPickerBehavior.pick { file ->

            val photo = file?.let { BitmapFactory.decodeFile(it.path) } ?: run {
                presenter.failedToRequestPhoto()
                return@pick
            }
            // The decoded bitmap is shown locally before the presenter receives the upload bytes.
            profileImageView.setImageBitmap(photo)

            val imageByteArray: ByteArray = ByteArrayOutputStream().run {
                // JPEG quality 80 on the 0 to 100 scale that Bitmap.compress takes.
                val compressionRatio = 80
                photo.compress(Bitmap.CompressFormat.JPEG, compressionRatio, this)
                toByteArray()
            }

            presenter.changePhoto(imageByteArray)
        }
    }

    private fun openChangePassword() {
        presenter.openChangePassword()
    }

    // Plays an audio clip once the version label is tapped ten times in quick succession
    private fun versionClick() {

        // Each tap increments the count and cancels any pending check, because
        // removeCallbacksAndMessages(null) clears everything posted on this handler.
        versionClickedTimes++
        handler.removeCallbacksAndMessages(null)

        // A new check runs 300 ms after the latest tap, so it fires only once tapping pauses. Ten
        // taps, each within 300 ms of the previous one, play the clip, and any pause of 300 ms or
        // more resets the count.
        handler.postDelayed(
            {
                val timesClicked = versionClickedTimes
                versionClickedTimes = 0

                if (timesClicked >= 10) {
                    audioBehavior?.play()
                }
            },
            300
        )
    }
}
