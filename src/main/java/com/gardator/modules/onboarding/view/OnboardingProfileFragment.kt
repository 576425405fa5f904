/*
 * Shows the onboarding profile screen: a welcome line with the user's name, a profile picture the
 * user picks and uploads, one row per sport, and a continue button. The presenter pushes
 * OnboardingProfileState into setState, which redraws everything from that state, the locally
 * picked bitmap and the picture-required flag. User actions flow back to the presenter: picking a
 * picture, selecting a sport, starting leveling and continuing. binding is assigned in
 * onCreateView and every view getter reads it, so none of them may be used before that. Setting
 * showPictureRequiredError re-runs setState with the last stored state, so the error styling
 * changes without a new state from the presenter.
 */
package com.gardator.modules.onboarding.view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.withoutRange
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.databinding.OnboardingProfileFragmentBinding
import com.gardator.modules.onboarding.presenter.OnboardingProfilePresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.behavior.media.ImagePickerBehavior
import com.synedor.components.image.GardatorCircularImageView
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.findViewsByIds
import com.synedor.extensions.getChildViews
import com.synedor.extensions.hidden
import com.synedor.extensions.setHtml
import com.synedor.extensions.setImage
import com.synedor.utils.Context
import java.io.ByteArrayOutputStream

class OnboardingProfileFragment : PresenterFragment<OnboardingProfilePresenter>(R.layout.onboarding_profile_fragment), IOnboardingProfileView {

    private lateinit var binding: OnboardingProfileFragmentBinding
    private val nameLabel: TextView get() = binding.onboardingProfileNameLabel
    private val userPicture: GardatorCircularImageView get() = binding.onboardingProfilePictureImageView
    private val userPictureEditLabel: TextView get() = binding.onboardingProfilePictureEditLabel
    private val userPictureAddIcon: ImageView get() = binding.onboardingProfilePictureAddImageView
    private val sportsContainerView: LinearLayout get() = binding.onboardingProfileSportContainer
    private val picureErrorLabel: TextView get() = binding.onboardingProfilePictureErrorTextView
    private val continueButton: Button get() = binding.onboardingProfileContinueButton
    private val containerView: ViewGroup get() = binding.onboardingProfileScrollContent

