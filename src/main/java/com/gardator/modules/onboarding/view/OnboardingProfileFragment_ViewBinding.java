/*
 * Binds the profile onboarding fragment's views. Labels, images, containers and a button go into
 * the fragment's fields, and clicks on the continue button and the picture container are routed to
 * next and changePicture. The two clickable views are also kept here, so unbind can strip their
 * listeners after clearing the fragment's fields. unbind works once per binding.
 */
package com.gardator.modules.onboarding.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.image.GardatorCircularImageView;

public final class OnboardingProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which treats null as already unbound.
   */
  private OnboardingProfileFragment target;

  private View view2131296646;

  private View view2131296649;

  public OnboardingProfileFragment_ViewBinding(final OnboardingProfileFragment target,
      View source) {
    this.target = target;

    View view;
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_profile_name_label, "field 'nameLabel'", TextView.class);
    // Cast to GardatorCircularImageView, so a layout with another view type under this id throws
    // here rather than later.
    target.userPicture = Utils.findRequiredViewAsType(source, R.id.onboarding_profile_picture_image_view, "field 'userPicture'", GardatorCircularImageView.class);
    target.userPictureEditLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_profile_picture_edit_label, "field 'userPictureEditLabel'", TextView.class);
    target.userPictureAddIcon = Utils.findRequiredViewAsType(source, R.id.onboarding_profile_picture_add_image_view, "field 'userPictureAddIcon'", ImageView.class);
    target.sportsContainerView = Utils.findRequiredViewAsType(source, R.id.onboarding_profile_sport_container, "field 'sportsContainerView'", LinearLayout.class);
    target.picureErrorLabel = Utils.findRequiredViewAsType(source, R.id.onboarding_profile_picture_error_text_view, "field 'picureErrorLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.onboarding_profile_continue_button, "field 'continueButton' and method 'next'");
    target.continueButton = Utils.castView(view, R.id.onboarding_profile_continue_button, "field 'continueButton'", Button.class);
    view2131296646 = view;
    // Debounced, so taps that arrive before the first one is handled do not call next twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.containerView = Utils.findRequiredViewAsType(source, R.id.onboarding_profile_scroll_content, "field 'containerView'", ViewGroup.class);
    // The picture container is bound only for its click and gets no fragment field, so
    // view2131296649 is its only reference.
    view = Utils.findRequiredView(source, R.id.onboarding_profile_picture_container, "method 'changePicture'");
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePicture();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingProfileFragment target = this.target;
    // A repeat call throws rather than returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameLabel = null;
    target.userPicture = null;
    target.userPictureEditLabel = null;
    target.userPictureAddIcon = null;
    target.sportsContainerView = null;
    target.picureErrorLabel = null;
    target.continueButton = null;
    target.containerView = null;

    // Detached through this class's fields, because continueButton on the fragment is already null
    // and the picture container never had a field.
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
  }
}
