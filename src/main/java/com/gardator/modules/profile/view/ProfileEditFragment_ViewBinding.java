/*
 * Connects the profile-edit layout to ProfileEditFragment: the constructor fills twelve view
 * fields and attaches four debounced click listeners that call changePhoto, save, versionClick and
 * openChangePassword. Each view with a listener is also kept in a private field of this class,
 * because unbind clears the fragment reference first and then needs those fields to detach the
 * listeners. The constructor throws if any id is missing or has the wrong view type, and unbind
 * throws if called twice.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.phone.GardatorPhoneTextField;
import com.synedor.components.textfield.GardatorTextField;
import com.synedor.components.textfield.age.GardatorAgeTextField;
import com.synedor.components.textfield.spinner.GardatorSpinnerTextField;

public final class ProfileEditFragment_ViewBinding implements Unbinder {
  private ProfileEditFragment target;

  /**
   * This field and the three like it below hold the views that carry listeners, and they are
   * unbind's only handles on them.
   */
  private View profileImageClickView;

  private View saveClickView;

  private View versionClickView;

  private View changePasswordClickView;

  public ProfileEditFragment_ViewBinding(final ProfileEditFragment target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.profile_edit_scroll_view, "field 'scrollView'", ScrollView.class);
    // The description names both the field and the method, so the exception for a missing id
    // points at both bindings.
    view = Utils.findRequiredView(source, R.id.profile_imageView, "field 'profileImageView' and method 'changePhoto'");
    target.profileImageView = Utils.castView(view, R.id.profile_imageView, "field 'profileImageView'", ImageView.class);
    profileImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'saveButton' and method 'save'");
    // saveButton is typed as a plain View, so unlike profileImageView and versionLabel it needs no
    // cast.
    target.saveButton = view;
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.loadingView = Utils.findRequiredView(source, R.id.profile_edit_loading_view, "field 'loadingView'");
    view = Utils.findRequiredView(source, R.id.version_label, "field 'versionLabel' and method 'versionClick'");
    target.versionLabel = Utils.castView(view, R.id.version_label, "field 'versionLabel'", TextView.class);
    versionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.versionClick();
      }
    });
    target.nameCustomEditText = Utils.findRequiredViewAsType(source, R.id.profile_edit_name_custom, "field 'nameCustomEditText'", GardatorTextField.class);
    target.phoneCustomEditText = Utils.findRequiredViewAsType(source, R.id.profile_edit_phone_custom, "field 'phoneCustomEditText'", GardatorPhoneTextField.class);
    target.bioTextView = Utils.findRequiredViewAsType(source, R.id.profile_edit_bio_text_field, "field 'bioTextView'", GardatorTextField.class);
    target.bioInfoLabel = Utils.findRequiredViewAsType(source, R.id.profile_edit_bio_info_text_view, "field 'bioInfoLabel'", TextView.class);
    target.genderCustomEditText = Utils.findRequiredViewAsType(source, R.id.profile_edit_gender_custom, "field 'genderCustomEditText'", GardatorSpinnerTextField.class);
    target.ageCustomEditText = Utils.findRequiredViewAsType(source, R.id.profile_edit_age_custom, "field 'ageCustomEditText'", GardatorAgeTextField.class);
    target.emailCustomEditText = Utils.findRequiredViewAsType(source, R.id.profile_edit_email_custom, "field 'emailCustomEditText'", GardatorTextField.class);
    // The change-password row is bound only for clicks and the fragment has no field for it, so
    // only changePasswordClickView refers to it here.
    view = Utils.findRequiredView(source, R.id.change_password_viewGroup, "method 'openChangePassword'");
    changePasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChangePassword();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind fail at the check above and
    // not touch state that is already cleared.
    this.target = null;

    target.scrollView = null;
    target.profileImageView = null;
    target.saveButton = null;
    target.loadingView = null;
    target.versionLabel = null;
    target.nameCustomEditText = null;
    target.phoneCustomEditText = null;
    target.bioTextView = null;
    target.bioInfoLabel = null;
    target.genderCustomEditText = null;
    target.ageCustomEditText = null;
    target.emailCustomEditText = null;

    // Each anonymous listener captures target, so removing it ends the view's reference to the
    // fragment.
    profileImageClickView.setOnClickListener(null);
    profileImageClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    versionClickView.setOnClickListener(null);
    versionClickView = null;
    changePasswordClickView.setOnClickListener(null);
    changePasswordClickView = null;
  }
}
