package com.gardator.modules.payment.databinding;

import androidx.viewbinding.ViewBindings;

import com.gardator.modules.payment.R;

/**
 * Follows the same pattern for a layout rooted at a ConstraintLayout, with nine required child
 * views and no optional ones. Instances come only from bind.
 */
public final class PaymentTournamentInfoFragmentBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.TextView description;

  @androidx.annotation.NonNull
  public final android.widget.TextView description2;

  @androidx.annotation.NonNull
  public final android.widget.TextView description3;

  @androidx.annotation.NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout descriptionSection;

  /**
   * descriptionSectionTop is typed only as View, so a widget of any class carrying this id
   * satisfies the lookup.
   */
  @androidx.annotation.NonNull
  public final android.view.View descriptionSectionTop;

  @androidx.annotation.NonNull
  public final android.widget.ImageView imageView3;

  @androidx.annotation.NonNull
  public final com.synedor.components.loading.GardatorLoadingView loadingView;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout participantsInfo;

  @androidx.annotation.NonNull
  public final android.widget.TextView participantsInfoSection;

  private PaymentTournamentInfoFragmentBinding(
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView description,
      @androidx.annotation.NonNull android.widget.TextView description2,
      @androidx.annotation.NonNull android.widget.TextView description3,
      @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout descriptionSection,
      @androidx.annotation.NonNull android.view.View descriptionSectionTop,
      @androidx.annotation.NonNull android.widget.ImageView imageView3,
      @androidx.annotation.NonNull com.synedor.components.loading.GardatorLoadingView loadingView,
      @androidx.annotation.NonNull android.widget.LinearLayout participantsInfo,
      @androidx.annotation.NonNull android.widget.TextView participantsInfoSection) {
    this.rootView = rootView;
    this.description = description;
    this.description2 = description2;
    this.description3 = description3;
    this.descriptionSection = descriptionSection;
    this.descriptionSectionTop = descriptionSectionTop;
    this.imageView3 = imageView3;
    this.loadingView = loadingView;
    this.participantsInfo = participantsInfo;
    this.participantsInfoSection = participantsInfoSection;
  }

  @Override
  @androidx.annotation.NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Fails with NullPointerException naming the first missing id in the order below, or with
   * ClassCastException when a child or the root has an unexpected class. It never returns null.
   */
  @androidx.annotation.NonNull
  public static PaymentTournamentInfoFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    // Looks up each required child view in turn; the first one missing leaves the block with its id.
    int id;
    // If description2 and description3 are both absent, only description2 is named, because the
    // block exits at the first gap.
    missingId: {
      id = R.id.description;
      android.widget.TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description2;
      android.widget.TextView description2 = ViewBindings.findChildViewById(rootView, id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.description3;
      android.widget.TextView description3 = ViewBindings.findChildViewById(rootView, id);
      if (description3 == null) {
        break missingId;
      }

      id = R.id.descriptionSection;
      androidx.constraintlayout.widget.ConstraintLayout descriptionSection = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSection == null) {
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
      android.widget.TextView participantsInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (participantsInfoSection == null) {
        break missingId;
      }

      // The root cast runs only after all nine children were found. Arguments line up with
      // constructor parameters by position, so the three description TextViews could be swapped
      // without a compile error.
      return new PaymentTournamentInfoFragmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
          description, description2, description3, descriptionSection, descriptionSectionTop,
          imageView3, loadingView, participantsInfo, participantsInfoSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
