/*
 * View binding for the advices fragment layout. The root, cast to ConstraintLayout, serves both as
 * root and as the container field, and the recycler view and title are found by ID. bind reports
 * the first absent child by resource name in a NullPointerException. inflate builds the layout and
 * optionally adds it to a parent before binding.
 */
package com.gardator.modules.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.home.R;

public final class HomeAdvicesFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout homeAdvicesContainer;

  @NonNull
  public final RecyclerView homeAdvicesRecyclerView;

  @NonNull
  public final TextView homeAdvicesTitle;

  private HomeAdvicesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homeAdvicesContainer,
      @NonNull RecyclerView homeAdvicesRecyclerView, @NonNull TextView homeAdvicesTitle) {
    this.rootView = rootView;
    this.homeAdvicesContainer = homeAdvicesContainer;
    this.homeAdvicesRecyclerView = homeAdvicesRecyclerView;
    this.homeAdvicesTitle = homeAdvicesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeAdvicesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeAdvicesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.home_advices_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeAdvicesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the missing ID out to the message below.
    missingId: {
      // The container is not looked up: it is the root view itself. A root that is not a
      // ConstraintLayout fails here with ClassCastException before any child is checked.
      ConstraintLayout homeAdvicesContainer = (ConstraintLayout) rootView;

      id = R.id.home_advices_recycler_view;
      RecyclerView homeAdvicesRecyclerView = rootView.findViewById(id);
      if (homeAdvicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.home_advices_title;
      TextView homeAdvicesTitle = rootView.findViewById(id);
      if (homeAdvicesTitle == null) {
        break missingId;
      }

      return new HomeAdvicesFragmentBinding((ConstraintLayout) rootView, homeAdvicesContainer,
          homeAdvicesRecyclerView, homeAdvicesTitle);
    }
    // For example, a layout with the title but no recycler view reports
    // home_advices_recycler_view, the first ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
