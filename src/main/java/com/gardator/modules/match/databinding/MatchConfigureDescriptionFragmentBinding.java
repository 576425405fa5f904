/*
 * Binds match_configure_description_fragment: a LinearLayout root holding a confirm Button and a
 * dismiss ImageButton. inflate builds the tree and passes it to bind, which resolves both children
 * under the root and builds the binding only when both exist; otherwise it throws
 * NullPointerException naming the first absent id.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchConfigureDescriptionFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageButton dismissButton;

  private MatchConfigureDescriptionFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull ImageButton dismissButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchConfigureDescriptionFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchConfigureDescriptionFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.match_configure_description_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchConfigureDescriptionFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.confirm_button;
      // The lookup's type comes from the assignment, so a view of another class under
      // confirm_button throws ClassCastException instead of the missing-view message.
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      ImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another class fails here, after both children
      // were found.
      return new MatchConfigureDescriptionFragmentBinding((LinearLayout) rootView, confirmButton,
          dismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
