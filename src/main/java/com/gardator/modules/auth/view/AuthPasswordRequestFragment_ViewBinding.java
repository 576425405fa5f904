/*
 * Binds the password request fragment's email field, request button and progress bar from a source
 * view, and sends debounced button clicks to requestPassword. The constructor keeps the button's
 * view in its own field so that unbind can detach the listener after the fragment's fields are
 * cleared. Call unbind at most once per binding.
 */
package com.gardator.modules.auth.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synedor.components.textfield.GardatorTextField;

public final class AuthPasswordRequestFragment_ViewBinding implements Unbinder {
  private AuthPasswordRequestFragment target;

  private View requestButtonView;

  public AuthPasswordRequestFragment_ViewBinding(
      final AuthPasswordRequestFragment target,
      View source
  ) {
    this.target = target;

    View view;
    target.emailCustomEditText = Utils.findRequiredViewAsType(source, R.id.emailCustomEditText, "field 'emailCustomEditText'", GardatorTextField.class);
    // A required lookup throws if the layout lacks this id, and the message names both the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.requestButton, "field 'requestButton' and method 'requestPassword'");
    target.requestButton = Utils.castView(view, R.id.requestButton, "field 'requestButton'", Button.class);
    requestButtonView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a burst of
    // taps does not send several requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.requestPassword();
      }
    });
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'loadingIndicator'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AuthPasswordRequestFragment target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailCustomEditText = null;
    target.requestButton = null;
    target.loadingIndicator = null;

    // Removing the listener drops the anonymous class's hold on target, so the button no longer
    // keeps the fragment reachable.
    requestButtonView.setOnClickListener(null);
    requestButtonView = null;
  }
}
