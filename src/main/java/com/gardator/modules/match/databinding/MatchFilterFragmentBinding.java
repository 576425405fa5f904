/*
 * Holds typed references to the views of the match_filter_fragment layout, so callers can reach
 * them without repeated id lookups. The two inflate overloads turn the layout resource into a view
 * tree and pass its root to bind. bind looks up twenty required child views by id under that root,
 * then hands them, with the root cast to RelativeLayout, to the private constructor. bind throws a
 * NullPointerException naming the first id it cannot find, so a binding exists only when every
 * view is present. All fields are final and set once, so each instance is a fixed snapshot of one
 * inflated tree.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchFilterFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the passed view to RelativeLayout, so the
   * layout's top element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the child that bind found under the matching R.id name (this one under
   * activity_filter_dismiss_button). None is ever null, because bind throws before construction
   * when any lookup fails.
   */
  @NonNull
  public final ImageButton activityFilterDismissButton;

  @NonNull
  public final Button activityFilterDoneButton;

  @NonNull
  public final RelativeLayout activityFilterHeaderView;

  @NonNull
  public final ImageView activityFilterLocationImageView;

  @NonNull
  public final TextView activityFilterLocationTextView;

  @NonNull
  public final RelativeLayout activityFilterLocationViewGroup;

  @NonNull
  public final Switch activityFilterMatchUserFilteredSwitch;

  @NonNull
  public final LinearLayout activityFilterMatchUserFilteredView;

  @NonNull
  public final ImageView activityFilterSportImageView;

  @NonNull
  public final LinearLayout activityFilterSportLocationView;

  @NonNull
  public final TextView activityFilterSportTextView;

  @NonNull
  public final RelativeLayout activityFilterSportViewGroup;

  @NonNull
  public final ImageButton activityFilterTimeAdd;

  /**
   * Declared as plain View, as is matchFilterDistanceSliderView, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final View matchFilterDistanceHideView;

  @NonNull
  public final View matchFilterDistanceSliderView;

  @NonNull
  public final TextView matchFilterDistanceTextView;

  @NonNull
  public final LinearLayout matchFilterDistanceViewGroup;

  @NonNull
  public final LinearLayout matchFilterResourceFilterContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Called only from bind, after every lookup has succeeded. The argument order must match that
   * call. Besides the root there are four RelativeLayout and four LinearLayout parameters, so
   * swapping two arguments of the same type would still compile but bind the wrong views.
   */
  private MatchFilterFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton activityFilterDismissButton,
      @NonNull Button activityFilterDoneButton, @NonNull RelativeLayout activityFilterHeaderView,
      @NonNull ImageView activityFilterLocationImageView,
      @NonNull TextView activityFilterLocationTextView,
      @NonNull RelativeLayout activityFilterLocationViewGroup,
      @NonNull Switch activityFilterMatchUserFilteredSwitch,
      @NonNull LinearLayout activityFilterMatchUserFilteredView,
      @NonNull ImageView activityFilterSportImageView,
      @NonNull LinearLayout activityFilterSportLocationView,
      @NonNull TextView activityFilterSportTextView,
      @NonNull RelativeLayout activityFilterSportViewGroup,
      @NonNull ImageButton activityFilterTimeAdd, @NonNull View matchFilterDistanceHideView,
      @NonNull View matchFilterDistanceSliderView,
      @NonNull TextView matchFilterDistanceTextView,
      @NonNull LinearLayout matchFilterDistanceViewGroup,
      @NonNull LinearLayout matchFilterResourceFilterContainer,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.activityFilterDismissButton = activityFilterDismissButton;
    this.activityFilterDoneButton = activityFilterDoneButton;
    this.activityFilterHeaderView = activityFilterHeaderView;
    this.activityFilterLocationImageView = activityFilterLocationImageView;
    this.activityFilterLocationTextView = activityFilterLocationTextView;
    this.activityFilterLocationViewGroup = activityFilterLocationViewGroup;
    this.activityFilterMatchUserFilteredSwitch = activityFilterMatchUserFilteredSwitch;
    this.activityFilterMatchUserFilteredView = activityFilterMatchUserFilteredView;
    this.activityFilterSportImageView = activityFilterSportImageView;
    this.activityFilterSportLocationView = activityFilterSportLocationView;
    this.activityFilterSportTextView = activityFilterSportTextView;
    this.activityFilterSportViewGroup = activityFilterSportViewGroup;
    this.activityFilterTimeAdd = activityFilterTimeAdd;
    this.matchFilterDistanceHideView = matchFilterDistanceHideView;
    this.matchFilterDistanceSliderView = matchFilterDistanceSliderView;
    this.matchFilterDistanceTextView = matchFilterDistanceTextView;
    this.matchFilterDistanceViewGroup = matchFilterDistanceViewGroup;
    this.matchFilterResourceFilterContainer = matchFilterResourceFilterContainer;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes produce no layout params; the
   * caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static MatchFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_* attributes become layout params for that parent.
    // Passing false makes inflate return the inflated root rather than parent, and bind needs the
    // root.
    View root = inflater.inflate(R.layout.match_filter_fragment, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a view that was already inflated from this layout. rootView
   * must be a RelativeLayout, otherwise the cast at construction throws ClassCastException, but
   * only after all lookups have succeeded.
   */
  @NonNull
  public static MatchFilterFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup. When a lookup returns null and breaks out of this
    // labeled block, id still holds the id that failed. The checks run in field order and stop at
    // the first miss.
    missingId: {
      id = R.id.activity_filter_dismiss_button;
      // findChildViewById searches the views under rootView and returns null when none has this
      // id. The result is assigned to the declared type with no check, so a view of another class
      // under this id throws ClassCastException rather than the missing-view error.
      ImageButton activityFilterDismissButton = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterDismissButton == null) {
        break missingId;
      }

      id = R.id.activity_filter_done_button;
      Button activityFilterDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterDoneButton == null) {
        break missingId;
      }

      id = R.id.activity_filter_header_view;
      RelativeLayout activityFilterHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterHeaderView == null) {
        break missingId;
      }

      id = R.id.activity_filter_location_image_view;
      ImageView activityFilterLocationImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterLocationImageView == null) {
        break missingId;
      }

      id = R.id.activity_filter_location_text_view;
      TextView activityFilterLocationTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterLocationTextView == null) {
        break missingId;
      }

      id = R.id.activity_filter_location_view_group;
      RelativeLayout activityFilterLocationViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterLocationViewGroup == null) {
        break missingId;
      }

      id = R.id.activity_filter_match_user_filtered_switch;
      Switch activityFilterMatchUserFilteredSwitch = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterMatchUserFilteredSwitch == null) {
        break missingId;
      }

      id = R.id.activity_filter_match_user_filtered_view;
      LinearLayout activityFilterMatchUserFilteredView = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterMatchUserFilteredView == null) {
        break missingId;
      }

      id = R.id.activity_filter_sport_image_view;
      ImageView activityFilterSportImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterSportImageView == null) {
        break missingId;
      }

      id = R.id.activity_filter_sport_location_view;
      LinearLayout activityFilterSportLocationView = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterSportLocationView == null) {
        break missingId;
      }

      id = R.id.activity_filter_sport_text_view;
      TextView activityFilterSportTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterSportTextView == null) {
        break missingId;
      }

      id = R.id.activity_filter_sport_view_group;
      RelativeLayout activityFilterSportViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterSportViewGroup == null) {
        break missingId;
      }

      id = R.id.activity_filter_time_add;
      ImageButton activityFilterTimeAdd = ViewBindings.findChildViewById(rootView, id);
      if (activityFilterTimeAdd == null) {
        break missingId;
      }

      id = R.id.match_filter_distance_hide_view;
      View matchFilterDistanceHideView = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterDistanceHideView == null) {
        break missingId;
      }

      id = R.id.match_filter_distance_slider_view;
      View matchFilterDistanceSliderView = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterDistanceSliderView == null) {
        break missingId;
      }

      id = R.id.match_filter_distance_text_view;
      TextView matchFilterDistanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterDistanceTextView == null) {
        break missingId;
      }

      id = R.id.match_filter_distance_view_group;
      LinearLayout matchFilterDistanceViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterDistanceViewGroup == null) {
        break missingId;
      }

      id = R.id.match_filter_resource_filter_container;
      LinearLayout matchFilterResourceFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchFilterResourceFilterContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view.
      return new MatchFilterFragmentBinding((RelativeLayout) rootView, activityFilterDismissButton,
          activityFilterDoneButton, activityFilterHeaderView, activityFilterLocationImageView,
          activityFilterLocationTextView, activityFilterLocationViewGroup,
          activityFilterMatchUserFilteredSwitch, activityFilterMatchUserFilteredView,
          activityFilterSportImageView, activityFilterSportLocationView, activityFilterSportTextView,
          activityFilterSportViewGroup, activityFilterTimeAdd, matchFilterDistanceHideView,
          matchFilterDistanceSliderView, matchFilterDistanceTextView, matchFilterDistanceViewGroup,
          matchFilterResourceFilterContainer, recyclerView, toolbar);
    }
    // Reached only through a break, so id is the first missing view. getResourceName returns a
    // package:type/entry name; for example, a missing done button gives a message ending in
    // id/activity_filter_done_button. getResourceName itself throws Resources.NotFoundException
    // for an id that these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which keeps the @NonNull return
    // contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
