/*
 * Holds typed references to the views of the social_interstitial_activities_fragment layout.
 * inflate creates the layout and passes its root to bind, which looks up the four child views by
 * ID and builds the holder with final fields. Callers use getRoot for the root view and the public
 * fields for the activity list, the loading overlay, the save button and its container. No unbind
 * step exists; the references are fixed once bind returns.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

public final class SocialInterstitialActivitiesFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView activitiesContainer;

  public final RelativeLayout loadingView;

  public final Button saveButton;

  public final RelativeLayout saveContainer;

  private SocialInterstitialActivitiesFragmentBinding(ConstraintLayout rootView,
      RecyclerView activitiesContainer, RelativeLayout loadingView,
      Button saveButton, RelativeLayout saveContainer) {
    this.rootView = rootView;
    this.activitiesContainer = activitiesContainer;
    this.loadingView = loadingView;
    this.saveButton = saveButton;
    this.saveContainer = saveContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so parent layout params are not applied and the root is not
   * attached anywhere.
   */
  public static SocialInterstitialActivitiesFragmentBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached and then added by hand; when attachToParent is true,
   * parent must be non-null or addView fails.
   */
  public static SocialInterstitialActivitiesFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.social_interstitial_activities_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains all four IDs; the cast at the end fails
   * otherwise.
   */
  public static SocialInterstitialActivitiesFragmentBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out of the block, id
    // still holds the ID that was missing.
    missingId: {
      id = R.id.activities_container;
      RecyclerView activitiesContainer = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (activitiesContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      RelativeLayout loadingView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_container;
      RelativeLayout saveContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (saveContainer == null) {
        break missingId;
      }

      return new SocialInterstitialActivitiesFragmentBinding((ConstraintLayout) rootView,
          activitiesContainer, loadingView, saveButton, saveContainer);
    }
    // getResourceName turns the numeric ID into its full resource name, such as
    // package:id/save_button, so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
