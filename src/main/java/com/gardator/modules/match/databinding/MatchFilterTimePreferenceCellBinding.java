/*
 * Binds the match_filter_time_preference_cell layout, whose root is a SwipeRevealLayout, to its
 * two required children: an ImageView under accessory and a TextView under title_text_view.
 * inflate and bind follow the same lookup-then-construct path as the other bindings. A missing
 * child raises a NullPointerException naming its id, and a root of another type raises
 * ClassCastException.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.gardator.modules.match.R;

public final class MatchFilterTimePreferenceCellBinding implements ViewBinding {
  /**
   * Typed as SwipeRevealLayout, so getRoot hands callers the swipe container without a cast.
   */
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final ImageView accessory;

  @NonNull
  public final TextView titleTextView;

  private MatchFilterTimePreferenceCellBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull ImageView accessory, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.accessory = accessory;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchFilterTimePreferenceCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchFilterTimePreferenceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated cell root as the return value; parent, when given, only
    // supplies its layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.match_filter_time_preference_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchFilterTimePreferenceCellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves id at the failing lookup. accessory is checked first, so if both children are
    // missing, only accessory is reported.
    missingId: {
      id = R.id.accessory;
      ImageView accessory = ViewBindings.findChildViewById(rootView, id);
      if (accessory == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a layout whose root is not a
      // SwipeRevealLayout fails here.
      return new MatchFilterTimePreferenceCellBinding((SwipeRevealLayout) rootView, accessory,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
