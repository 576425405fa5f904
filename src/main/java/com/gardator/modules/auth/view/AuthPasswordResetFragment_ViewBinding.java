/*
 * Binds the password reset fragment's password field, reset button and progress bar, and routes
 * debounced button clicks to resetPassword. The button's view is stored apart from target so that
 * unbind, which nulls the fragment's fields first, can still reach it to remove the click
 * listener. Binding happens once, in the constructor, and unbind undoes it once.
 */
package com.gardator.modules.auth.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synedor.components.textfield.GardatorTextField;

public final class AuthPasswordResetFragment_ViewBinding implements Unbinder {
  private AuthPasswordResetFragment target;

  private View resetButtonView;

  public AuthPasswordResetFragment_ViewBinding(
      final AuthPasswordResetFragment target,
      View source
  ) {
    this.target = target;

    View view;
    target.passwordCustomEditText = Utils.findRequiredViewAsType(source, R.id.passwordCustomEditText, "field 'passwordCustomEditText'", GardatorTextField.class);
    // The lookup is required, so a layout without resetButton makes construction throw rather than
    // leave the field null.
    view = Utils.findRequiredView(source, R.id.resetButton, "field 'resetButton' and method 'resetPassword'");
    target.resetButton = Utils.castView(view, R.id.resetButton, "field 'resetButton'", Button.class);
    resetButtonView = view;
    // Debouncing stops quick repeat taps from calling resetPassword more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.resetPassword();
      }
    });
    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'loadingIndicator'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AuthPasswordResetFragment target = this.target;
    // This guard turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordCustomEditText = null;
    target.resetButton = null;
    target.loadingIndicator = null;

    // Clearing the listener releases the captured target, and the saved view reference is then
    // dropped too.
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
  }
}
