/*
 * Holds typed references to the views of the home_tenants_fragment layout. These are a title, a
 * loading view, a horizontally scrolling loaded view with its container, and three card-and-icon
 * pairs named empty, error and location. inflate creates the tree and passes its root to bind,
 * which finds all ten child views by id and builds the binding through the private constructor.
 * All fields are final, so the binding stays tied to the tree it was built from, and bind throws
 * when any of the views is absent.
 */
package com.gardator.modules.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.home.R;
import com.synedor.components.shimmer.GardatorShimmerFrameLayout;

public final class HomeTenantsFragmentBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot() typed as RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout homeTenantEmptyCard;

  @NonNull
  public final ImageView homeTenantEmptyIcon;

  @NonNull
  public final FrameLayout homeTenantErrorCard;

  @NonNull
  public final ImageView homeTenantErrorIcon;

  @NonNull
  public final FrameLayout homeTenantLocationCard;

  @NonNull
  public final ImageView homeTenantLocationIcon;

  @NonNull
  public final LinearLayout homeTenantsContainerView;

  @NonNull
  public final HorizontalScrollView homeTenantsLoadedView;

  /**
   * The view with id home_tenants_loading_view must be a GardatorShimmerFrameLayout or a subclass,
   * or the implicit cast in bind throws ClassCastException.
   */
  @NonNull
  public final GardatorShimmerFrameLayout homeTenantsLoadingView;

  @NonNull
  public final TextView homeTenantsTitle;

  private HomeTenantsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout homeTenantEmptyCard, @NonNull ImageView homeTenantEmptyIcon,
      @NonNull FrameLayout homeTenantErrorCard, @NonNull ImageView homeTenantErrorIcon,
      @NonNull FrameLayout homeTenantLocationCard, @NonNull ImageView homeTenantLocationIcon,
      @NonNull LinearLayout homeTenantsContainerView,
      @NonNull HorizontalScrollView homeTenantsLoadedView,
      @NonNull GardatorShimmerFrameLayout homeTenantsLoadingView,
      @NonNull TextView homeTenantsTitle) {
    this.rootView = rootView;
    this.homeTenantEmptyCard = homeTenantEmptyCard;
    this.homeTenantEmptyIcon = homeTenantEmptyIcon;
    this.homeTenantErrorCard = homeTenantErrorCard;
    this.homeTenantErrorIcon = homeTenantErrorIcon;
    this.homeTenantLocationCard = homeTenantLocationCard;
    this.homeTenantLocationIcon = homeTenantLocationIcon;
    this.homeTenantsContainerView = homeTenantsContainerView;
    this.homeTenantsLoadedView = homeTenantsLoadedView;
    this.homeTenantsLoadingView = homeTenantsLoadingView;
    this.homeTenantsTitle = homeTenantsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTenantsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the caller must place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTenantsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than
    // parent. A given parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.home_tenants_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several views are absent the exception reports the first
   * one in that order. For example, home_tenant_empty_card is reported before home_tenants_title.
   */
  @NonNull
  public static HomeTenantsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break id still names the view that was not
      // found.
      id = R.id.home_tenant_empty_card;
      FrameLayout homeTenantEmptyCard = rootView.findViewById(id);
      if (homeTenantEmptyCard == null) {
        break missingId;
      }

      id = R.id.home_tenant_empty_icon;
      ImageView homeTenantEmptyIcon = rootView.findViewById(id);
      if (homeTenantEmptyIcon == null) {
        break missingId;
      }

      id = R.id.home_tenant_error_card;
      FrameLayout homeTenantErrorCard = rootView.findViewById(id);
      if (homeTenantErrorCard == null) {
        break missingId;
      }

      id = R.id.home_tenant_error_icon;
      ImageView homeTenantErrorIcon = rootView.findViewById(id);
      if (homeTenantErrorIcon == null) {
        break missingId;
      }

      id = R.id.home_tenant_location_card;
      FrameLayout homeTenantLocationCard = rootView.findViewById(id);
      if (homeTenantLocationCard == null) {
        break missingId;
      }

      id = R.id.home_tenant_location_icon;
      ImageView homeTenantLocationIcon = rootView.findViewById(id);
      if (homeTenantLocationIcon == null) {
        break missingId;
      }

      id = R.id.home_tenants_container_view;
      LinearLayout homeTenantsContainerView = rootView.findViewById(id);
      if (homeTenantsContainerView == null) {
        break missingId;
      }

      id = R.id.home_tenants_loaded_view;
      HorizontalScrollView homeTenantsLoadedView = rootView.findViewById(id);
      if (homeTenantsLoadedView == null) {
        break missingId;
      }

      id = R.id.home_tenants_loading_view;
      GardatorShimmerFrameLayout homeTenantsLoadingView = rootView.findViewById(id);
      if (homeTenantsLoadingView == null) {
        break missingId;
      }

      id = R.id.home_tenants_title;
      TextView homeTenantsTitle = rootView.findViewById(id);
      if (homeTenantsTitle == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout. Any other type makes this cast throw
      // ClassCastException even when all ten children were found.
      return new HomeTenantsFragmentBinding((RelativeLayout) rootView, homeTenantEmptyCard,
          homeTenantEmptyIcon, homeTenantErrorCard, homeTenantErrorIcon, homeTenantLocationCard,
          homeTenantLocationIcon, homeTenantsContainerView, homeTenantsLoadedView,
          homeTenantsLoadingView, homeTenantsTitle);
    }
    // The resource name is used so the message names the missing view, such as an
    // id/home_tenants_title entry, instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
