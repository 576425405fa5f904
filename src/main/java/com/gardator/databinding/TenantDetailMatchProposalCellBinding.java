/*
 * Holds typed references to the views of the tenant_detail_match_proposal_cell layout, so callers
 * reach each view through a field instead of repeated id lookups. Both inflate overloads build the
 * layout with a LayoutInflater and pass its root to bind. bind looks up seventeen ids below that
 * root in a fixed order and hands the results and the root to the private constructor. A binding
 * object can only come out of bind, so every public field is set once and is never null. If any id
 * is absent, bind throws instead of returning a partial binding.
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
 * getRoot() is the only ViewBinding member implemented here. The root is typed as RelativeLayout
 * because bind casts the passed view to that type.
 */
public final class TenantDetailMatchProposalCellBinding implements ViewBinding {
  /**
   * The exact view that was passed to bind. It is exposed only through getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from the view bind found under the
   * matching id, this one from R.id.card_view_container. None can be reassigned.
   */
  @NonNull
  public final FrameLayout cardViewContainer;

  @NonNull
  public final RelativeLayout contentCardView;

  @NonNull
  public final TextView tenantDetailMatchCellBookedView;

  @NonNull
  public final TextView tenantDetailMatchCellConfidenceDescriptionTextView;

  @NonNull
  public final RelativeLayout tenantDetailMatchCellConfidenceDifferenceBackgroundView;

  @NonNull
  public final TextView tenantDetailMatchCellConfidenceDifferenceTextView;

