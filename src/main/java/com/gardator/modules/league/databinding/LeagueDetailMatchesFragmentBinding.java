/*
 * Binds a matches screen whose root is a NestedScrollView. bind finds a title TextView, a
 * RecyclerView, a filter LinearLayout, a HorizontalScrollView and a GardatorSelector by id, in
 * that order, and stores them in final public fields. A missing view stops the lookups, and bind
 * throws a NullPointerException naming the absent id.
 */
package com.gardator.modules.league.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.league.R;
import com.synedor.components.dropdown.GardatorSelector;

public final class LeagueDetailMatchesFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView matchesList;

  @NonNull
  public final LinearLayout filterLayout;

  /**
   * A component from another package; the binding only stores it, so any setup or listeners are
   * left to the caller.
   */
  @NonNull
  public final GardatorSelector selector;

  @NonNull
  public final HorizontalScrollView tabScroll;

  @NonNull
  public final TextView titleText;

  /**
   * Argument order differs from lookup order. bind passes the views by position, so both lists
   * must be updated together when a view is added.
   */
  private LeagueDetailMatchesFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView matchesList, @NonNull LinearLayout filterLayout,
      @NonNull GardatorSelector selector, @NonNull HorizontalScrollView tabScroll,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.matchesList = matchesList;
    this.filterLayout = filterLayout;
    this.selector = selector;
    this.tabScroll = tabScroll;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LeagueDetailMatchesFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.I;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.M;
      RecyclerView matchesList = ViewBindings.findChildViewById(rootView, id);
      if (matchesList == null) {
        break missingId;
      }

      id = R.id.a0;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.b0;
      HorizontalScrollView tabScroll = ViewBindings.findChildViewById(rootView, id);
      if (tabScroll == null) {
        break missingId;
      }

      id = R.id.c0;
      // Looked up last, so if this view and an earlier one are both missing, the error names the
      // earlier one.
      GardatorSelector selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView, after all five lookups
      // have passed.
      return new LeagueDetailMatchesFragmentBinding((NestedScrollView) rootView, matchesList,
          filterLayout, selector, tabScroll, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
