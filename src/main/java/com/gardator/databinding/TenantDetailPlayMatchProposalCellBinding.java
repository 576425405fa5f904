/*
 * Gives typed access to the views of tenant_detail_play_match_proposal_cell: inflate creates that
 * layout and passes its root to bind, which fetches 15 required descendants by ID before building
 * the binding. Fields are final and set once by the private constructor, so each instance belongs
 * to one view tree and bind is the only way to get one. The first ID found missing, in lookup
 * order, ends binding with a NullPointerException that carries that ID's resource name.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.synedor.components.loading.GardatorLoadingView;

/**
 * Same scheme as the match cell binding, for tenant_detail_play_match_proposal_cell. It has no
 * booked view and no player slot bindings, one level text instead of two labels, and a
 * GardatorLoadingView where the other cell has a ProgressBar.
 */
public final class TenantDetailPlayMatchProposalCellBinding implements ViewBinding {
  /**
   * Filled by casting the view given to bind, so the layout's root must be a RelativeLayout or
   * bind fails after all lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final RelativeLayout contentCardView;

  @NonNull
  public final TextView tenantDetailMatchCellConfidenceDescriptionTextView;

  @NonNull
  public final RelativeLayout tenantDetailMatchCellConfidenceDifferenceBackgroundView;

  @NonNull
  public final TextView tenantDetailMatchCellConfidenceDifferenceTextView;

  /**
   * Plain View, like the guide and indicator fields after it and the players separator, so bind
   * takes any View subclass for these IDs without a class check.
   */
  @NonNull
  public final View tenantDetailMatchCellConfidenceIndicatorBackgroundView;

  @NonNull
  public final View tenantDetailMatchCellConfidenceIndicatorGuide;

  @NonNull
  public final View tenantDetailMatchCellConfidenceIndicatorView;

  @NonNull
  public final ConstraintLayout tenantDetailMatchCellConfidenceInfoView;

  @NonNull
  public final TextView tenantDetailMatchCellDuration;

  @NonNull
  public final TextView tenantDetailMatchCellLevelText;

  /**
   * Typed as GardatorLoadingView, so the layout must use that class for this ID; any other View
   * there throws ClassCastException at the lookup in bind.
   */
  @NonNull
  public final GardatorLoadingView tenantDetailMatchCellLoadingView;

  @NonNull
  public final View tenantDetailMatchCellPlayersSeparator;

  @NonNull
  public final TextView tenantDetailMatchCellPrice;

  /**
   * Typed LinearLayout here but RelativeLayout in TenantDetailPlayMatchCellBinding, although both
   * use R.id.tenant_detail_match_cell_price_view, so a caller handling both cells can treat this
   * field only as their common supertype.
   */
  @NonNull
  public final LinearLayout tenantDetailMatchCellPriceView;

