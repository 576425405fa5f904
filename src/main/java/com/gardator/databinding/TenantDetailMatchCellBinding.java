/*
 * Wraps the match cell layout in an object whose final fields give typed access to its views, so
 * callers never look views up by id themselves. Control goes from either inflate overload into
 * bind, which finds every required view under the root, binds the four player slots through
 * TenantDetailMatchPlayerViewBinding.bind, and only then calls the private constructor. The
 * resulting instance holds no mutable state: each field is set once and points into the view tree
 * whose root getRoot returns. If any required view is absent, bind throws instead of returning a
 * partly filled binding.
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

/**
 * Every public field is non-null once an instance exists, because bind reaches the constructor
 * only after every lookup has returned a view.
 */
public final class TenantDetailMatchCellBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers need no cast.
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
  public final LinearLayout tenantDetailMatchCellLevelContainer;

  @NonNull
  public final TextView tenantDetailMatchCellLevelFirstLabel;

  @NonNull
  public final TextView tenantDetailMatchCellLevelSecondLabel;

  @NonNull
  public final TextView tenantDetailMatchCellMatchType;

  @NonNull
  public final View tenantDetailMatchCellPlayersSeparator;

  @NonNull
  public final RelativeLayout tenantDetailMatchCellPlayersView;

  /**
   * The four player slots are held as nested bindings rather than raw views; the slot's own view
   * is reached through getRoot() on each binding, and its children through that binding's fields.
   */
  @NonNull
  public final TenantDetailMatchPlayerViewBinding tenantDetailMatchCellPlayersView1;

  @NonNull
  public final TenantDetailMatchPlayerViewBinding tenantDetailMatchCellPlayersView2;

  @NonNull
  public final TenantDetailMatchPlayerViewBinding tenantDetailMatchCellPlayersView3;

  @NonNull
  public final TenantDetailMatchPlayerViewBinding tenantDetailMatchCellPlayersView4;

  @NonNull
  public final TextView tenantDetailMatchCellPrice;

  @NonNull
  public final ConstraintLayout tenantDetailMatchCellPriceView;

  @NonNull
  public final View tenantDetailMatchCellSeparator;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself only stores references and checks nothing.
   */
  private TenantDetailMatchCellBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cardViewContainer, @NonNull RelativeLayout contentCardView,
      @NonNull TextView tenantDetailMatchCellConfidenceDescriptionTextView,
      @NonNull RelativeLayout tenantDetailMatchCellConfidenceDifferenceBackgroundView,
      @NonNull TextView tenantDetailMatchCellConfidenceDifferenceTextView,
      @NonNull View tenantDetailMatchCellConfidenceIndicatorBackgroundView,
      @NonNull View tenantDetailMatchCellConfidenceIndicatorGuide,
      @NonNull View tenantDetailMatchCellConfidenceIndicatorView,
      @NonNull ConstraintLayout tenantDetailMatchCellConfidenceInfoView,
      @NonNull TextView tenantDetailMatchCellDuration,
      @NonNull LinearLayout tenantDetailMatchCellLevelContainer,
      @NonNull TextView tenantDetailMatchCellLevelFirstLabel,
      @NonNull TextView tenantDetailMatchCellLevelSecondLabel,
      @NonNull TextView tenantDetailMatchCellMatchType,
      @NonNull View tenantDetailMatchCellPlayersSeparator,
      @NonNull RelativeLayout tenantDetailMatchCellPlayersView,
      @NonNull TenantDetailMatchPlayerViewBinding tenantDetailMatchCellPlayersView1,
      @NonNull TenantDetailMatchPlayerViewBinding tenantDetailMatchCellPlayersView2,
      @NonNull TenantDetailMatchPlayerViewBinding tenantDetailMatchCellPlayersView3,
      @NonNull TenantDetailMatchPlayerViewBinding tenantDetailMatchCellPlayersView4,
      @NonNull TextView tenantDetailMatchCellPrice,
      @NonNull ConstraintLayout tenantDetailMatchCellPriceView,
      @NonNull View tenantDetailMatchCellSeparator) {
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
    this.tenantDetailMatchCellLevelContainer = tenantDetailMatchCellLevelContainer;
    this.tenantDetailMatchCellLevelFirstLabel = tenantDetailMatchCellLevelFirstLabel;
    this.tenantDetailMatchCellLevelSecondLabel = tenantDetailMatchCellLevelSecondLabel;
    this.tenantDetailMatchCellMatchType = tenantDetailMatchCellMatchType;
    this.tenantDetailMatchCellPlayersSeparator = tenantDetailMatchCellPlayersSeparator;
    this.tenantDetailMatchCellPlayersView = tenantDetailMatchCellPlayersView;
    this.tenantDetailMatchCellPlayersView1 = tenantDetailMatchCellPlayersView1;
    this.tenantDetailMatchCellPlayersView2 = tenantDetailMatchCellPlayersView2;
    this.tenantDetailMatchCellPlayersView3 = tenantDetailMatchCellPlayersView3;
    this.tenantDetailMatchCellPlayersView4 = tenantDetailMatchCellPlayersView4;
    this.tenantDetailMatchCellPrice = tenantDetailMatchCellPrice;
    this.tenantDetailMatchCellPriceView = tenantDetailMatchCellPriceView;
    this.tenantDetailMatchCellSeparator = tenantDetailMatchCellSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailMatchCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailMatchCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, even when attachToParent is true. Passing parent still
    // lets the inflater build layout params suited to it, and attaching separately through addView
    // keeps root as the inflated layout's own root rather than the parent, which inflate would
    // return with attach set to true.
    View root = inflater.inflate(R.layout.tenant_detail_match_cell, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent the addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is absent the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static TenantDetailMatchCellBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // The labeled block gives one exit for all failures: every null lookup jumps past the return
    // to the error code after the block, so the throw is reached only when some view was not
    // found.
    missingId: {
      id = R.id.card_view_container;
      // findChildViewById returns null when no view with that id exists under rootView. The result
      // is assigned to the declared widget type, so a view of another class carrying the same id
      // fails here with ClassCastException rather than with the null path.
      FrameLayout cardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardViewContainer == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first failure. If both the duration and
      // price views were absent, only the duration id would appear in the message, because it is
      // checked earlier.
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

      id = R.id.tenant_detail_match_cell_level_container;
      LinearLayout tenantDetailMatchCellLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellLevelContainer == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_level_first_label;
      TextView tenantDetailMatchCellLevelFirstLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellLevelFirstLabel == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_level_second_label;
      TextView tenantDetailMatchCellLevelSecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellLevelSecondLabel == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_match_type;
      TextView tenantDetailMatchCellMatchType = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellMatchType == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_players_separator;
      View tenantDetailMatchCellPlayersSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPlayersSeparator == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_players_view;
      RelativeLayout tenantDetailMatchCellPlayersView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPlayersView == null) {
        break missingId;
      }

      // Each player slot is first found as a plain View and then handed to
      // TenantDetailMatchPlayerViewBinding.bind, which casts it to TenantDetailMatchPlayerView and
      // checks its own four children. A failure there throws from inside that call with a
      // player-view id, not through this block's break.
      id = R.id.tenant_detail_match_cell_players_view_1;
      View tenantDetailMatchCellPlayersView1 = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPlayersView1 == null) {
        break missingId;
      }
      TenantDetailMatchPlayerViewBinding binding_tenantDetailMatchCellPlayersView1 = TenantDetailMatchPlayerViewBinding.bind(tenantDetailMatchCellPlayersView1);

      id = R.id.tenant_detail_match_cell_players_view_2;
      View tenantDetailMatchCellPlayersView2 = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPlayersView2 == null) {
        break missingId;
      }
      TenantDetailMatchPlayerViewBinding binding_tenantDetailMatchCellPlayersView2 = TenantDetailMatchPlayerViewBinding.bind(tenantDetailMatchCellPlayersView2);

      // Slots are bound in order 1 to 4, so a broken slot 2 ends the method before slot 3 or 4 is
      // looked up, and any nested bindings already made are dropped with nothing returned.
      id = R.id.tenant_detail_match_cell_players_view_3;
      View tenantDetailMatchCellPlayersView3 = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPlayersView3 == null) {
        break missingId;
      }
      TenantDetailMatchPlayerViewBinding binding_tenantDetailMatchCellPlayersView3 = TenantDetailMatchPlayerViewBinding.bind(tenantDetailMatchCellPlayersView3);

      id = R.id.tenant_detail_match_cell_players_view_4;
      View tenantDetailMatchCellPlayersView4 = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPlayersView4 == null) {
        break missingId;
      }
      TenantDetailMatchPlayerViewBinding binding_tenantDetailMatchCellPlayersView4 = TenantDetailMatchPlayerViewBinding.bind(tenantDetailMatchCellPlayersView4);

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

      // Reached only when all lookups succeeded. rootView is cast to RelativeLayout here, so a
      // root of another type passes every lookup and then fails with ClassCastException.
      return new TenantDetailMatchCellBinding((RelativeLayout) rootView, cardViewContainer,
          contentCardView, tenantDetailMatchCellConfidenceDescriptionTextView,
          tenantDetailMatchCellConfidenceDifferenceBackgroundView,
          tenantDetailMatchCellConfidenceDifferenceTextView,
          tenantDetailMatchCellConfidenceIndicatorBackgroundView,
          tenantDetailMatchCellConfidenceIndicatorGuide,
          tenantDetailMatchCellConfidenceIndicatorView, tenantDetailMatchCellConfidenceInfoView,
          tenantDetailMatchCellDuration, tenantDetailMatchCellLevelContainer,
          tenantDetailMatchCellLevelFirstLabel, tenantDetailMatchCellLevelSecondLabel,
          tenantDetailMatchCellMatchType, tenantDetailMatchCellPlayersSeparator,
          tenantDetailMatchCellPlayersView, binding_tenantDetailMatchCellPlayersView1,
          binding_tenantDetailMatchCellPlayersView2, binding_tenantDetailMatchCellPlayersView3,
          binding_tenantDetailMatchCellPlayersView4, tenantDetailMatchCellPrice,
          tenantDetailMatchCellPriceView, tenantDetailMatchCellSeparator);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, for
    // example com.gardator:id/tenant_detail_match_cell_price when the price view was the first
    // absent one, so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, which is unchecked, so callers of bind and
    // inflate are not forced to catch it; no binding object is produced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