    /**
     * Built on first read in onViewCreated; if view is null at that moment, the empty list is
     * cached by lazy and never rebuilt.
     */
    private val animations by lazy {
        val view = view ?: return@lazy listOf()
        listOf(
            AppearanceAnimationBehavior(
                view.findViewsByIds(
                    R.id.onboarding_profile_message_label,
                    R.id.onboarding_profile_name_label
                )
            ),
            AppearanceAnimationBehavior(
                view.findViewsByIds(
                    R.id.onboarding_profile_picture_container,
                    R.id.onboarding_profile_sport_message_label,
                    R.id.onboarding_profile_sport_container
                )
            ).apply {
                // The three groups are staggered through initialDelay: the name first, then
                // picture and sports, then the continue button.
                fromOffsetY = 20.dpToPixel()
                initialDelay = 0.25f
                animationDelay = 0.15f
            },
            AppearanceAnimationBehavior(
                view.findViewsByIds(R.id.onboarding_profile_continue_button_view_group)
            ).apply {
                fromOffsetY = 100.dpToPixel()
                initialDelay = 0.5f
            }
        )
    }
    /**
     * Any change redraws from the last stored state; before the first setState it only records the
     * value.
     */
    private var showPictureRequiredError = false
        set(value) {
            field = value
            state?.let { setState(it) }
        }
    private val photoPickerBehavior = ImagePickerBehavior(this)
    private var state: OnboardingProfileState? = null
    /**
     * Kept locally so a picked image is shown in place of state.picture and counts as a picture in
     * next() before the presenter sends an updated state.
     */
    private var uploadedPicture: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)?.apply {
            binding = OnboardingProfileFragmentBinding.bind(this)

            binding.onboardingProfilePictureContainer.setOnClickListener { changePicture() }
            binding.onboardingProfileContinueButton.setOnClickListener { next() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { Context.changeToolbarStyle(it, Context.ToolbarStyle.TRANSPARENT) }

        // The parent's height minus 90 dp, or 0 when there is no parent view, so the content fills
        // most of the parent.
        containerView.minimumHeight = parentFragment?.view?.let { it.height - 90.dpToPixel() } ?: 0
        animations.forEach { it.animate() }
    }

    private fun changePicture() {
        // A null image means picking failed or was cancelled, which is reported to the presenter
        // instead.
        photoPickerBehavior.requestPhoto { image ->
            when {
                image != null -> {
                    uploadedPicture = image
                    userPicture.setImageBitmap(image)
                    val stream = ByteArrayOutputStream()
                    // The bitmap is stored first so the redraw triggered below shows it; the
                    // presenter receives JPEG bytes at quality 80.
                    image.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                    presenter.changePicture(stream.toByteArray())
                    // Clearing the flag redraws the picture without the red error styling.
                    showPictureRequiredError = false
                }
                else -> presenter.failedToRequestPhoto()
            }
        }
    }

    /**
     * The error is shown only when neither the state nor a local pick has a picture and the
     * presenter requires one; presenter.next() is called in both cases.
     */
    private fun next() {
        if (state?.picture == null
            && uploadedPicture == null
            && presenter.onboardingPhotoRequiredEnabled
        ) {
            showPictureRequiredError = true
        }

        presenter.next()
    }

    /**
     * Reuses existing sport rows in order, creates rows for extra sports and hides the rest; does
     * nothing without a context.
     */
    private fun updateSports(sports: List<OnboardingProfileSport>) {
        val context = context ?: return

        // Only children that are OnboardingProfileSportView are kept, in layout order.
        val configuredSportViews =
            sportsContainerView.getChildViews().mapNotNullCatching { it as? OnboardingProfileSportView }

        // Example: with 3 existing rows and 5 sports, rows 0 to 2 are reconfigured and two new
        // rows are added; with 2 sports the third row is left over.
        sports.forEachIndexed { index, sport ->
            when {
                index < configuredSportViews.size -> configuredSportViews[index].let {
                    it.configure(sport)
                    it.hidden = false
                }
                else -> {
                    // A null result from viewFor adds no row for that sport; callbacks and the
                    // mandatory-level hiding are set only here, on creation, so reused rows keep
                    // what they got then.
                    OnboardingProfileSportView.viewFor(
                        sport = sport,
                        layoutId = R.layout.onboarding_profile_sport_view,
                        context = context
                    )?.let { sportView ->
                        sportView.onSelect = { presenter.changeSelectedSport(it) }
                        sportView.onStartLeveling = { presenter.startLeveling(it) }

                        // Reads the state stored by setState, which is assigned before
                        // updateSports runs.
                        if (state?.onboardingMandatoryLevelEnabled == true) {
                            sportView.setShouldHideLevel(true)
                            sportView.checkLevelVisibility()
                        }

                        sportsContainerView.addView(sportView)
                    }
                }
            }
        }

        // Hide the leftover views beyond the current sports count
        configuredSportViews.withoutRange(toIndexRaw = sports.size).forEach { view ->
            view.hidden = true
        }
    }

    override fun setState(state: OnboardingProfileState) {
        // Stored first so updateSports and later changes to showPictureRequiredError use this
        // state.
        this.state = state

        val hasPicture = (state.picture != null || uploadedPicture != null)

        nameLabel.text = Context.getFormattedString(R.string.onboarding_profile_welcome, state.name)

        // A locally picked bitmap wins; otherwise state.picture is loaded, with a red placeholder
        // while the error is shown.
        uploadedPicture?.let {
            userPicture.setImageBitmap(it)
        } ?: run {
            userPicture.setImage(
                state.picture,
                if (showPictureRequiredError) R.drawable.ic_assets_upload_photo_alone_red else R.drawable.ic_assets_upload_photo
            )
        }

        userPicture.setBorderColor(if (showPictureRequiredError) Context.getColor(R.color.candy) else Context.getColor(R.color.white))
        userPictureEditLabel.setTextColor(if (showPictureRequiredError) Context.getColor(R.color.candy) else Context.getColor(R.color.white))

        // The label offers to change the picture when one exists, else to upload one, and the add
        // icon shows only in the latter case.
        userPictureEditLabel.setHtml(Context.getString2(if (hasPicture) R.string.onboarding_profile_change_picture else R.string.onboarding_profile_upload_picture))
        userPictureAddIcon.hidden = hasPicture

        updateSports(state.sports)

        picureErrorLabel.hidden = !showPictureRequiredError
        // Enabling is decided by the presenter's state alone, independent of the picture check in
        // next().
        continueButton.isEnabled = state.isContinueButtonEnabled
    }
}
