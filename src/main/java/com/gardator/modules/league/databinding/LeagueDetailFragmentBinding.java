/*
 * Holds typed references to 27 child views of a layout rooted at a CoordinatorLayout. The static
 * bind method looks the children up one by one in the same order as the fields, aborts with the
 * resource name of the first id it cannot find, and otherwise passes every view to the private
 * constructor, so an instance built by bind has no null field. Callers read the public final
 * fields directly and use getRoot for the root.
 */
package com.gardator.modules.league.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gardator.modules.league.R;
import com.synedor.components.tab.GardatorTabLayout;
import com.synedor.components.viewpager.SwipableViewpager;

public final class LeagueDetailFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to CoordinatorLayout
   * so callers need no cast.
   */
  private final CoordinatorLayout rootView;

  /**
   * The public fields are final and set once by the constructor, so a binding cannot be pointed at
   * other views; a new layout needs a new bind call.
   */
  public final ImageView headerImageView;

  public final Toolbar toolbar;

  public final AppBarLayout appBarLayout;

  public final ImageButton backButton;

  public final ImageButton shareButton;

  public final ImageView logoImageView;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final SwipableViewpager viewPager;

  public final ConstraintLayout contentLayout;

  public final LinearLayout infoLayout;

  public final Button joinButton;

  public final Button inviteButton;

  public final Button registerButton;

  public final TextView titleLabel;

  public final LinearLayout scheduleLayout;

  public final ImageView bannerImageView;

  public final TextView dateLabel;

  public final TextView priceLabel;

  public final ImageButton previousButton;

  public final ImageButton nextButton;

  public final GardatorTabLayout tabLayout;

  public final RelativeLayout footerLayout;

  public final ImageButton filterButton;

  public final ImageButton sortButton;

  public final ImageButton searchButton;

  public final ImageButton menuButton;

  public final TextView statusLabel;

  /**
   * Assigns each argument to the field of the same name; the argument order must match the call at
   * the end of bind, because many parameters share a type and a swap would still compile.
   */
  private LeagueDetailFragmentBinding(CoordinatorLayout rootView,
      ImageView headerImageView, Toolbar toolbar,
      AppBarLayout appBarLayout, ImageButton backButton,
      ImageButton shareButton, ImageView logoImageView,
      CollapsingToolbarLayout collapsingToolbar, SwipableViewpager viewPager,
      ConstraintLayout contentLayout, LinearLayout infoLayout,
      Button joinButton, Button inviteButton, Button registerButton,
      TextView titleLabel, LinearLayout scheduleLayout,
      ImageView bannerImageView, TextView dateLabel, TextView priceLabel,
      ImageButton previousButton, ImageButton nextButton,
      GardatorTabLayout tabLayout, RelativeLayout footerLayout,
      ImageButton filterButton, ImageButton sortButton,
      ImageButton searchButton, ImageButton menuButton,
      TextView statusLabel) {
    this.rootView = rootView;
    this.headerImageView = headerImageView;
    this.toolbar = toolbar;
    this.appBarLayout = appBarLayout;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.logoImageView = logoImageView;
    this.collapsingToolbar = collapsingToolbar;
    this.viewPager = viewPager;
    this.contentLayout = contentLayout;
    this.infoLayout = infoLayout;
    this.joinButton = joinButton;
    this.inviteButton = inviteButton;
    this.registerButton = registerButton;
    this.titleLabel = titleLabel;
    this.scheduleLayout = scheduleLayout;
    this.bannerImageView = bannerImageView;
    this.dateLabel = dateLabel;
    this.priceLabel = priceLabel;
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.tabLayout = tabLayout;
    this.footerLayout = footerLayout;
    this.filterButton = filterButton;
    this.sortButton = sortButton;
    this.searchButton = searchButton;
    this.menuButton = menuButton;
    this.statusLabel = statusLabel;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Binds the provided {@code root} view into a new instance of this view binding. Does not inflate
   * or attach any children to the provided {@code root}.
   *
   * <p>The provided {@code root} view must be one of the following views: <ul><li>{@link CoordinatorLayout}</li></ul>
   *
   * @throws NullPointerException if any of the views bound from {@code root} are {@code null}.
   */
  public static LeagueDetailFragmentBinding bind(View root) {
    // Assigned before every lookup, so at the throw it identifies exactly the lookup that returned
    // null.
    int id;
    // The block's only normal exit is the return at its end; any break skips it and falls through
    // to building the error.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so when several views are
      // absent only the earliest one in this list is reported.
      id = R.id.header_image_view;
      // findChildViewById searches the children of root rather than root itself and returns null
      // instead of throwing when nothing matches, which is why every result is checked by hand.
      ImageView headerImageView = ViewBindings.findChildViewById(root, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(root, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(root, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.logo_image_view;
      ImageView logoImageView = ViewBindings.findChildViewById(root, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(root, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The result is assigned to a SwipableViewpager through an unchecked generic cast, so a view
      // of another class under this id fails with ClassCastException here rather than being
      // treated as missing.
      SwipableViewpager viewPager = ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(root, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.join_button;
      Button joinButton = ViewBindings.findChildViewById(root, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.invite_button;
      Button inviteButton = ViewBindings.findChildViewById(root, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = ViewBindings.findChildViewById(root, id);
      if (registerButton == null) {
        break missingId;
      }

      // The titleLabel field is looked up under detail_title_label rather than a plain title id,
      // so renaming that id in the layout must be mirrored here.
      id = R.id.detail_title_label;
      TextView titleLabel = ViewBindings.findChildViewById(root, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.schedule_layout;
      LinearLayout scheduleLayout = ViewBindings.findChildViewById(root, id);
      if (scheduleLayout == null) {
        break missingId;
      }

      id = R.id.banner_image_view;
      ImageView bannerImageView = ViewBindings.findChildViewById(root, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(root, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.price_label;
      TextView priceLabel = ViewBindings.findChildViewById(root, id);
      if (priceLabel == null) {
        break missingId;
      }

      id = R.id.previous_button;
      ImageButton previousButton = ViewBindings.findChildViewById(root, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageButton nextButton = ViewBindings.findChildViewById(root, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // tabLayout is a project tab class; as with the pager, a mismatch between the view's class
      // and this field type shows up as a cast failure rather than a missing-view error.
      GardatorTabLayout tabLayout = ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(root, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.filter_button;
      ImageButton filterButton = ViewBindings.findChildViewById(root, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.sort_button;
      ImageButton sortButton = ViewBindings.findChildViewById(root, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageButton searchButton = ViewBindings.findChildViewById(root, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(root, id);
      if (menuButton == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means all 27 lookups succeeded.
      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(root, id);
      if (statusLabel == null) {
        break missingId;
      }

      // Root is cast to CoordinatorLayout only after every child is found, so a root of the wrong
      // class is detected here, after the child checks.
      return new LeagueDetailFragmentBinding((CoordinatorLayout) root, headerImageView, toolbar,
          appBarLayout, backButton, shareButton, logoImageView, collapsingToolbar, viewPager,
          contentLayout, infoLayout, joinButton, inviteButton, registerButton, titleLabel,
          scheduleLayout, bannerImageView, dateLabel, priceLabel, previousButton, nextButton,
          tabLayout, footerLayout, filterButton, sortButton, searchButton, menuButton, statusLabel);
    }
    // Example: with every view present except sort_button, id equals R.id.sort_button when the
    // block is left, getResourceName turns it into a name of the form package:id/sort_button, and
    // the exception reads Missing required view with ID: followed by that name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
