/*
 * Wraps the inflated match_public_list_fragment layout and holds direct references to fifteen of
 * its child views, so callers read fields instead of repeating findViewById lookups. Construction
 * goes one way. inflate turns the layout resource into a view tree and hands its root to bind.
 * bind looks up every required id under that root and passes the views to the private constructor.
 * A layout that lacks any of the ids, or whose root is not a RelativeLayout, fails inside bind, so
 * a binding that exists always has every field set.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class MatchPublicListFragmentBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, reachable from outside only through getRoot. Its
   * RelativeLayout type is enforced by the cast in bind, so a root of another class fails there
   * with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityListEmptyResultsView;

  @NonNull
  public final Button activityListEmptySearchButton;

  @NonNull
  public final FrameLayout activityListFilterButtonView;

  @NonNull
  public final LinearLayout activityListLoadingView;

  @NonNull
  public final Button activityListLoginButton;

  @NonNull
  public final RelativeLayout activityListLoginRequiredView;

  @NonNull
  public final TextView activityListNoResultsMessageTextView;

  @NonNull
  public final RelativeLayout activityListWarningContainer;

  @NonNull
  public final ImageView availabilitySearchDefaultLocationWarningIcon;

  /**
   * Declared as plain View, so bind accepts whichever view class carries this id, and callers get
   * only View members without a cast.
   */
  @NonNull
  public final View matchListFilterBadge;

  @NonNull
  public final ImageView matchListFilterIcon;

  @NonNull
  public final TextView matchListLoginRequiredMessageTextView;

  @NonNull
  public final FragmentContainerView paywallEntryPointView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GardatorToolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup returned a view. None of the final fields is
   * null, and each keeps the same view for the life of the binding.
   */
  private MatchPublicListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityListEmptyResultsView,
      @NonNull Button activityListEmptySearchButton,
      @NonNull FrameLayout activityListFilterButtonView,
      @NonNull LinearLayout activityListLoadingView, @NonNull Button activityListLoginButton,
      @NonNull RelativeLayout activityListLoginRequiredView,
      @NonNull TextView activityListNoResultsMessageTextView,
      @NonNull RelativeLayout activityListWarningContainer,
      @NonNull ImageView availabilitySearchDefaultLocationWarningIcon,
      @NonNull View matchListFilterBadge, @NonNull ImageView matchListFilterIcon,
      @NonNull TextView matchListLoginRequiredMessageTextView,
      @NonNull FragmentContainerView paywallEntryPointView, @NonNull RecyclerView recyclerView,
      @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.activityListEmptyResultsView = activityListEmptyResultsView;
    this.activityListEmptySearchButton = activityListEmptySearchButton;
    this.activityListFilterButtonView = activityListFilterButtonView;
    this.activityListLoadingView = activityListLoadingView;
    this.activityListLoginButton = activityListLoginButton;
    this.activityListLoginRequiredView = activityListLoginRequiredView;
    this.activityListNoResultsMessageTextView = activityListNoResultsMessageTextView;
    this.activityListWarningContainer = activityListWarningContainer;
    this.availabilitySearchDefaultLocationWarningIcon = availabilitySearchDefaultLocationWarningIcon;
    this.matchListFilterBadge = matchListFilterBadge;
    this.matchListFilterIcon = matchListFilterIcon;
    this.matchListLoginRequiredMessageTextView = matchListLoginRequiredMessageTextView;
    this.paywallEntryPointView = paywallEntryPointView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, the class bind cast the root to, so
   * callers can use RelativeLayout members directly.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater cannot build layout params for the root, so the root's layout_
   * attributes from the XML are not applied until it is added to a container.
   */
  @NonNull
  public static MatchPublicListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchPublicListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. The parent, when given, only supplies layout
    // params, and the returned view is the layout's own root, which is what bind needs; attaching
    // here would return the parent instead.
    View root = inflater.inflate(R.layout.match_public_list_fragment, parent, false);
    // Adding is done by hand after inflation, so a caller passing true must also pass a non-null
    // parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchPublicListFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, which the error path below turns into a name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so only the first missing view is
      // reported even if several are absent.
      id = R.id.activity_list_empty_results_view;
      RelativeLayout activityListEmptyResultsView = ViewBindings.findChildViewById(rootView, id);
      if (activityListEmptyResultsView == null) {
        break missingId;
      }

      id = R.id.activity_list_empty_search_button;
      Button activityListEmptySearchButton = ViewBindings.findChildViewById(rootView, id);
      if (activityListEmptySearchButton == null) {
        break missingId;
      }

      id = R.id.activity_list_filter_button_view;
      FrameLayout activityListFilterButtonView = ViewBindings.findChildViewById(rootView, id);
      if (activityListFilterButtonView == null) {
        break missingId;
      }

      id = R.id.activity_list_loading_view;
      LinearLayout activityListLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (activityListLoadingView == null) {
        break missingId;
      }

      id = R.id.activity_list_login_button;
      Button activityListLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (activityListLoginButton == null) {
        break missingId;
      }

      id = R.id.activity_list_login_required_view;
      RelativeLayout activityListLoginRequiredView = ViewBindings.findChildViewById(rootView, id);
      if (activityListLoginRequiredView == null) {
        break missingId;
      }

      id = R.id.activity_list_no_results_message_text_view;
      TextView activityListNoResultsMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityListNoResultsMessageTextView == null) {
        break missingId;
      }

      id = R.id.activity_list_warning_container;
      RelativeLayout activityListWarningContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityListWarningContainer == null) {
        break missingId;
      }

      id = R.id.availability_search_default_location_warning_icon;
      ImageView availabilitySearchDefaultLocationWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (availabilitySearchDefaultLocationWarningIcon == null) {
        break missingId;
      }

      id = R.id.match_list_filter_badge;
      View matchListFilterBadge = ViewBindings.findChildViewById(rootView, id);
      if (matchListFilterBadge == null) {
        break missingId;
      }

      id = R.id.match_list_filter_icon;
      ImageView matchListFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (matchListFilterIcon == null) {
        break missingId;
      }

      id = R.id.match_list_login_required_message_text_view;
      TextView matchListLoginRequiredMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchListLoginRequiredMessageTextView == null) {
        break missingId;
      }

      id = R.id.paywall_entry_point_view;
      FragmentContainerView paywallEntryPointView = ViewBindings.findChildViewById(rootView, id);
      if (paywallEntryPointView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups found a view. The cast assumes the layout root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new MatchPublicListFragmentBinding((RelativeLayout) rootView,
          activityListEmptyResultsView, activityListEmptySearchButton, activityListFilterButtonView,
          activityListLoadingView, activityListLoginButton, activityListLoginRequiredView,
          activityListNoResultsMessageTextView, activityListWarningContainer,
          availabilitySearchDefaultLocationWarningIcon, matchListFilterBadge, matchListFilterIcon,
          matchListLoginRequiredMessageTextView, paywallEntryPointView, recyclerView, toolbar);
    }
    // Example: if the layout lacks activity_list_login_button, the first four lookups succeed and
    // the fifth returns null and breaks with id set to that id. The message then ends with its
    // full resource name, in package:id/activity_list_login_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
