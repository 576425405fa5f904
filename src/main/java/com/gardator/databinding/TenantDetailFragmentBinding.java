/*
 * Binds the tenant detail fragment layout to typed references to its views. Each `inflate`
 * inflates `R.layout.tenant_detail_fragment` without attaching it, adds it to the parent only if
 * asked, and passes the root to `bind`. `bind` looks up eighteen required child views by id in a
 * fixed order and hands them, together with the root cast to `RelativeLayout`, to the private
 * constructor. The result is an immutable holder whose public final fields the fragment reads
 * directly. If any view is absent, `bind` stops at the first missing one and throws a
 * `NullPointerException` naming that view's resource.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.R;
import com.synedor.components.tab.GardatorTabLayout;

/**
 * Instances exist only through `bind`, since the constructor is private, so every field refers to
 * a view under the same root.
 */
public final class TenantDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GardatorTabLayout segmentedButtonArea;

  @NonNull
  public final RelativeLayout tenantDetailActionView;

  @NonNull
  public final TextView tenantDetailAddressTextView;

  @NonNull
  public final ImageButton tenantDetailCloseButton;

  @NonNull
  public final RelativeLayout tenantDetailCollapsedView;

  @NonNull
  public final RelativeLayout tenantDetailExpandedView;

  @NonNull
  public final ImageButton tenantDetailFavoriteButton;

  @NonNull
  public final RelativeLayout tenantDetailHeaderCardView;

  @NonNull
  public final RelativeLayout tenantDetailHeaderView;

  /**
   * Declared only as `View`, so `bind` accepts any view type under this id, and callers get only
   * `View` methods without a cast.
   */
  @NonNull
  public final View tenantDetailImageCarousel;

  /**
   * `LottieAnimationView` comes from the Lottie animation library; `bind` needs the view with this
   * id to be that type or a subclass.
   */
  @NonNull
  public final LottieAnimationView tenantDetailLiveTvAnimationView;

  @NonNull
  public final ImageView tenantDetailLiveTvIconImageView;

  @NonNull
  public final RelativeLayout tenantDetailLiveTvView;

  @NonNull
  public final TextView tenantDetailNameTextView;

  @NonNull
  public final FrameLayout tenantDetailSectionContainerView;

  @NonNull
  public final ImageButton tenantDetailShareButton;

  @NonNull
  public final ImageButton toolbarBackButton;

  @NonNull
  public final TextView toolbarTitleTextView;

  /**
   * Stores the arguments as given with no checks; the non-null guarantee comes from `bind`, which
   * calls this only after every lookup succeeded.
   */
  private TenantDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull GardatorTabLayout segmentedButtonArea,
      @NonNull RelativeLayout tenantDetailActionView,
      @NonNull TextView tenantDetailAddressTextView, @NonNull ImageButton tenantDetailCloseButton,
      @NonNull RelativeLayout tenantDetailCollapsedView,
      @NonNull RelativeLayout tenantDetailExpandedView,
      @NonNull ImageButton tenantDetailFavoriteButton,
      @NonNull RelativeLayout tenantDetailHeaderCardView,
      @NonNull RelativeLayout tenantDetailHeaderView, @NonNull View tenantDetailImageCarousel,
      @NonNull LottieAnimationView tenantDetailLiveTvAnimationView,
      @NonNull ImageView tenantDetailLiveTvIconImageView,
      @NonNull RelativeLayout tenantDetailLiveTvView, @NonNull TextView tenantDetailNameTextView,
      @NonNull FrameLayout tenantDetailSectionContainerView,
      @NonNull ImageButton tenantDetailShareButton, @NonNull ImageButton toolbarBackButton,
      @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.segmentedButtonArea = segmentedButtonArea;
    this.tenantDetailActionView = tenantDetailActionView;
    this.tenantDetailAddressTextView = tenantDetailAddressTextView;
    this.tenantDetailCloseButton = tenantDetailCloseButton;
    this.tenantDetailCollapsedView = tenantDetailCollapsedView;
    this.tenantDetailExpandedView = tenantDetailExpandedView;
    this.tenantDetailFavoriteButton = tenantDetailFavoriteButton;
    this.tenantDetailHeaderCardView = tenantDetailHeaderCardView;
    this.tenantDetailHeaderView = tenantDetailHeaderView;
    this.tenantDetailImageCarousel = tenantDetailImageCarousel;
    this.tenantDetailLiveTvAnimationView = tenantDetailLiveTvAnimationView;
    this.tenantDetailLiveTvIconImageView = tenantDetailLiveTvIconImageView;
    this.tenantDetailLiveTvView = tenantDetailLiveTvView;
    this.tenantDetailNameTextView = tenantDetailNameTextView;
    this.tenantDetailSectionContainerView = tenantDetailSectionContainerView;
    this.tenantDetailShareButton = tenantDetailShareButton;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and `false`, so the returned root is detached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // `false` is always passed here so the inflater returns the layout's own root rather than the
    // parent. The parent still supplies layout params. If `true` were passed, the inflater would
    // return the parent, and `bind` would then search the parent and cast it.
    View root = inflater.inflate(R.layout.tenant_detail_fragment, parent, false);
    // A `true` flag requires a non-null parent; with `parent == null`, `addView` throws a
    // `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any `addView`, so a missing view throws only after the root is already
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static TenantDetailFragmentBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // `id` is set before each lookup, so a break leaves it at the failing view. For example, if
    // the tab layout is found but the action view is not, `id` is `R.id.tenant_detail_action_view`
    // and the remaining sixteen lookups are skipped. A successful pass returns from inside the
    // block and never reaches the throw.
    missingId: {
      id = R.id.segmented_button_area;
      // `findChildViewById` returns null instead of throwing when no matching child exists, which
      // is what the null checks below rely on.
      GardatorTabLayout segmentedButtonArea = ViewBindings.findChildViewById(rootView, id);
      if (segmentedButtonArea == null) {
        break missingId;
      }

      id = R.id.tenant_detail_action_view;
      RelativeLayout tenantDetailActionView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailActionView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_address_text_view;
      TextView tenantDetailAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailAddressTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_close_button;
      ImageButton tenantDetailCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailCloseButton == null) {
        break missingId;
      }

      id = R.id.tenant_detail_collapsed_view;
      RelativeLayout tenantDetailCollapsedView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailCollapsedView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_expanded_view;
      RelativeLayout tenantDetailExpandedView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailExpandedView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_favorite_button;
      ImageButton tenantDetailFavoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailFavoriteButton == null) {
        break missingId;
      }

      id = R.id.tenant_detail_header_card_view;
      RelativeLayout tenantDetailHeaderCardView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailHeaderCardView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_header_view;
      RelativeLayout tenantDetailHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailHeaderView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_image_carousel;
      View tenantDetailImageCarousel = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailImageCarousel == null) {
        break missingId;
      }

      id = R.id.tenant_detail_live_tv_animation_view;
      LottieAnimationView tenantDetailLiveTvAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailLiveTvAnimationView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_live_tv_icon_image_view;
      ImageView tenantDetailLiveTvIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailLiveTvIconImageView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_live_tv_view;
      RelativeLayout tenantDetailLiveTvView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailLiveTvView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_name_text_view;
      TextView tenantDetailNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailNameTextView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_section_container_view;
      FrameLayout tenantDetailSectionContainerView = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailSectionContainerView == null) {
        break missingId;
      }

      id = R.id.tenant_detail_share_button;
      ImageButton tenantDetailShareButton = ViewBindings.findChildViewById(rootView, id);
      if (tenantDetailShareButton == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      ImageButton toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // This point is reached only when all eighteen views were found. The cast throws a
      // `ClassCastException` if the layout's root is not a `RelativeLayout`.
      return new TenantDetailFragmentBinding((RelativeLayout) rootView, segmentedButtonArea,
          tenantDetailActionView, tenantDetailAddressTextView, tenantDetailCloseButton,
          tenantDetailCollapsedView, tenantDetailExpandedView, tenantDetailFavoriteButton,
          tenantDetailHeaderCardView, tenantDetailHeaderView, tenantDetailImageCarousel,
          tenantDetailLiveTvAnimationView, tenantDetailLiveTvIconImageView, tenantDetailLiveTvView,
          tenantDetailNameTextView, tenantDetailSectionContainerView, tenantDetailShareButton,
          toolbarBackButton, toolbarTitleTextView);
    }
    // `getResourceName` turns the numeric id into its full resource name, for example the entry
    // `tenant_detail_action_view`, so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
