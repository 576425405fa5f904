/*
 * Binds the match_public_list_header_view layout: inflate builds the view tree, and bind looks up
 * seven required child views under its root and stores them in final fields. A missing id, or a
 * root that is not a RelativeLayout, makes bind throw, so any instance holds all seven views.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchPublicListHeaderViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView matchPublicListHeaderCollapsableImageView;

  @NonNull
  public final ImageButton matchPublicListHeaderOtherTimesButton;

  @NonNull
  public final RelativeLayout matchPublicListHeaderOtherTimesView;

  @NonNull
  public final HorizontalScrollView matchPublicListHeaderTimesScrollView;

  @NonNull
  public final LinearLayout matchPublicListHeaderTimesStack;

  @NonNull
  public final TextView matchPublicListHeaderTitleTextView;

  /**
   * Found with findChildViewById, which searches only the root's descendants, so this is a
   * separate RelativeLayout inside the layout rather than the root that getRoot returns.
   */
  @NonNull
  public final RelativeLayout matchPublicListHeaderView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MatchPublicListHeaderViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView matchPublicListHeaderCollapsableImageView,
      @NonNull ImageButton matchPublicListHeaderOtherTimesButton,
      @NonNull RelativeLayout matchPublicListHeaderOtherTimesView,
      @NonNull HorizontalScrollView matchPublicListHeaderTimesScrollView,
      @NonNull LinearLayout matchPublicListHeaderTimesStack,
      @NonNull TextView matchPublicListHeaderTitleTextView,
      @NonNull RelativeLayout matchPublicListHeaderView) {
    this.rootView = rootView;
    this.matchPublicListHeaderCollapsableImageView = matchPublicListHeaderCollapsableImageView;
    this.matchPublicListHeaderOtherTimesButton = matchPublicListHeaderOtherTimesButton;
    this.matchPublicListHeaderOtherTimesView = matchPublicListHeaderOtherTimesView;
    this.matchPublicListHeaderTimesScrollView = matchPublicListHeaderTimesScrollView;
    this.matchPublicListHeaderTimesStack = matchPublicListHeaderTimesStack;
    this.matchPublicListHeaderTitleTextView = matchPublicListHeaderTitleTextView;
    this.matchPublicListHeaderView = matchPublicListHeaderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchPublicListHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, leaving the root unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchPublicListHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's root, not the parent.
    // The parent, if given, only shapes the root's layout params, and attachToParent set to true
    // with a null parent fails on addView.
    View root = inflater.inflate(R.layout.match_public_list_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchPublicListHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // naming the view that was not found. Control never falls out of the block's end, because its
    // last statement returns.
    missingId: {
      id = R.id.match_public_list_header_collapsable_image_view;
      ImageView matchPublicListHeaderCollapsableImageView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListHeaderCollapsableImageView == null) {
        break missingId;
      }

      id = R.id.match_public_list_header_other_times_button;
      ImageButton matchPublicListHeaderOtherTimesButton = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListHeaderOtherTimesButton == null) {
        break missingId;
      }

      id = R.id.match_public_list_header_other_times_view;
      RelativeLayout matchPublicListHeaderOtherTimesView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListHeaderOtherTimesView == null) {
        break missingId;
      }

      id = R.id.match_public_list_header_times_scroll_view;
      HorizontalScrollView matchPublicListHeaderTimesScrollView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListHeaderTimesScrollView == null) {
        break missingId;
      }

      id = R.id.match_public_list_header_times_stack;
      LinearLayout matchPublicListHeaderTimesStack = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListHeaderTimesStack == null) {
        break missingId;
      }

      id = R.id.match_public_list_header_title_text_view;
      TextView matchPublicListHeaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListHeaderTitleTextView == null) {
        break missingId;
      }

      id = R.id.match_public_list_header_view;
      RelativeLayout matchPublicListHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (matchPublicListHeaderView == null) {
        break missingId;
      }

      // Casting here means a layout whose root is not a RelativeLayout throws ClassCastException
      // even after every child was found.
      return new MatchPublicListHeaderViewBinding((RelativeLayout) rootView,
          matchPublicListHeaderCollapsableImageView, matchPublicListHeaderOtherTimesButton,
          matchPublicListHeaderOtherTimesView, matchPublicListHeaderTimesScrollView,
          matchPublicListHeaderTimesStack, matchPublicListHeaderTitleTextView,
          matchPublicListHeaderView);
    }
    // Example: if match_public_list_header_times_stack is absent, the first four lookups pass and
    // the fifth breaks with id set to it. The NullPointerException message then names that
    // resource in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
