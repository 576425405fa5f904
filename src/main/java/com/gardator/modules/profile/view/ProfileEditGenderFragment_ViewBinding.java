/*
 * Binds the gender-edit screen: the loading view and the gender spinner field go into the
 * fragment's fields, and clicks on the confirmation button call save through a debounced listener.
 * unbind clears both fields and the listener, and it may run only once.
 */
package com.gardator.modules.profile.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.textfield.spinner.GardatorSpinnerTextField;

public final class ProfileEditGenderFragment_ViewBinding implements Unbinder {
  private ProfileEditGenderFragment target;

  private View confirmationButtonView;

  public ProfileEditGenderFragment_ViewBinding(final ProfileEditGenderFragment target,
      View source) {
    this.target = target;

    View view;
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.genderTextField = Utils.findRequiredViewAsType(source, R.id.profile_edit_gender_gender, "field 'genderTextField'", GardatorSpinnerTextField.class);
    // The fragment has no field for this button, so confirmationButtonView is the only reference
    // to it, kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.profile_edit_gender_confirmation_button, "method 'save'");
    confirmationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileEditGenderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is copied to a local before the field is cleared, so the lines below can still null
    // the fragment's fields.
    this.target = null;

    target.loadingView = null;
    target.genderTextField = null;

    confirmationButtonView.setOnClickListener(null);
    confirmationButtonView = null;
  }
}
