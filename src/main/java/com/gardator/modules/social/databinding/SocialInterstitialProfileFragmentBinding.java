/*
 * Holds typed references to the eleven child views of the social_interstitial_profile_fragment
 * layout, plus its RelativeLayout root. Callers get an instance from inflate, which inflates the
 * layout and passes the root to bind, or from bind on a view that is already inflated. bind looks
 * up each child by id in a fixed order and builds the object only when all of them are found.
 * Otherwise it throws, naming the first id that was absent. Every field is final, so the
 * references never change after construction.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;
import com.synedor.components.image.GardatorCircularImageView;

public final class SocialInterstitialProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView editProfilePicture;

  /**
   * Declared as plain View, so bind accepts whatever view class carries this id. The same holds
   * for the other View-typed fields.
   */
  @NonNull
  public final View profileEditAgeCustom;

  @NonNull
  public final TextView profileEditBioInfoTextView;

  @NonNull
  public final View profileEditBioTextField;

  @NonNull
  public final View profileEditGenderCustom;

  @NonNull
  public final RelativeLayout profileEditLoadingView;

  @NonNull
  public final View profileEditNameCustom;

  @NonNull
  public final ScrollView profileEditScrollView;

  @NonNull
  public final GardatorCircularImageView profileImageView;

  @NonNull
  public final Button profileSaveButton;

  @NonNull
  public final RelativeLayout profileSaveButtonContainer;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private SocialInterstitialProfileFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView editProfilePicture, @NonNull View profileEditAgeCustom,
      @NonNull TextView profileEditBioInfoTextView, @NonNull View profileEditBioTextField,
      @NonNull View profileEditGenderCustom, @NonNull RelativeLayout profileEditLoadingView,
      @NonNull View profileEditNameCustom, @NonNull ScrollView profileEditScrollView,
      @NonNull GardatorCircularImageView profileImageView, @NonNull Button profileSaveButton,
      @NonNull RelativeLayout profileSaveButtonContainer) {
    this.rootView = rootView;
    this.editProfilePicture = editProfilePicture;
    this.profileEditAgeCustom = profileEditAgeCustom;
    this.profileEditBioInfoTextView = profileEditBioInfoTextView;
    this.profileEditBioTextField = profileEditBioTextField;
    this.profileEditGenderCustom = profileEditGenderCustom;
    this.profileEditLoadingView = profileEditLoadingView;
    this.profileEditNameCustom = profileEditNameCustom;
    this.profileEditScrollView = profileEditScrollView;
    this.profileImageView = profileImageView;
    this.profileSaveButton = profileSaveButton;
    this.profileSaveButtonContainer = profileSaveButtonContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialInterstitialProfileFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialInterstitialProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, and bind
    // needs that root. parent is still passed so the root's layout params are generated for it.
    View root = inflater.inflate(R.layout.social_interstitial_profile_fragment, parent, false);
    // Attaching is done by hand after inflating, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialInterstitialProfileFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was looking
    // for. For example, if profile_edit_gender_custom is absent, the first four lookups succeed,
    // the fifth breaks, and the remaining six are never tried.
    missingId: {
      id = R.id.edit_profile_picture;
      ImageView editProfilePicture = ViewBindings.findChildViewById(rootView, id);
      if (editProfilePicture == null) {
        break missingId;
      }

      id = R.id.profile_edit_age_custom;
      View profileEditAgeCustom = ViewBindings.findChildViewById(rootView, id);
      if (profileEditAgeCustom == null) {
        break missingId;
      }

      id = R.id.profile_edit_bio_info_text_view;
      TextView profileEditBioInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileEditBioInfoTextView == null) {
        break missingId;
      }

      id = R.id.profile_edit_bio_text_field;
      View profileEditBioTextField = ViewBindings.findChildViewById(rootView, id);
      if (profileEditBioTextField == null) {
        break missingId;
      }

      id = R.id.profile_edit_gender_custom;
      View profileEditGenderCustom = ViewBindings.findChildViewById(rootView, id);
      if (profileEditGenderCustom == null) {
        break missingId;
      }

      id = R.id.profile_edit_loading_view;
      RelativeLayout profileEditLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (profileEditLoadingView == null) {
        break missingId;
      }

      id = R.id.profile_edit_name_custom;
      View profileEditNameCustom = ViewBindings.findChildViewById(rootView, id);
      if (profileEditNameCustom == null) {
        break missingId;
      }

      id = R.id.profile_edit_scroll_view;
      ScrollView profileEditScrollView = ViewBindings.findChildViewById(rootView, id);
      if (profileEditScrollView == null) {
        break missingId;
      }

      id = R.id.profile_imageView;
      GardatorCircularImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.profile_save_button;
      Button profileSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (profileSaveButton == null) {
        break missingId;
      }

      id = R.id.profile_save_button_container;
      RelativeLayout profileSaveButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileSaveButtonContainer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new SocialInterstitialProfileFragmentBinding((RelativeLayout) rootView,
          editProfilePicture, profileEditAgeCustom, profileEditBioInfoTextView,
          profileEditBioTextField, profileEditGenderCustom, profileEditLoadingView,
          profileEditNameCustom, profileEditScrollView, profileImageView, profileSaveButton,
          profileSaveButtonContainer);
    }
    // getResourceName turns the failing id into its full package:type/entry name, so the message
    // points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
