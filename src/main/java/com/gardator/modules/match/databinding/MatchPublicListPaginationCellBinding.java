/*
 * Binds a pagination cell whose RelativeLayout root holds a load-more Button and a ProgressBar.
 * bind finds both children by id and builds the binding, or throws naming the first id it could
 * not find.
 */
package com.gardator.modules.match.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchPublicListPaginationCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button loadMoreButton;

  @NonNull
  public final ProgressBar loadMoreProgress;

  private MatchPublicListPaginationCellBinding(@NonNull RelativeLayout rootView,
      @NonNull Button loadMoreButton, @NonNull ProgressBar loadMoreProgress) {
    this.rootView = rootView;
    this.loadMoreButton = loadMoreButton;
    this.loadMoreProgress = loadMoreProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The button is looked up before the progress bar, so if both are missing the message names the
   * button's id. rootView must be a RelativeLayout, or the cast at construction throws
   * ClassCastException.
   */
  @NonNull
  public static MatchPublicListPaginationCellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.p;
      Button loadMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButton == null) {
        break missingId;
      }

      id = R.id.q;
      ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      return new MatchPublicListPaginationCellBinding((RelativeLayout) rootView, loadMoreButton,
          loadMoreProgress);
    }
    // Reached only after a break, when id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
