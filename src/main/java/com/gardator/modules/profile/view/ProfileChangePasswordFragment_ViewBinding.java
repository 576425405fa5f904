/*
 * Binds the change-password screen: the constructor looks up the loading view, the new-password
 * field and the submit button in the given layout and sends button clicks to changePassword.
 * unbind drops those references and detaches the listener. The constructor needs the full layout,
 * since any missing id throws, and unbind throws if called a second time.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.textfield.GardatorTextField;

public final class ProfileChangePasswordFragment_ViewBinding implements Unbinder {
  private ProfileChangePasswordFragment target;

  /**
   * Holds the button apart from the fragment's field so unbind can still remove the listener after
   * target is cleared.
   */
  private View changePasswordButtonView;

  public ProfileChangePasswordFragment_ViewBinding(final ProfileChangePasswordFragment target,
      View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredView(source, R.id.profile_changePassword_loading_view, "field 'loadingView'");
    target.newPasswordCustomEditText = Utils.findRequiredViewAsType(source, R.id.profile_change_password_new_password_edit_text_custom, "field 'newPasswordCustomEditText'", GardatorTextField.class);
    // One lookup serves both the field and the click binding, so a missing id throws an
    // IllegalStateException whose message names both.
    view = Utils.findRequiredView(source, R.id.profile_change_password_button, "field 'changePasswordButton' and method 'changePassword'");
    target.changePasswordButton = Utils.castView(view, R.id.profile_change_password_button, "field 'changePasswordButton'", Button.class);
    changePasswordButtonView = view;
    // DebouncingOnClickListener ignores clicks that come before the re-enable runnable posted by
    // the last click has run, so a burst of clicks in that window calls changePassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileChangePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.newPasswordCustomEditText = null;
    target.changePasswordButton = null;

    changePasswordButtonView.setOnClickListener(null);
    changePasswordButtonView = null;
  }
}
