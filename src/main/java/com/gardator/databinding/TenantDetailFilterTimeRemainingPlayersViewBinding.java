/*
 * Wraps the remaining-players layout, a RelativeLayout root with one TextView for the count label.
 * inflate builds the tree from the layout resource and passes it to bind. bind finds the text view
 * and returns an immutable binding, or throws a NullPointerException naming the id when the view
 * is absent. No text is set here; callers write the label themselves.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class TenantDetailFilterTimeRemainingPlayersViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView remainingPlayersTextView;

  private TenantDetailFilterTimeRemainingPlayersViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView remainingPlayersTextView) {
    this.rootView = rootView;
    this.remainingPlayersTextView = remainingPlayersTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantDetailFilterTimeRemainingPlayersViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantDetailFilterTimeRemainingPlayersViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The addView below attaches the root, and it
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.tenant_detail_filter_time_remaining_players_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantDetailFilterTimeRemainingPlayersViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.remaining_players_text_view;
      // Any TextView subclass under this id is accepted. A view of an unrelated class fails the
      // cast on assignment with ClassCastException before the null check.
      TextView remainingPlayersTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainingPlayersTextView == null) {
        break missingId;
      }

      // The given root must be a RelativeLayout, or this cast throws ClassCastException.
      return new TenantDetailFilterTimeRemainingPlayersViewBinding((RelativeLayout) rootView,
          remainingPlayersTextView);
    }
    // The message carries the package:id/entry name rather than the raw int; an unknown id throws
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
