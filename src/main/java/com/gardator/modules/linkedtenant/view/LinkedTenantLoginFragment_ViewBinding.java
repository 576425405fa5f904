/*
 * Fills the login fragment's text fields, image, button and progress bar from a source view. It
 * also wires two debounced click handlers, one that calls login and one that calls skipLogin. The
 * constructor performs all lookups in order, and a missing or wrongly typed view throws. unbind
 * clears every field set here, then removes both listeners, and throws if run a second time.
 */
package com.gardator.modules.linkedtenant.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synedor.components.textfield.GardatorTextField;

public final class LinkedTenantLoginFragment_ViewBinding implements Unbinder {
  private LinkedTenantLoginFragment target;

  /**
   * Holds the login button's view so its listener can be removed after target.loginButton is
   * nulled.
   */
  private View loginView;

  /**
   * The skip view is never assigned to target, so this is the only reference kept to it.
   */
  private View skipLoginView;

  public LinkedTenantLoginFragment_ViewBinding(final LinkedTenantLoginFragment target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, 2131364801, "field 'titleTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, 2131361971, "field 'addressTextView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, 2131362059, "field 'imageView'", ImageView.class);
    target.usernameCustomEditText = Utils.findRequiredViewAsType(source, 2131364891, "field 'usernameCustomEditText'", GardatorTextField.class);
    target.passwordCustomEditText = Utils.findRequiredViewAsType(source, 2131363650, "field 'passwordCustomEditText'", GardatorTextField.class);
    View view;
    // One lookup serves both the loginButton field and the login click, so the view is fetched
    // first and then cast.
    view = Utils.findRequiredView(source, 2131363049, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, 2131363049, "field 'loginButton'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.login();
      }
    });
    target.loadingIndicator = Utils.findRequiredViewAsType(source, 2131363033, "field 'loadingIndicator'", ProgressBar.class);
    // The local view variable is reused here; loginView already holds the earlier view for unbind.
    view = Utils.findRequiredView(source, 2131363052, "method 'skipLogin'");
    skipLoginView = view;
    // Debounced like the login handler, so repeated taps reach
    // skipLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.skipLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LinkedTenantLoginFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.addressTextView = null;
    target.imageView = null;
    target.usernameCustomEditText = null;
    target.passwordCustomEditText = null;
    target.loginButton = null;
    target.loadingIndicator = null;

    // Both listeners are removed so the views no longer hold the anonymous classes that reference
    // target.
    loginView.setOnClickListener(null);
    loginView = null;
    skipLoginView.setOnClickListener(null);
    skipLoginView = null;
  }
}
