/*
 * Shows the sign-in entry screen with dismiss, login, registration, Facebook and Google options,
 * and hands user choices and third-party results to the AuthPresenter. Facebook login only works
 * after the presenter calls configureFacebookButton to store the read permissions; clicks before
 * that do nothing. Google sign-in starts an activity with RC_SIGN_IN, and onActivityResult sends
 * its result either to handleGoogleSignInResult or to the Facebook CallbackManager. The presenter
 * calls setLoadingState to show a spinner and disable the matching button while a provider login
 * runs.
 */
package com.gardator.modules.auth.view

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.dalsatia.general.exception.AnemoneException
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.gardator.R
import com.gardator.general.Constants
import com.gardator.modules.auth.model.AuthLoadingState
import com.gardator.modules.auth.presenter.AuthPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.extensions.setHtml
import com.synedor.utils.Context

class AuthFragment : PresenterFragment<AuthPresenter>(R.layout.auth_fragment), IAuthView, FacebookCallback<LoginResult> {

    @BindView(R.id.privacy_legal_textView) lateinit var privacyTextView: TextView
    @BindView(R.id.auth_options_view) lateinit var optionsView: View
    @BindView(R.id.facebook_loading_indicator) lateinit var facebookLoadingIndicator: ProgressBar
    @BindView(R.id.facebook_login_button) lateinit var facebookLoginButton: Button
    @BindView(R.id.google_loading_indicator) lateinit var googleLoadingIndicator: ProgressBar
    @BindView(R.id.google_login_button) lateinit var googleLoginButton: Button
    @BindView(R.id.login_skip_button) lateinit var dismissButton: ImageButton
    /**
     * Receives the Facebook results that onActivityResult passes on and dispatches them to
     * onSuccess, onCancel or onError.
     */
    private val callbackManager = CallbackManager.Factory.create()
    /**
     * Stays null until configureFacebookButton runs; while it is null, loginWithFacebook is a
     * no-op.
     */
    private var permissions: Array<out String>? = null

    /**
     * Assigned only in onViewCreated when an activity is attached; if it was never assigned,
     * loginWithGoogle throws UninitializedPropertyAccessException.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Tags the Google sign-in request so onActivityResult can tell its result apart from
     * Facebook's.
     */
    private val RC_SIGN_IN = 1001


    override fun getDefaultNavigationAnimation() = NavigationAnimation.present

    //region ---------------------------------------- Ui ----------------------------------------

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Configure Google client
        activity?.let {
            // requestIdToken is what makes the account carry an ID token; without it idToken is
            // null and the presenter gets a generic error.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .requestProfile()
                    .build()
            googleSignInClient = GoogleSignIn.getClient(it, gso)
        }

        privacyTextView.setHtml(Context.getFormattedString(R.string.auth_home_terms_and_conditions, Constants.conditionsUrl, Constants.privacyUrl))

        // Without this movement method, the links rendered from the HTML string would not respond
        // to taps.
        privacyTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onResume() {
        super.onResume()
        // Restores the fade applied by openLogin or openRegistration, so the options are visible
        // again after returning from those screens.
        dismissButton.animate().alpha(1f).start()
        optionsView.animate().alpha(1f).start()
    }

    override fun onPause() {
        super.onPause()
        dismissButton.animate().alpha(0f).start()
    }

    @OnClick(R.id.auth_dismiss_button)
    fun dismiss() {
        presenter.dismiss()
    }

    @OnClick(R.id.auth_login_button)
    fun openLogin() {
        // Fades the options out before navigating; onResume fades them back in.
        optionsView.animate().alpha(0f).start()
        presenter.openLogin()
    }

    @OnClick(R.id.auth_register_button)
    fun openRegistration() {
        optionsView.animate().alpha(0f).start()
        presenter.openRegistration()
    }

    @OnClick(R.id.auth_facebook_button)
    fun loginWithFacebook() {
        permissions?.let {
            // Registers this fragment with the shared LoginManager before each login so the
            // callbackManager results reach the FacebookCallback methods.
            LoginManager.getInstance().registerCallback(callbackManager, this)
            LoginManager.getInstance().logInWithReadPermissions(this, listOf(*it))
        }
    }

    @OnClick(R.id.auth_google_button)
    fun loginWithGoogle() {
        // Clears the cached Google account first, so the account chooser is shown instead of
        // reusing the last account.
        googleSignInClient.signOut()
        val signInIntent = googleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK Google result reaches handleGoogleSignInResult; a Google result with
        // any other code falls through to callbackManager.
        if (requestCode == RC_SIGN_IN && resultCode == Activity.RESULT_OK) {
            handleGoogleSignInResult(data)
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    //endregion

    //region ---------------------------------------- FacebookCallback ----------------------------------------

    override fun onSuccess(loginResult: LoginResult) {
        presenter.loginWithFacebook(loginResult.accessToken.token,
                loginResult.accessToken.permissions)
    }

    /**
     * Cancel and error both report a null token and null permissions, so the presenter cannot tell
     * them apart and the error details are dropped.
     */
    override fun onCancel() {
        presenter.loginWithFacebook(null, null)
    }

    override fun onError(error: FacebookException) {
        presenter.loginWithFacebook(null, null)
    }

    //endregion

    //region ---------------------------------------- Google Sign in ----------------------------------------

    private fun handleGoogleSignInResult(data: android.content.Intent?) {
        try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)

            // Throws ApiException when sign-in failed; the catch below forwards it to the
            // presenter as the error.
            val result: GoogleSignInAccount? = task.getResult(ApiException::class.java)

            val idToken = result?.idToken

            if (idToken != null) {
                presenter.loginWithGoogle(idToken, null)
            } else {
                // A successful account without an ID token is reported as a generic error rather
                // than a login.
                presenter.loginWithGoogle(null, AnemoneException.generic(Context.getString2(R.string.generic_error)))
            }

        } catch (error: Exception) {
            presenter.loginWithGoogle(null, error)
        }
    }

    //endregion

    //region ---------------------------------------- View ----------------------------------------

    override fun setLoadingState(state: AuthLoadingState) {
        // Example: loadingFacebook shows the Facebook spinner and disables its button, while
        // hiding the Google spinner and enabling the Google button; any other state shows neither
        // spinner.
        facebookLoadingIndicator.visibility = if (state == AuthLoadingState.loadingFacebook) View.VISIBLE else View.GONE
        facebookLoginButton.isEnabled = state != AuthLoadingState.loadingFacebook

        googleLoadingIndicator.visibility = if (state == AuthLoadingState.loadingGoogle) View.VISIBLE else View.GONE
        googleLoginButton.isEnabled = state != AuthLoadingState.loadingGoogle
    }

    override fun configureFacebookButton(permissions: Array<out String>) {
        // Storing the permissions is what lets loginWithFacebook start a login.
        this.permissions = permissions
        // Log out any previous Facebook session
        try {
            // Any exception from logOut is swallowed, so configuring the button never fails.
            LoginManager.getInstance().logOut()
        } catch (e: Exception) {
        }
    }

    //endregion

}
