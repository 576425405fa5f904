/*
 * Binds the leveling warning layout, which holds one required text view under a RelativeLayout
 * root. inflate builds the tree from R.layout.leveling_warning_view, attaches it only when asked,
 * and then calls bind. bind returns the binding, or throws naming the missing id.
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

public final class LevelingWarningViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView levelingWarningTextView;

  private LevelingWarningViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView levelingWarningTextView) {
    this.rootView = rootView;
    this.levelingWarningTextView = levelingWarningTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelingWarningViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelingWarningViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that the layout root, not the parent, reaches bind;
    // addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.leveling_warning_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelingWarningViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.leveling_warning_text_view;
      TextView levelingWarningTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelingWarningTextView == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new LevelingWarningViewBinding((RelativeLayout) rootView, levelingWarningTextView);
    }
    // With a single lookup, id here is always R.id.leveling_warning_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
