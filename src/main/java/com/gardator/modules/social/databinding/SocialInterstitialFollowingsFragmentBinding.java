/*
 * Binds the six required views of the social_interstitial_followings_fragment layout to typed
 * fields: a RecyclerView, empty-result and loading views, and a save button with its container.
 * inflate produces the tree and passes its root to bind. bind looks up each id in a fixed order
 * and throws NullPointerException naming the first absent one. Only when all six are found does it
 * construct the binding, casting the root to ConstraintLayout.
 */
package com.gardator.modules.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.modules.social.R;

public final class SocialInterstitialFollowingsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyResultsLabel;

  @NonNull
  public final RelativeLayout emptyResultsView;

  @NonNull
  public final RelativeLayout loadingView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button saveButton;

  /**
   * The spelling follows the layout id save_button_conntainer, which bind looks up under exactly
   * that name.
   */
  @NonNull
  public final RelativeLayout saveButtonConntainer;

  private SocialInterstitialFollowingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyResultsLabel, @NonNull RelativeLayout emptyResultsView,
      @NonNull RelativeLayout loadingView, @NonNull RecyclerView recycler,
      @NonNull Button saveButton, @NonNull RelativeLayout saveButtonConntainer) {
    this.rootView = rootView;
    this.emptyResultsLabel = emptyResultsLabel;
    this.emptyResultsView = emptyResultsView;
    this.loadingView = loadingView;
    this.recycler = recycler;
    this.saveButton = saveButton;
    this.saveButtonConntainer = saveButtonConntainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialInterstitialFollowingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialInterstitialFollowingsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and the view is added in the next step instead; calling with
    // attachToParent true and a null parent therefore fails in addView.
    View root = inflater.inflate(R.layout.social_interstitial_followings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialInterstitialFollowingsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block with the id of the first missing view.
    int id;
    // Example: if the layout had no save_button, four lookups succeed and the fifth breaks out
    // with id set to R.id.save_button. The message names that id, and save_button_conntainer is
    // never looked up.
    missingId: {
      id = R.id.empty_results_label;
      TextView emptyResultsLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyResultsLabel == null) {
        break missingId;
      }

      id = R.id.empty_results_view;
      RelativeLayout emptyResultsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyResultsView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_button_conntainer;
      RelativeLayout saveButtonConntainer = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonConntainer == null) {
        break missingId;
      }

      // The cast requires the tree's top view to be a ConstraintLayout; any other type throws
      // ClassCastException here, after every id was found.
      return new SocialInterstitialFollowingsFragmentBinding((ConstraintLayout) rootView,
          emptyResultsLabel, emptyResultsView, loadingView, recycler, saveButton,
          saveButtonConntainer);
    }
    // Resolves the failing id to its full resource name for the message; an id unknown to these
    // resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
