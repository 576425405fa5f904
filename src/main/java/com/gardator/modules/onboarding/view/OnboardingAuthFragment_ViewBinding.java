/*
 * Binds the onboarding sign-in screen. The constructor fills seven fragment fields from source:
 * the video view, three login controls, two loading indicators and a conditions label. It also
 * attaches debounced click listeners that call facebookLogin, googleLogin, emailLogin and
 * registration. Each clickable view is kept in its own field so unbind can detach its listener
 * later. unbind works once; it nulls the fragment's fields first and then clears the four
 * listeners.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.video.GardatorVideoView;

public final class OnboardingAuthFragment_ViewBinding implements Unbinder {
  private OnboardingAuthFragment target;

  /**
   * These four fields hold the clicked views only so unbind can remove their listeners.
   */
  private View view2131361939;

  private View view2131361951;

  private View view2131362007;

  private View view2131361971;

  public OnboardingAuthFragment_ViewBinding(final OnboardingAuthFragment target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.onboarding_auth_gardator_video_view, "field 'videoView'", GardatorVideoView.class);
    // One lookup serves both the field and the click handler: the view is found once, cast for the
    // field, and that same reference receives the listener.
    view = Utils.findRequiredView(source, R.id.onboarding_auth_facebook_button, "field 'facebookLoginButton' and method 'facebookLogin'");
    // castView throws if the found view is not a Button, and its message names the field.
    target.facebookLoginButton = Utils.castView(view, R.id.onboarding_auth_facebook_button, "field 'facebookLoginButton'", Button.class);
    view2131361939 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLogin();
      }
    });
    target.facebookLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.onboarding_auth_facebook_loading_indicator, "field 'facebookLoadingIndicator'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.onboarding_auth_google_button, "field 'googleLoginButton' and method 'googleLogin'");
    target.googleLoginButton = Utils.castView(view, R.id.onboarding_auth_google_button, "field 'googleLoginButton'", Button.class);
    view2131361951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleLogin();
      }
    });
    target.googleLoadingIndicator = Utils.findRequiredViewAsType(source, R.id.onboarding_auth_google_loading_indicator, "field 'googleLoadingIndicator'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.onboarding_auth_login_button, "field 'emailLoginLabelButton' and method 'emailLogin'");
    // The field type here is TextView, so any TextView subclass under this id, Button included,
    // passes the cast.
    target.emailLoginLabelButton = Utils.castView(view, R.id.onboarding_auth_login_button, "field 'emailLoginLabelButton'", TextView.class);
    view2131362007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailLogin();
      }
    });
    target.conditionsLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_auth_conditions_label, "field 'conditionsLabel'", TextView.class);
    // The register control has no field; it is reached only through its listener, and
    // view2131361971 is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.onboarding_auth_register_button, "method 'registration'");
    view2131361971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registration();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingAuthFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.facebookLoginButton = null;
    target.facebookLoadingIndicator = null;
    target.googleLoginButton = null;
    target.googleLoadingIndicator = null;
    target.emailLoginLabelButton = null;
    target.conditionsLabel = null;

    // The listeners reach target through the captured final parameter, not through this.target.
    // Nulling this.target alone would not stop clicks, so each listener is removed here.
    view2131361939.setOnClickListener(null);
    view2131361939 = null;
    view2131361951.setOnClickListener(null);
    view2131361951 = null;
    view2131362007.setOnClickListener(null);
    view2131362007 = null;
    view2131361971.setOnClickListener(null);
    view2131361971 = null;
  }
}
