/*
 * Holds typed references to twelve child views of the contact list onboarding layout, including a
 * card, horizontal and vertical scroll views, two LinearLayouts, an empty-state label and a Lottie
 * animation. bind() searches the given root for the twelve in a fixed order and returns a new
 * binding only when each is present; otherwise it throws a NullPointerException naming the first
 * id it could not find. The root must be a RelativeLayout, which getRoot() returns.
 */
package com.gardator.modules.onboarding.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.modules.onboarding.R;

public final class OnboardingContactListFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button actionButton;

  public final CardView cardView;

  public final RelativeLayout contentLayout;

  public final TextView titleLabel;

  public final LinearLayout linearLayout;

  public final LottieAnimationView animationView;

  public final TextView subtitleLabel;

  public final RelativeLayout footerLayout;

  /**
   * listLayout and linearLayout are two separate LinearLayout children found under different ids,
   * so they are not interchangeable.
   */
  public final LinearLayout listLayout;

  public final ScrollView scrollView;

  public final TextView emptyLabel;

  public final HorizontalScrollView horizontalScrollView;

  private OnboardingContactListFragmentBinding(RelativeLayout rootView,
      CardView cardView, LinearLayout linearLayout,
      HorizontalScrollView horizontalScrollView, RelativeLayout contentLayout,
      Button actionButton, TextView titleLabel, LottieAnimationView animationView,
      TextView subtitleLabel, RelativeLayout footerLayout,
      LinearLayout listLayout, ScrollView scrollView,
      TextView emptyLabel) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.titleLabel = titleLabel;
    this.linearLayout = linearLayout;
    this.animationView = animationView;
    this.subtitleLabel = subtitleLabel;
    this.footerLayout = footerLayout;
    this.listLayout = listLayout;
    this.scrollView = scrollView;
    this.emptyLabel = emptyLabel;
    this.horizontalScrollView = horizontalScrollView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if contact_list_card_view exists but contact_list_linear_layout does not, the search
   * stops at the second step, the message names contact_list_linear_layout, and none of the later
   * ids is ever searched.
   */
  public static OnboardingContactListFragmentBinding bind(View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.contact_list_card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.contact_list_linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.contact_list_horizontal_scroll_view;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      // Unlike the contact_list_ ids, this name and the next several carry no screen prefix;
      // findChildViewById takes the first match below rootView, searching its direct children in
      // order.
      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contact_list_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.contact_list_title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.subtitle_label;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.contact_list_empty_label;
      TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not field order; swapping two of the
      // same type, such as the two LinearLayouts, would still compile but bind the wrong views.
      return new OnboardingContactListFragmentBinding((RelativeLayout) rootView, cardView,
          linearLayout, horizontalScrollView, contentLayout, actionButton, titleLabel,
          animationView, subtitleLabel, footerLayout, listLayout, scrollView, emptyLabel);
    }
    // Reached only through a break, when id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
