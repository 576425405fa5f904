/*
 * Binds a layout whose root is a ConstraintLayout. bind looks up nine child views by id in a fixed
 * order, stops at the first one that is missing and throws a NullPointerException with that id's
 * resource name. Otherwise it casts the root and passes everything to the private constructor.
 * Fields are filled by argument position, so a field's name can differ from its id; titleText, for
 * example, comes from R.id.description.
 */
package com.gardator.modules.payment.databinding;

import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;

public final class PaymentTournamentInfoFragmentBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * Filled from R.id.description, not from any id named for a title.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView titleText;

  /**
   * Filled from R.id.description2.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView descriptionText;

  /**
   * Filled from R.id.description3.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView helperTitleText;

  /**
   * Filled from R.id.descriptionSection.
   */
  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout helperContainer;

  /**
   * Typed as a plain View, so a view of any class found under this id passes the lookup without a
   * cast failure.
   */
  @androidx.annotation.NonNull
  public final android.view.View descriptionSectionTop;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageView3;

  @androidx.annotation.NonNull
  public final com.synedor.components.loading.GardatorLoadingView loadingView;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout participantsInfo;

  /**
   * Filled from R.id.participantsInfoSection and typed as TextView, so the view under that id must
   * be a TextView or the lookup fails at its assignment.
   */
  @androidx.annotation.NonNull
  public final android.widget.TextView helperDescriptionText;

  /**
   * Private, so bind is the only source of instances; each parameter is copied into the field of
   * the same name.
   */
  private PaymentTournamentInfoFragmentBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView titleText,
      @androidx.annotation.NonNull android.widget.TextView descriptionText,
      @androidx.annotation.NonNull android.widget.TextView helperTitleText,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout helperContainer,
      @androidx.annotation.NonNull android.view.View descriptionSectionTop,
      @androidx.annotation.NonNull android.widget.ImageView imageView3,
      @androidx.annotation.NonNull com.synedor.components.loading.GardatorLoadingView loadingView,
      @androidx.annotation.NonNull android.widget.LinearLayout participantsInfo,
      @androidx.annotation.NonNull android.widget.TextView helperDescriptionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.helperTitleText = helperTitleText;
    this.helperContainer = helperContainer;
    this.descriptionSectionTop = descriptionSectionTop;
    this.imageView3 = imageView3;
    this.loadingView = loadingView;
    this.participantsInfo = participantsInfo;
    this.helperDescriptionText = helperDescriptionText;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a populated binding or throws, and never returns null. It inflates nothing itself.
   */
  @androidx.annotation.NonNull
  public static PaymentTournamentInfoFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Looks up each required child view in turn; the first one missing leaves the block with its id.
    int id;
    // If descriptionText and helperTitleText are both absent, only descriptionText is named, because the
    // block exits at the first gap.
    missingId: {
      // id is written before each lookup so that the code after the block reports the view that
      // actually failed.
      id = R.id.description;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.description2;
      android.widget.TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.description3;
      android.widget.TextView helperTitleText = ViewBindings.findChildViewById(rootView, id);
      if (helperTitleText == null) {
        break missingId;
      }

      id = R.id.descriptionSection;
      androidx.constraintlayout.widget.ConstraintLayout helperContainer = ViewBindings.findChildViewById(rootView, id);
      if (helperContainer == null) {
        break missingId;
      }

      id = R.id.descriptionSectionTop;
      android.view.View descriptionSectionTop = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSectionTop == null) {
        break missingId;
      }

      id = R.id.imageView3;
      android.widget.ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.loadingView;
      com.synedor.components.loading.GardatorLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.participants_info;
      android.widget.LinearLayout participantsInfo = ViewBindings.findChildViewById(rootView, id);
      if (participantsInfo == null) {
        break missingId;
      }

      id = R.id.participantsInfoSection;
      android.widget.TextView helperDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (helperDescriptionText == null) {
        break missingId;
      }

      // The root cast runs only after all nine children were found. Arguments line up with
      // constructor parameters by position, so the three titleText TextViews could be swapped
      // without a compile error.
      return new PaymentTournamentInfoFragmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          titleText, descriptionText, helperTitleText, helperContainer, descriptionSectionTop,
          imageView3, loadingView, participantsInfo, helperDescriptionText);
    }
    // Runs only after a break. If only R.id.loadingView is missing, id still holds it, and the
    // message ends with id/loadingView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
