/*
 * Wraps the inflated tenant_detail_play_match_proposal_social_cell layout and exposes its sixteen
 * child views, plus the RelativeLayout root, as typed public fields. Both inflate overloads end in
 * bind. bind looks up every child by id in a fixed order and calls the private constructor only
 * after all sixteen are found, so a binding never exists with a missing view. The first lookup
 * that returns null ends bind and turns that id into a NullPointerException naming the resource.
 * Apart from the view references set once at construction, the class holds no state.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class TenantDetailPlayMatchProposalSocialCellBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it as a RelativeLayout rather than
   * a plain View, so callers can use RelativeLayout methods without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. bind passes only non-null
   * lookups, so every field is non-null for the life of the binding.
   */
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

  @NonNull
  public final View tenantDetailMatchCellConfidenceIndicatorBackgroundView;

  @NonNull
  public final View tenantDetailMatchCellConfidenceIndicatorGuide;

  @NonNull
  public final View tenantDetailMatchCellConfidenceIndicatorView;

  @NonNull
  public final ConstraintLayout tenantDetailMatchCellConfidenceInfoView;

  @NonNull
  public final Button tenantDetailMatchCellCta;

  @NonNull
  public final TextView tenantDetailMatchCellDuration;

  @NonNull
  public final TextView tenantDetailMatchCellLevelText;

  @NonNull
  public final GardatorLoadingView tenantDetailMatchCellLoadingView;

  @NonNull
  public final View tenantDetailMatchCellPlayersSeparator;

  @NonNull
  public final TextView tenantDetailMatchCellPrice;

  @NonNull
  public final LinearLayout tenantDetailMatchCellPriceView;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded. Arguments must
   * follow the field order, because several share a type, such as the TextViews and the plain
   * Views, and the compiler would not catch a swap.
   */
  private TenantDetailPlayMatchProposalSocialCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull RelativeLayout contentCardView,
      @NonNull TextView tenantDetailMatchCellConfidenceDescriptionTextView,
      @NonNull RelativeLayout tenantDetailMatchCellConfidenceDifferenceBackgroundView,
      @NonNull TextView tenantDetailMatchCellConfidenceDifferenceTextView,
      @NonNull View tenantDetailMatchCellConfidenceIndicatorBackgroundView,
      @NonNull View tenantDetailMatchCellConfidenceIndicatorGuide,
      @NonNull View tenantDetailMatchCellConfidenceIndicatorView,
      @NonNull ConstraintLayout tenantDetailMatchCellConfidenceInfoView,
      @NonNull Button tenantDetailMatchCellCta, @NonNull TextView tenantDetailMatchCellDuration,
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
    this.tenantDetailMatchCellCta = tenantDetailMatchCellCta;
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
    // Returns the same view that bind received, so adding this root to a parent or removing it
    // acts on the layout these fields point into.
    return rootView;
  }

  @NonNull
  public static TenantDetailPlayMatchProposalSocialCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the new root gets no layout params from any
    // container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailPlayMatchProposalSocialCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent is used only to build the root's
    // layout params. Attaching is left to the addView call below, so the tree is complete before
    // bind runs either way.
    View root = inflater.inflate(R.layout.tenant_detail_play_match_proposal_social_cell, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same lookups as a caller-supplied view would, so a layout edit that drops an id
    // fails here at inflate time rather than later when a field is used.
    return bind(root);
  }

  @NonNull
  public static TenantDetailPlayMatchProposalSocialCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labeled block lets every failed lookup jump to the shared throw below while id still
    // holds the id that failed. Reaching the return inside the block means all sixteen views were
    // found.
    missingId: {
      // Example: if card_view_container is found but content_card_view is not, the break at the
      // second check leaves id set to R.id.content_card_view, and the message names that entry.
      // Only the first missing id is reported, so a later missing view shows up only after this
      // one is restored.
      id = R.id.card_view_container;
      // findChildViewById searches the descendants of rootView, so an id placed on the root itself
      // would not be found here.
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

      id = R.id.tenant_detail_match_cell_cta;
      Button tenantDetailMatchCellCta = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellCta == null) {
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
      // The result is typed by the variable it is assigned to. If the view with this id has
      // another class in the layout, the assignment throws ClassCastException instead of returning
      // null, and the missing-id path is not taken.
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

      id = R.id.tenant_detail_match_cell_price_view;
      LinearLayout tenantDetailMatchCellPriceView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPriceView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. A bind call on some other view type
      // that has all sixteen children fails here with ClassCastException, not with the
      // missing-view message.
      return new TenantDetailPlayMatchProposalSocialCellBinding((RelativeLayout) rootView,
          cardViewContainer, contentCardView, tenantDetailMatchCellConfidenceDescriptionTextView,
          tenantDetailMatchCellConfidenceDifferenceBackgroundView,
          tenantDetailMatchCellConfidenceDifferenceTextView,
          tenantDetailMatchCellConfidenceIndicatorBackgroundView,
          tenantDetailMatchCellConfidenceIndicatorGuide,
          tenantDetailMatchCellConfidenceIndicatorView, tenantDetailMatchCellConfidenceInfoView,
          tenantDetailMatchCellCta, tenantDetailMatchCellDuration, tenantDetailMatchCellLevelText,
          tenantDetailMatchCellLoadingView, tenantDetailMatchCellPlayersSeparator,
          tenantDetailMatchCellPrice, tenantDetailMatchCellPriceView);
    }
    // getResourceName gives the full package:type/entry name for the failed id, so the message
    // points to the exact layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
