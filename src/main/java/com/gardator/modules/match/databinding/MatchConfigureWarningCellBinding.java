/*
 * Wraps a warning cell made of a RelativeLayout root and one required ComposeView child. bind
 * either returns both views in a binding or throws, naming the ComposeView's id if it is absent; a
 * non-RelativeLayout root fails at the cast.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchConfigureWarningCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private MatchConfigureWarningCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchConfigureWarningCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // R.id.k2 is the only id looked up, so it is the only one a missing-view message from this
      // method can name.
      id = R.id.k2;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The cast to RelativeLayout is reached only after the ComposeView has been found.
      return new MatchConfigureWarningCellBinding((RelativeLayout) rootView, composeView);
    }
    // Turns the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