  /**
   * Only copies references that bind has already null-checked; it performs no lookups itself.
   */
  private TenantDetailPlayMatchProposalCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull RelativeLayout contentCardView,
      @NonNull TextView tenantDetailMatchCellConfidenceDescriptionTextView,
      @NonNull RelativeLayout tenantDetailMatchCellConfidenceDifferenceBackgroundView,
      @NonNull TextView tenantDetailMatchCellConfidenceDifferenceTextView,
      @NonNull View tenantDetailMatchCellConfidenceIndicatorBackgroundView,
      @NonNull View tenantDetailMatchCellConfidenceIndicatorGuide,
      @NonNull View tenantDetailMatchCellConfidenceIndicatorView,
      @NonNull ConstraintLayout tenantDetailMatchCellConfidenceInfoView,
      @NonNull TextView tenantDetailMatchCellDuration,
      @NonNull TextView tenantDetailMatchCellLevelText,
      @NonNull GardatorLoadingView tenantDetailMatchCellLoadingView,
      @NonNull View tenantDetailMatchCellPlayersSeparator,
      @NonNull TextView tenantDetailMatchCellPrice,
      @NonNull LinearLayout tenantDetailMatchCellPriceView) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.contentCardView = contentCardView;
    this.tenantDetailMatchCellConfidenceDescriptionTextView = tenantDetailMatchCellConfidenceDescriptionTextView;
    this.tenantDetailMatchCellConfidenceDifferenceBackgroundView = tenantDetailMatchCellConfidenceDifferenceBackgroundView;
    this.tenantDetailMatchCellConfidenceDifferenceTextView = tenantDetailMatchCellConfidenceDifferenceTextView;
    this.tenantDetailMatchCellConfidenceIndicatorBackgroundView = tenantDetailMatchCellConfidenceIndicatorBackgroundView;
    this.tenantDetailMatchCellConfidenceIndicatorGuide = tenantDetailMatchCellConfidenceIndicatorGuide;
    this.tenantDetailMatchCellConfidenceIndicatorView = tenantDetailMatchCellConfidenceIndicatorView;
    this.tenantDetailMatchCellConfidenceInfoView = tenantDetailMatchCellConfidenceInfoView;
    this.tenantDetailMatchCellDuration = tenantDetailMatchCellDuration;
    this.tenantDetailMatchCellLevelText = tenantDetailMatchCellLevelText;
    this.tenantDetailMatchCellLoadingView = tenantDetailMatchCellLoadingView;
    this.tenantDetailMatchCellPlayersSeparator = tenantDetailMatchCellPlayersSeparator;
    this.tenantDetailMatchCellPrice = tenantDetailMatchCellPrice;
    this.tenantDetailMatchCellPriceView = tenantDetailMatchCellPriceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view object that was passed to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static TenantDetailPlayMatchProposalCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes yield no LayoutParams and the view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailPlayMatchProposalCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build the root's LayoutParams, with attachToRoot fixed at false;
    // attaching happens in the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.tenant_detail_play_match_proposal_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains all 15 required IDs with the expected classes and whose
   * root is a RelativeLayout.
   */
  @NonNull
  public static TenantDetailPlayMatchProposalCellBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its ID for the error message.
    int id;
    // Every failed lookup breaks out of this block to the throw below; only the success path
    // returns from inside.
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was
      // missing; the lookup order therefore decides which ID is reported when several are absent.
      id = R.id.card_view_container;
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.content_card_view;
      RelativeLayout contentCardView = ViewBindings.findChildViewById(rootView, id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_confidence_description_text_view;
      TextView tenantDetailMatchCellConfidenceDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellConfidenceDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_confidence_difference_background_view;
      RelativeLayout tenantDetailMatchCellConfidenceDifferenceBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellConfidenceDifferenceBackgroundView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_confidence_difference_text_view;
      TextView tenantDetailMatchCellConfidenceDifferenceTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellConfidenceDifferenceTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_confidence_indicator_background_view;
      View tenantDetailMatchCellConfidenceIndicatorBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellConfidenceIndicatorBackgroundView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_confidence_indicator_guide;
      View tenantDetailMatchCellConfidenceIndicatorGuide = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellConfidenceIndicatorGuide == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_confidence_indicator_view;
      View tenantDetailMatchCellConfidenceIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellConfidenceIndicatorView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_confidence_info_view;
      ConstraintLayout tenantDetailMatchCellConfidenceInfoView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellConfidenceInfoView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_duration;
      TextView tenantDetailMatchCellDuration = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellDuration == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_level_text;
      TextView tenantDetailMatchCellLevelText = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellLevelText == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_loading_view;
      // The generic lookup casts to GardatorLoadingView at this assignment, so a wrong class fails
      // here with ClassCastException, whereas a missing view only yields null and a break.
      GardatorLoadingView tenantDetailMatchCellLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellLoadingView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_players_separator;
      View tenantDetailMatchCellPlayersSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPlayersSeparator == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_price;
      TextView tenantDetailMatchCellPrice = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPrice == null) {
        break missingId;
      }

      // Last required lookup; passing it means all 15 IDs were present.
      id = R.id.tenant_detail_match_cell_price_view;
      LinearLayout tenantDetailMatchCellPriceView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPriceView == null) {
        break missingId;
      }

      // The root cast runs only once every lookup has passed, so a missing ID is always reported
      // ahead of a wrong root type.
      return new TenantDetailPlayMatchProposalCellBinding((RelativeLayout) rootView,
          cardViewContainer, contentCardView, tenantDetailMatchCellConfidenceDescriptionTextView,
          tenantDetailMatchCellConfidenceDifferenceBackgroundView,
          tenantDetailMatchCellConfidenceDifferenceTextView,
          tenantDetailMatchCellConfidenceIndicatorBackgroundView,
          tenantDetailMatchCellConfidenceIndicatorGuide,
          tenantDetailMatchCellConfidenceIndicatorView, tenantDetailMatchCellConfidenceInfoView,
          tenantDetailMatchCellDuration, tenantDetailMatchCellLevelText,
          tenantDetailMatchCellLoadingView, tenantDetailMatchCellPlayersSeparator,
          tenantDetailMatchCellPrice, tenantDetailMatchCellPriceView);
    }
    // Resolves the failing int ID to a name of the form package:id/entry for the message; an ID
    // unknown to the resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing tenant_detail_match_cell_loading_view gives Missing required view
    // with ID: followed by package:id/tenant_detail_match_cell_loading_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
