/*
 * Holds typed references to the views of the tenant_detail_play_match_cell layout so callers can
 * reach them without their own findViewById calls. Either inflate overload inflates that layout
 * and hands its root to bind. bind looks up 25 required descendants by ID in a fixed order, wraps
 * the four player slot views in TenantDetailMatchPlayerViewBinding objects and passes everything
 * to the private constructor. Each field is final and set once, so an instance stays tied to the
 * one view tree it was built from. The first required ID that cannot be found stops binding with a
 * NullPointerException naming that ID.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

/**
 * Instances come only from bind, because the constructor is private; both inflate overloads also
 * end in bind.
 */
public final class TenantDetailPlayMatchCellBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; bind fills it by casting the
   * passed view to RelativeLayout, so a layout whose root is another type fails at that cast.
   */
  @NonNull
  private final RelativeLayout rootView;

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
   * Declared as plain View, like the two fields after it and both separators, so bind accepts
   * whatever View subclass the layout uses for these IDs; the fields typed as TextView,
   * RelativeLayout and so on instead make bind throw ClassCastException if the layout changes that
   * view's class.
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
   * The four player slots are stored as nested bindings built by
   * TenantDetailMatchPlayerViewBinding.bind, not as raw views; the slot views found in bind are
   * not kept as fields of this class.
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
  public final ProgressBar tenantDetailMatchCellPriceLoading;

  @NonNull
  public final RelativeLayout tenantDetailMatchCellPriceView;

  @NonNull
  public final View tenantDetailMatchCellSeparator;

  private TenantDetailPlayMatchCellBinding(@NonNull RelativeLayout rootView,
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
      @NonNull ProgressBar tenantDetailMatchCellPriceLoading,
      @NonNull RelativeLayout tenantDetailMatchCellPriceView, @NonNull View tenantDetailMatchCellSeparator) {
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
    this.tenantDetailMatchCellPriceLoading = tenantDetailMatchCellPriceLoading;
    this.tenantDetailMatchCellPriceView = tenantDetailMatchCellPriceView;
    this.tenantDetailMatchCellSeparator = tenantDetailMatchCellSeparator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the very view object that was passed to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static TenantDetailPlayMatchCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build LayoutParams from, so layout_ attributes
    // on the layout's root are not applied and nothing is attached; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater only so it can create matching LayoutParams for the
   * root, always with attachToRoot false, so the inflated cell, not the parent, comes back as
   * root. attachToParent true needs a non-null parent, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static TenantDetailPlayMatchCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tenant_detail_play_match_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, on the cell's own root, so the same lookups apply
    // whether or not the cell was added to the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds every required ID and whose root is a RelativeLayout;
   * checking the IDs one at a time lets the error name exactly which one is absent.
   */
  @NonNull
  public static TenantDetailPlayMatchCellBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its ID for the error message.
    int id;
    // The labeled block works like a jump: every failed lookup breaks to the code after the block,
    // while the success path returns from inside it, so the throw below runs only when some lookup
    // returned null.
    missingId: {
      // id is assigned before each lookup, so at a break it still holds the ID that failed.
      // Reordering these pairs changes which ID is reported when several are missing: if both
      // content_card_view and tenant_detail_match_cell_price are absent, the break happens at
      // content_card_view and only that name is reported.
      id = R.id.card_view_container;
      // findChildViewById is generic in its return type, so assigning to FrameLayout inserts a
      // cast: an ID that exists but sits on another view class throws ClassCastException here
      // rather than returning null.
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

      // The players container is looked up before its four slots, but each slot is also searched
      // from rootView, not from this container, so finding a slot does not depend on this
      // container.
      id = R.id.tenant_detail_match_cell_players_view;
      RelativeLayout tenantDetailMatchCellPlayersView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPlayersView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_players_view_1;
      // Kept as a plain View local, so this lookup does not check the slot's class before it is
      // wrapped below.
      View tenantDetailMatchCellPlayersView1 = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPlayersView1 == null) {
        break missingId;
      }
      // Each nested binding is built right after its slot is found and before the next slot is
      // looked up, so it is created even when a later ID turns out to be missing and the whole
      // bind then fails.
      TenantDetailMatchPlayerViewBinding viewBindingPlayersView1 = TenantDetailMatchPlayerViewBinding.bind(tenantDetailMatchCellPlayersView1);

      id = R.id.tenant_detail_match_cell_players_view_2;
      View tenantDetailMatchCellPlayersView2 = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPlayersView2 == null) {
        break missingId;
      }
      TenantDetailMatchPlayerViewBinding viewBindingPlayersView2 = TenantDetailMatchPlayerViewBinding.bind(tenantDetailMatchCellPlayersView2);

      id = R.id.tenant_detail_match_cell_players_view_3;
      View tenantDetailMatchCellPlayersView3 = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPlayersView3 == null) {
        break missingId;
      }
      TenantDetailMatchPlayerViewBinding viewBindingPlayersView3 = TenantDetailMatchPlayerViewBinding.bind(tenantDetailMatchCellPlayersView3);

      id = R.id.tenant_detail_match_cell_players_view_4;
      View tenantDetailMatchCellPlayersView4 = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPlayersView4 == null) {
        break missingId;
      }
      TenantDetailMatchPlayerViewBinding viewBindingPlayersView4 = TenantDetailMatchPlayerViewBinding.bind(tenantDetailMatchCellPlayersView4);

      id = R.id.tenant_detail_match_cell_price;
      TextView tenantDetailMatchCellPrice = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPrice == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_price_loading;
      ProgressBar tenantDetailMatchCellPriceLoading = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPriceLoading == null) {
        break missingId;
      }

      id = R.id.tenant_detail_match_cell_price_view;
      RelativeLayout tenantDetailMatchCellPriceView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellPriceView == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all 25 IDs were found.
      id = R.id.tenant_detail_match_cell_separator;
      View tenantDetailMatchCellSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailMatchCellSeparator == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded, so a missing ID is reported
      // before a wrong root type. The player slots are passed as their nested bindings, in the
      // constructor's parameter order.
      return new TenantDetailPlayMatchCellBinding((RelativeLayout) rootView, cardViewContainer,
          contentCardView, tenantDetailMatchCellBookedView,
          tenantDetailMatchCellConfidenceDescriptionTextView,
          tenantDetailMatchCellConfidenceDifferenceBackgroundView,
          tenantDetailMatchCellConfidenceDifferenceTextView,
          tenantDetailMatchCellConfidenceIndicatorBackgroundView,
          tenantDetailMatchCellConfidenceIndicatorGuide,
          tenantDetailMatchCellConfidenceIndicatorView, tenantDetailMatchCellConfidenceInfoView,
          tenantDetailMatchCellDuration, tenantDetailMatchCellLevelContainer,
          tenantDetailMatchCellLevelFirstLabel, tenantDetailMatchCellLevelSecondLabel,
          tenantDetailMatchCellMatchType, tenantDetailMatchCellPlayersSeparator,
          tenantDetailMatchCellPlayersView, viewBindingPlayersView1, viewBindingPlayersView2,
          viewBindingPlayersView3, viewBindingPlayersView4, tenantDetailMatchCellPrice,
          tenantDetailMatchCellPriceLoading, tenantDetailMatchCellPriceView,
          tenantDetailMatchCellSeparator);
    }
    // getResourceName turns the int ID into its full resource name of the form package:id/entry,
    // so the message names the layout ID instead of a number; for an ID the resources do not know
    // it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing tenant_detail_match_cell_price, the message reads Missing required view with
    // ID: followed by package:id/tenant_detail_match_cell_price.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
