/*
 * View binding for the home fragment layout, whose root must be a RelativeLayout, with its content
 * view and name label. bind finds the two children in order and throws NullPointerException naming
 * the first one missing. inflate builds the layout first and adds it to the parent when asked.
 */
package com.gardator.modules.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.home.R;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout homeContentView;

  @NonNull
  public final TextView nameLabel;

  private HomeFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout homeContentView, @NonNull TextView nameLabel) {
    this.rootView = rootView;
    this.homeContentView = homeContentView;
    this.nameLabel = nameLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent only supplies layout params. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.home_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If both children are missing, home_content_view is reported, since it is checked first.
    missingId: {
      id = R.id.home_content_view;
      LinearLayout homeContentView = rootView.findViewById(id);
      if (homeContentView == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = rootView.findViewById(id);
      if (nameLabel == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new HomeFragmentBinding((RelativeLayout) rootView, homeContentView, nameLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
