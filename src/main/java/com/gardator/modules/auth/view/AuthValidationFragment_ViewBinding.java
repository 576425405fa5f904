/*
 * Binds only the validation fragment's progress bar to its loadingIndicator field. There are no
 * listeners, so unbind just nulls that field and forgets the target.
 */
package com.gardator.modules.auth.view;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class AuthValidationFragment_ViewBinding implements Unbinder {
  private AuthValidationFragment target;

  public AuthValidationFragment_ViewBinding(AuthValidationFragment target, View source) {
    this.target = target;

    target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'loadingIndicator'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AuthValidationFragment target = this.target;
    // Once cleared, target stays null, so any later unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingIndicator = null;
  }
}
