/*
 * Runs the onboarding step where the user confirms a phone number with a five-character code. The
 * code is typed into one text field, and each character is copied into one of five labels. The
 * finished code goes to the presenter, which reports back through setState to update the phone
 * message and the button. onViewCreated also registers an SMS receiver and starts SMS User
 * Consent, so a code that arrives by SMS can be filled in and validated without typing. Every view
 * getter reads `binding`, so none may run before onCreateView has bound it.
 */
package com.gardator.modules.onboarding.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.gardator.foundation.executor.Executor
import com.gardator.foundation.logger.Log
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.databinding.OnboardingPhoneValidateFragmentBinding
import com.gardator.modules.onboarding.presenter.OnboardingPhoneValidatePresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.behavior.validators.TextFieldLengthValidatorBehavior
import com.synedor.extensions.dpToPixel
import com.synedor.extensions.findViewsByIds
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtml
import com.synedor.extensions.showKeyboard

internal class OnboardingPhoneValidateFragment:
    PresenterFragment<OnboardingPhoneValidatePresenter>(R.layout.onboarding_phone_validate_fragment),
IOnboardingPhoneValidateView{

    private lateinit var binding: OnboardingPhoneValidateFragmentBinding

    /**
     * Built on first access and then cached. If the view were null at that moment, the empty list
     * would stay for good; the first access is in onViewCreated, where the view exists. The first
     * group animates the header, the second the field block from 10dp above with staggered delays,
     * and the third the button group from 100dp below.
     */
    private val animations: List<AppearanceAnimationBehavior> by lazy {
        return@lazy view?.let {
            listOf(
                AppearanceAnimationBehavior(it.findViewsByIds(
                    R.id.onboarding_phone_validate_message,
                    R.id.onboarding_phone_validate_title
                )),
                AppearanceAnimationBehavior(
                    it.findViewsByIds(
                        R.id.onboarding_phone_validate_field_container,
                        R.id.onboarding_phone_validate_phone_message,
                        R.id.onboarding_phone_validate_change_phone_title,
                        R.id.onboarding_phone_validate_change_phone_action,
                        R.id.onboarding_phone_validate_resend_title,
                        R.id.onboarding_phone_validate_resend_container
                    )).apply {
                    fromOffsetY = (-10).dpToPixel()
                    initialDelay = 0.25f
                    animationDelay = 0.05f
                },
                AppearanceAnimationBehavior(
                    it.findViewsByIds(
                        R.id.onboarding_phone_validate_button_view_group
                    )
                ).apply {
                    fromOffsetY = 100.dpToPixel()
                    initialDelay = 0.3f
                },
            )
        } ?: emptyList()
    }

    /**
     * Both length bounds are 5, so only a five-character code counts as valid. The listener keeps
     * the button in step with the field. Creation is lazy and reads `codeTextField`, so its first
     * use in onResume or setState needs the binding.
     */
    private val validator by lazy {
        TextFieldLengthValidatorBehavior(
            codeTextField,
            5,
            5
        ).apply {
            setValidationListener { updateButtonState() }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The superclass inflates the layout passed to its constructor; the binding is attached to
        // that same view before any listener is wired.
        return super.onCreateView(inflater, container, savedInstanceState)?.also { view ->
            binding = OnboardingPhoneValidateFragmentBinding.bind(view)
            codeTextField.addTextChangedListener(object: TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                // Each edit copies the whole text into the labels again, so deletions clear labels
                // too.
                override fun afterTextChanged(s: Editable) {
                    codeChanged()
                }
            })
            // Taps on the overlay above the field request focus on the fragment's root view.
            binding.onboardingPhoneValidateFieldOverlay.setOnClickListener {
                view.requestFocus()
            }
            resendActionLabel.setOnClickListener { resendCode() }
            changePhoneActionLabel.setOnClickListener { reviewPhone() }
            validatingButton.setOnClickListener { validate() }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This standard SMS one-time-code hint lets autofill on API 26+ offer a received code
            // for the field.
            codeTextField.autofillHints = arrayOf("smsOTPCode")
        }
        resendActionLabel.setHtml(
            com.synedor.utils.Context.getString2(R.string.onboarding_validate_resend_action)
        )

        changePhoneActionLabel.setHtml(
            com.synedor.utils.Context.getString2(R.string.onboarding_validate_change_phone_action)
        )
        animations.forEach { it.animate() }
        // The receiver is registered here and unregistered only in onDestroy.
        startListeningSms()
    }

    override fun onResume() {
        super.onResume()
        // While the code is not yet valid, focus and the keyboard return to the field through
        // Executor rather than at once.
        if (!validator.isValid) {
            Executor.execute(0.5, false) {
                requestFocus()
            }
        }
    }

    private fun codeChanged() {
        // Characters map to labels by index: with "123" the first three labels show 1, 2 and 3 and
        // the last two are cleared; characters past the fifth are not shown.
        codeTextField.text.toList().let {
            codeLabels.forEachIndexed { index, label ->
                if (it.size > index) {
                    label.text = it[index].toString()
                } else {
                    label.text = null
                }
            }
        }
    }

    private fun requestFocus(){
        codeTextField.requestFocus()
        codeTextField.showKeyboard()
    }

    fun resendCode() {
        presenter.resendCode()
        // Shows the resend overlay after asking the presenter to send a new code.
        sendCodeOverlay.setHidden(false)
    }

    fun reviewPhone() {
        presenter.reviewPhone()
    }

    private fun validate() {
        // Focus is cleared before the raw field text is submitted.
        codeTextField.clearFocus()
        presenter.validate(codeTextField.text.toString())
    }

    private fun updateButtonState() {
        validatingButton.isEnabled = validator.isValid
    }

    /**
     * Called by the presenter; the button is enabled from the validator, not from the state, and
     * animates while `isValidating` is true.
     */
    override fun setState(state: OnboardingPhoneValidateState) {
        phoneLabel.setHtml(
            com.synedor.utils.Context.getFormattedString(R.string.onboarding_validate_phone_message, state.phone)
        )
        validatingButton.isAnimating = state.isValidating
        updateButtonState()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregistering throws if the receiver was never registered, for example when
            // `activity` was null in startListeningSms. That error is only logged.
            activity?.unregisterReceiver(smsVerificationReceiver)
        }catch (e: Throwable){
            Log.e("OnboardingPhoneValidate", e.localizedMessage.orEmpty())
        }

    }

    ////////////////////////////////
    //region Views
    ////////////////////////////////

    private val phoneLabel
        get() = binding.onboardingPhoneValidatePhoneMessage

    private val resendActionLabel
        get() = binding.onboardingPhoneValidateResendAction

    private val changePhoneActionLabel
        get() = binding.onboardingPhoneValidateChangePhoneAction

    private val codeTextField
        get() = binding.onboardingPhoneValidateField

    /**
     * Builds a new list on each call; its order fixes which label shows which character position.
     */
    private val codeLabels
        get() = listOf(
            binding.onboardingPhoneValidateCode1,
            binding.onboardingPhoneValidateCode2,
            binding.onboardingPhoneValidateCode3,
            binding.onboardingPhoneValidateCode4,
            binding.onboardingPhoneValidateCode5
        )

    private val sendCodeOverlay
        get() = binding.onboardingPhoneValidateResendOverlay

    private val validatingButton
        get() = binding.onboardingPhoneValidateButton

    //endregion

    ////////////////////////////////
    //region SMS Retriever
    ////////////////////////////////

    // Launches the SMS Consent UI and reads the message it returns.
    private val smsConsentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
            // Runs when the consent screen closes. RESULT_OK with data means the user allowed the
            // app to read the message.
            result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)?.let {
                processSmsMessage(it)
            }
        }
    }

    // Initializes the BroadcastReceiver for receiving SMS Intents from SmsRetriever.
    private val smsVerificationReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // Any other action, or a broadcast with no extras, is ignored.
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
                val extras = intent.extras ?: return
                // API 33+ uses the typed getParcelable; older versions use the untyped call and a
                // safe cast. A missing or mistyped status ends handling silently.
                val smsRetrieverStatus = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    extras.getParcelable(
                        SmsRetriever.EXTRA_STATUS,
                        Status::class.java
                    )
                }
                else{
                    extras.getParcelable<android.os.Parcelable>(
                        SmsRetriever.EXTRA_STATUS
                    ) as? Status
                } ?: return
                // Only SUCCESS is handled; other status codes, such as a timeout, leave the code
                // to be typed by hand.
                when (smsRetrieverStatus.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get consent intent
                        val consentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                            extras.getParcelable(
                                SmsRetriever.EXTRA_CONSENT_INTENT,
                                Intent::class.java
                            )
                        }
                        else{
                            extras.getParcelable<android.os.Parcelable>(
                                SmsRetriever.EXTRA_CONSENT_INTENT
                            ) as? Intent
                        } ?: return
                        try {
                            // Any exception from launching the consent screen is swallowed, so the
                            // field simply stays as it is.
                            smsConsentLauncher.launch(consentIntent)
                        }
                        catch (e: Exception){
                            // No-op.
                        }
                    }
                }
            }
        }
    }

    private fun startListeningSms() {
        activity?.let {
            // Requiring SmsRetriever.SEND_PERMISSION limits delivery to senders holding it; the
            // null scheduler runs onReceive on the main thread.
            it.registerReceiver(
                smsVerificationReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null
            )
            // A null sender means a matching message from any sender can trigger the consent
            // prompt.
            SmsRetriever.getClient(it).startSmsUserConsent(null)
        }
    }

    private fun processSmsMessage(message: String) {
        // Takes the text after the last '#': "Your code #12345" gives "12345". A message without
        // '#' is used whole and then fails the length check unless it is exactly five characters
        // long.
        val smsCode = message.split("#")
            .last()

        codeTextField.setText(smsCode)
        // Submits at once, without waiting for the user to press the button.
        validate()
    }

    //endregion

}
