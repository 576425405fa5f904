/*
 * Binds the match_public_list_info_cell layout, whose two text views bind looks up under the root
 * and keeps in final fields. inflate only produces the view tree and delegates to bind, which
 * throws if either view is missing.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.match.R;

public final class MatchPublicListInfoCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView matchCellInfoMessageTextView;

  @NonNull
  public final TextView matchCellInfoTitleTextView;

  private MatchPublicListInfoCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView matchCellInfoMessageTextView,
      @NonNull TextView matchCellInfoTitleTextView) {
    this.rootView = rootView;
    this.matchCellInfoMessageTextView = matchCellInfoMessageTextView;
    this.matchCellInfoTitleTextView = matchCellInfoTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchPublicListInfoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchPublicListInfoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, and attachToRoot stays false so bind
    // receives the cell's own root. Attaching with a null parent is not supported because parent
    // is dereferenced.
    View root = inflater.inflate(R.layout.match_public_list_info_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchPublicListInfoCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.match_cell_info_message_text_view;
      TextView matchCellInfoMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchCellInfoMessageTextView == null) {
        break missingId;
      }

      id = R.id.match_cell_info_title_text_view;
      TextView matchCellInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (matchCellInfoTitleTextView == null) {
        break missingId;
      }

      // Reached only when both lookups found views; the cast requires the cell root to be a
      // RelativeLayout.
      return new MatchPublicListInfoCellBinding((RelativeLayout) rootView,
          matchCellInfoMessageTextView, matchCellInfoTitleTextView);
    }
    // id holds the first failing lookup. If the message view is missing, the title is never looked
    // up, and the exception names match_cell_info_message_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