  /**
   * Typed as plain View, as are the next two fields and the separator, so only View members are
   * reachable without a cast.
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
  public final LinearLayout tenantDetailMatchCellEmptyView;

  @NonNull
  public final TextView tenantDetailMatchCellLevelText;

  /**
   * If the layout puts a view of another type under this id, bind fails here with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final GardatorLoadingView tenantDetailMatchCellLoadingView;

  @NonNull
  public final TextView tenantDetailMatchCellPrice;

  @NonNull
  public final ConstraintLayout tenantDetailMatchCellPriceView;

  @NonNull
  public final View tenantDetailMatchCellSeparator;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null. The constructor just stores the references.
   */
  private TenantDetailMatchProposalCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull RelativeLayout contentCardView,
      @NonNull TextView tenantDetailMatchCellBookedView,
      @NonNull TextView tenantDetailMatchCellConfidenceDescriptionTextView,
      @NonNull RelativeLayout tenantDetailMatchCellConfidenceDifferenceBackgroundView,
      @NonNull TextView tenantDetailMatchCellConfidenceDifferenceTextView,
      @NonNull View tenantDetailMatchCellConfidenceIndicatorBackgroundView,
      @NonNull View tenantDetailMatchCellConfidenceIndicatorGuide,
      @NonNull View tenantDetailMatchCellConfidenceIndicatorView,
      @NonNull ConstraintLayout tenantDetailMatchCellConfidenceInfoView,
      @NonNull TextView tenantDetailMatchCellDuration,
      @NonNull LinearLayout tenantDetailMatchCellEmptyView,
      @NonNull TextView tenantDetailMatchCellLevelText,
      @NonNull GardatorLoadingView tenantDetailMatchCellLoadingView,
      @NonNull TextView tenantDetailMatchCellPrice,
      @NonNull ConstraintLayout tenantDetailMatchCellPriceView,
      @NonNull View tenantDetailMatchCellSeparator) {
    this.rootView = rootView;
    this.cardViewContainer = cardViewContainer;
    this.contentCardView = contentCardView;
    this.tenantDetailMatchCellBookedView = tenantDetailMatchCellBookedView;
    this.tenantDetailMatchCellConfidenceDescriptionTextView = tenantDetailMatchCellConfidenceDescriptionTextView;
    this.tenantDetailMatchCellConfidenceDifferenceBackgroundView = tenantDetailMatchCellConfidenceDifferenceBackgroundView;
    this.tenantDetailMatchCellConfidenceDifferenceTextView = tenantDetailMatchCellConfidenceDifferenceTextView;
    this.tenantDetailMatchCellConfidenceIndicatorBackgroundView = tenantDetailMatchCellConfidenceIndicatorBackgroundView;
    this.tenantDetailMatchCellConfidenceIndicatorGuide = tenantDetailMatchCellConfidenceIndicatorGuide;
    this.tenantDetailMatchCellConfidenceIndicatorView = tenantDetailMatchCellConfidenceIndicatorView;
    this.tenantDetailMatchCellConfidenceInfoView = tenantDetailMatchCellConfidenceInfoView;
    this.tenantDetailMatchCellDuration = tenantDetailMatchCellDuration;
    this.tenantDetailMatchCellEmptyView = tenantDetailMatchCellEmptyView;
    this.tenantDetailMatchCellLevelText = tenantDetailMatchCellLevelText;
    this.tenantDetailMatchCellLoadingView = tenantDetailMatchCellLoadingView;
    this.tenantDetailMatchCellPrice = tenantDetailMatchCellPrice;
    this.tenantDetailMatchCellPriceView = tenantDetailMatchCellPriceView;
    this.tenantDetailMatchCellSeparator = tenantDetailMatchCellSeparator;
  }

  /**
   * Returns the same root object on every call: the one handed to bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no LayoutParams built from a container. Use
   * the three-argument form when the container is known.
   */
  @NonNull
  public static TenantDetailMatchProposalCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailMatchProposalCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The inflater can still build LayoutParams for the
    // parent's type, but it returns the layout's own root rather than the parent, and bind needs
    // that root.
    View root = inflater.inflate(R.layout.tenant_detail_match_proposal_cell, parent, false);
    // Attaching happens only after inflation. With attachToParent true, a null parent makes the
    // addView call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids, not only on one inflated by this class.
   * The lookups search below rootView, so rootView's own id is never matched.
   */
  @NonNull
  public static TenantDetailMatchProposalCellBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the throw after it can still read which id was
    // being looked up when the block was left.
    int id;
    // Each failed lookup breaks out of this block, skips the return and falls through to the
    // throw. Example: if card_view_container is found but content_card_view is not, id still holds
    // R.id.content_card_view at the break and that name is reported. The remaining fifteen ids are
    // never looked up, so only the first missing id in this order is named.
    missingId: {
      id = R.id.card_view_container;
      // findChildViewById is generic, so its result is cast to FrameLayout at this assignment. A
      // view of another type under this id throws ClassCastException.
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      id = R.id.content_card_view;
      RelativeLayout contentCardView = ViewBindings.findChildViewById(rootView, id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_booked_view;
      TextView tenantDetailMatchCellBookedView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellBookedView == null) {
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

      id = R.id.tenant_detail_match_cell_empty_view;
      LinearLayout tenantDetailMatchCellEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellEmptyView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_level_text;
      TextView tenantDetailMatchCellLevelText = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellLevelText == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_loading_view;
      GardatorLoadingView tenantDetailMatchCellLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellLoadingView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_price;
      TextView tenantDetailMatchCellPrice = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPrice == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_price_view;
      ConstraintLayout tenantDetailMatchCellPriceView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPriceView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_separator;
      View tenantDetailMatchCellSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellSeparator == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast to RelativeLayout comes last,
      // so a root of another type fails with ClassCastException only after every child was found.
      return new TenantDetailMatchProposalCellBinding((RelativeLayout) rootView, cardViewContainer,
          contentCardView, tenantDetailMatchCellBookedView,
          tenantDetailMatchCellConfidenceDescriptionTextView,
          tenantDetailMatchCellConfidenceDifferenceBackgroundView,
          tenantDetailMatchCellConfidenceDifferenceTextView,
          tenantDetailMatchCellConfidenceIndicatorBackgroundView,
          tenantDetailMatchCellConfidenceIndicatorGuide,
          tenantDetailMatchCellConfidenceIndicatorView,
          tenantDetailMatchCellConfidenceInfoView, tenantDetailMatchCellDuration,
          tenantDetailMatchCellEmptyView, tenantDetailMatchCellLevelText,
          tenantDetailMatchCellLoadingView, tenantDetailMatchCellPrice,
          tenantDetailMatchCellPriceView, tenantDetailMatchCellSeparator);
    }
    // The full resource name, e.g. "com.gardator:id/card_view_container", gives the package, type
    // and entry of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the absent view with NullPointerException. concat appends the resource name looked
    // up just above to a fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
