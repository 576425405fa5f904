/*
 * Drives the onboarding sign-in screen: it wires the Facebook, Google, email and terms buttons,
 * starts the Facebook or Google login flow, and hands each outcome to OnboardingAuthPresenter as a
 * token or an error. onCreateView binds the layout and sets the click listeners. onViewCreated
 * then sets up the video background, the Google client, the conditions text and the entry
 * animations. The presenter calls back into showLoading and showPermissions, and the permission
 * list it supplies is stored here for the next Facebook login.
 */
package com.gardator.modules.onboarding.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dalsatia.general.exception.AnemoneException
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.gardator.common_utils.helper.sponsor.SponsorHelper
import com.gardator.common_utils.helper.sponsor.SponsorHelperFactory
import com.gardator.modules.onboarding.Constants
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.databinding.OnboardingAuthFragmentBinding
import com.gardator.modules.onboarding.presenter.OnboardingAuthPresenter
import com.gardator.mozart.architecture.environment.property
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.synedor.behavior.animations.AppearanceAnimationBehavior
import com.synedor.components.video.GardatorVideoView
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHtmlText
import com.synedor.utils.Context

/**
 * The fragment is its own Facebook callback, so every Facebook login outcome arrives in onSuccess,
 * onError or onCancel below.
 */
class OnboardingAuthFragment : PresenterFragment<OnboardingAuthPresenter>(R.layout.onboarding_auth_fragment),
        IOnboardingAuthView, FacebookCallback<LoginResult> {

    private val sponsorHelper: SponsorHelper by property(SponsorHelperFactory.TAG)
    /**
     * One manager serves the fragment's whole lifetime, and each Facebook login start registers
     * this fragment on it again.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    /**
     * Assigned only in onViewCreated, and only when an activity is attached; startGoogleSignIn
     * needs it set first.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Registered as a field initializer, so registration happens while the fragment is constructed
     * and before it is created, which the Activity Result API requires.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
            this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSignInResult(it) }
    /**
     * Empty until the presenter calls showPermissions, so a Facebook login started before that
     * asks for no read permissions.
     */
    private var permissions: List<String> = emptyList()
    /**
     * Set in onCreateView; every view getter below reads it and fails before that.
     */
    private lateinit var binding: OnboardingAuthFragmentBinding

    // Views
    private val conditionsLabel: TextView
        get() = binding.secondLabel

    private val facebookLoadingIndicator: ProgressBar
        get() = binding.progressBar

    private val facebookButton: Button
        get() = binding.primaryButton

    private val googleLoadingIndicator: ProgressBar
        get() = binding.secondaryProgressBar

    private val googleButton: Button
        get() = binding.secondaryButton

    private val gardatorVideoView: GardatorVideoView
        get() = binding.videoView

    /**
     * Built from the current view on each read, which onViewCreated does once per view. Read
     * before the view exists, it is empty.
     */
    private val behaviors: List<AppearanceAnimationBehavior> get() = createAppearanceBehaviors(fragment = this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure the background.
        gardatorVideoView.configure(
                context = this,
                scaleType = GardatorVideoView.ScaleType.fill,
                sponsorLabel = this.sponsorHelper.label,
                imageResId = R.drawable.authentication_empty
        )

        // Initialize Google client
        this.getActivity()?.let {
            // The client requests an ID token for Constants.webClientId plus email and profile;
            // handleSignInResult depends on that ID token.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(Constants.webClientId)
                    .requestEmail()
                    .requestProfile()
                    .build()

            googleSignInClient = GoogleSignIn.getClient(it, gso)

            Context.setStatusBarStyle(it, Context.ToolbarStyle.TRANSPARENT)
        }

        // Conditions text.
        conditionsLabel.setHtmlText(
                Context.getFormattedString(R.string.conditionsMessage, Constants.conditionsUrl, Constants.privacyUrl))
        // Without LinkMovementMethod the links in the HTML text are shown but do not respond to
        // taps.
        conditionsLabel.movementMethod = LinkMovementMethod.getInstance()

        // Initial animations.
        for (behavior in behaviors) {
            // The behaviors come from createAppearanceBehaviors, so the elements start offset and
            // appear staggered by their start delays.
            behavior.play()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view != null) {
            // The layout comes from the constructor argument, so super returns the already
            // inflated view and it only needs binding here.
            binding = OnboardingAuthFragmentBinding.bind(view)

            // The secondary button starts Google, the primary button starts Facebook, the tertiary
            // button goes through the email handler and the action button through the terms
            // handler.
            binding.run {
                secondaryButton.setOnClickListener { onGoogleClicked(it) }
                primaryButton.setOnClickListener { onFacebookClicked(it) }
                tertiaryButton.setOnClickListener { onEmailClicked(it) }
                actionButton.setOnClickListener { onTermsClicked(it) }
            }
        }
        return view
    }

    private fun goToEmailSignIn() {
        // Email sign-in is forwarded to the presenter's onBackClicked; no screen is opened here.
        presenter.onBackClicked()
    }

    private fun startGoogleSignIn() {
        // Signing out first clears a previously chosen Google account, so the sign-in intent asks
        // again instead of reusing it.
        googleSignInClient.signOut()
        val signInIntent = googleSignInClient.signInIntent
        signInLauncher.launch(signInIntent)
    }

    private fun onSignInResult(result: ActivityResult) {
        // Only RESULT_OK is passed on; any other result code, such as a dismissed chooser, ends
        // here with no presenter call.
        if (result.resultCode == Activity.RESULT_OK) {
            handleSignInResult(result.data)
        }
    }

    private fun handleSignInResult(data: Intent?) {
        try {
            // getResult throws ApiException when sign-in failed; the catch below passes that, or
            // any other exception, to the presenter as the error.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            val account = task.getResult(ApiException::class.java)

            // Each path makes exactly one loginWithGoogle call, with either a token and no error
            // or no token and an error.
            account?.idToken?.let {
                presenter.loginWithGoogle(it, error = null)
            } ?: run {
                // An account without an ID token is reported as a generic error carrying the
                // shared generic_error message.
                presenter.loginWithGoogle(token = 
null, error = AnemoneException.generic(Context.getString2(com.gardator.common_utils.R.string.generic_error)))
            }
        } catch (e: Exception) {
            presenter.loginWithGoogle(token = 
null, error = e)
        }
    }

    private fun onGoogleClicked(view: View) {
        startGoogleSignIn()
    }

    private fun onFacebookClicked(view: View) {
        startFacebookLogin()
    }

    private fun onEmailClicked(view: View) {
        goToEmailSignIn()
    }

    private fun onTermsClicked(view: View) {
        showTermsAndConditions()
    }

    private fun showTermsAndConditions() {
        // A tap on terms calls the presenter's onEmailClicked.
        presenter.onEmailClicked()
    }

    override fun onSuccess(result: LoginResult) {
        // filterNotNull drops null entries from the granted permission set and turns it into a
        // list for the presenter.
        presenter.loginWithFacebook(result.accessToken.token, permissions = result.accessToken.permissions.filterNotNull())
    }

    override fun onError(error: FacebookException) {
        // Error and cancel both send a null token and null permissions, so the presenter cannot
        // tell them apart.
        presenter.loginWithFacebook(token = null, permissions = null)
    }

    override fun onCancel() {
        presenter.loginWithFacebook(token = null, permissions = null)
    }

    override fun showLoading(loadingState: OnboardingAuthLoadingState) {
        // Facebook:
        facebookLoadingIndicator.visibility = if (loadingState == OnboardingAuthLoadingState.loadingFacebook) View.VISIBLE else View.GONE
        // Each provider's spinner shows and its button is disabled only while that provider is
        // loading. For example, loadingGoogle shows the Google spinner and disables the Google
        // button, while Facebook stays enabled with its spinner gone; none leaves both idle.
        facebookButton.isEnabled = loadingState != OnboardingAuthLoadingState.loadingFacebook

        // Google:
        googleLoadingIndicator.visibility = if (loadingState == OnboardingAuthLoadingState.loadingGoogle) View.VISIBLE else View.GONE
        googleButton.isEnabled = loadingState != OnboardingAuthLoadingState.loadingGoogle
    }

    // region Facebook login

    private fun startFacebookLogin() {
        val facebookLoginManager = LoginManager.Companion
        // NATIVE_WITH_FALLBACK uses the native Facebook app when possible and falls back to web
        // login otherwise.
        facebookLoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK)
        // Registering this fragment routes the login result to onSuccess, onError or onCancel.
        facebookLoginManager.getInstance().registerCallback(callbackManager, this)
        // Requests the permissions last stored by showPermissions, or an empty list if none were
        // stored.
        facebookLoginManager.getInstance().logInWithReadPermissions(this, callbackManager, permissions)
    }

    override fun showPermissions(permissions: List<String>) {
        // The list is kept for the next startFacebookLogin. Any existing Facebook session is
        // logged out so that the next login starts fresh, and an exception from logOut is ignored.
        this.permissions = permissions
        try {
            LoginManager.getInstance().logOut()

        } catch (e: Exception) {
        }
    }

    // endregion

    // region Animations
    private fun createAppearanceBehaviors(fragment: OnboardingAuthFragment) =
            fragment.view?.let { view ->

                val descriptionAnim = AppearanceAnimationBehavior(view.findViewById<View>(R.id.description_label))
                // The description starts 100 dp lower and the others 80 dp. Delays of 1.1, 1.5 and
                // 1.7 make the description appear first, then the logo and sponsored label
                // together, then the conditions label.
                descriptionAnim.initialTranslationY = 100.dpToPxInt()
                descriptionAnim.startDelay = 1.1f

                val sponsorsAnim = AppearanceAnimationBehavior(listOf(view.findViewById<View>(R.id.logo_gardator), view.findViewById<View>(R.id.sponsored_label)))
                sponsorsAnim.initialTranslationY = 80.dpToPxInt()
                sponsorsAnim.startDelay = 1.5f

                val buttonAnim = AppearanceAnimationBehavior(view.findViewById<View>(R.id.conditions_label))
                buttonAnim.initialTranslationY = 80.dpToPxInt()
                buttonAnim.startDelay = 1.7f

                listOf(descriptionAnim, sponsorsAnim, buttonAnim)
            } ?: run {
                // With no view yet there are no behaviors, so nothing is played.
                emptyList<AppearanceAnimationBehavior>()
            }
    // endregion
}
