/*
 * Gives typed access to the thirteen children of a configuration option cell rooted in a
 * FrameLayout, among them a radio button, a user view, five text views and three linear layouts.
 * Instances come only from bind, which looks the children up in a fixed order. It either hands
 * every view to the private constructor or throws with the name of the first missing id.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;
import com.synedor.components.user.GardatorUserView;

public final class MatchConfigureOptionCellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final LinearLayout secondLinearLayout;

  /**
   * Typed as plain View, so any view class placed under R.id.H satisfies the lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final GardatorUserView userView;

  /**
   * Stores the views unchecked, since bind has already found each one. With five TextView and
   * three LinearLayout parameters, the order of bind's arguments alone decides which field gets
   * which view.
   */
  private MatchConfigureOptionCellBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textView, @NonNull LinearLayout linearLayout,
      @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout,
      @NonNull RadioButton radioButton, @NonNull LinearLayout secondLinearLayout,
      @NonNull View view, @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull TextView fifthTextView,
      @NonNull LinearLayout thirdLinearLayout, @NonNull GardatorUserView userView) {
    this.rootView = rootView;
    this.textView = textView;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.radioButton = radioButton;
    this.secondLinearLayout = secondLinearLayout;
    this.view = view;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.fourthTextView = fourthTextView;
    this.fifthTextView = fifthTextView;
    this.thirdLinearLayout = thirdLinearLayout;
    this.userView = userView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchConfigureOptionCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are tried in the order s, t, y, E, F, G, H, I, K, L, M, N, O. For example, if R.id.s
      // through R.id.H are present but R.id.I is not, id holds R.id.I at the break, and that name
      // is the one reported.
      id = R.id.s;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.t;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.y;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.E;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.F;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.G;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = R.id.H;
      // Only presence is checked, with no narrowing beyond View.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.I;
      TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.K;
      TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.L;
      TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      // R.id.M is also a TextView in the level fragment binding.
      id = R.id.M;
      TextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.N;
      LinearLayout thirdLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      // R.id.O is likewise shared with the level fragment layout, where it is also a
      // GardatorUserView.
      id = R.id.O;
      // This is the last lookup; once it succeeds, the method can only return or fail at the root
      // cast.
      GardatorUserView userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      // The cast to FrameLayout happens after all thirteen lookups, so a root of another type
      // fails here with a ClassCastException.
      return new MatchConfigureOptionCellBinding((FrameLayout) rootView, textView, linearLayout,
          imageView, relativeLayout, radioButton, secondLinearLayout, view, secondTextView,
          thirdTextView, fourthTextView, fifthTextView, thirdLinearLayout, userView);
    }
    // Converts the failing id to its resource name so the exception text identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
