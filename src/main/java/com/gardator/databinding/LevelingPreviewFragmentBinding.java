/*
 * Binds the leveling preview layout: back and continue buttons, a text view for the level, a
 * loading view and a custom toolbar view. inflate produces the layout detached from any parent
 * unless asked to attach it, then bind resolves the five children by id in order. A binding exists
 * only when all five are found. The first absent child ends binding with an exception naming its
 * id.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;
import com.synedor.components.toolbar.GardatorToolbar;

public final class LevelingPreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound by bind to the root view itself, not to a child.
   */
  @NonNull
  public final RelativeLayout favoriteView;

  @NonNull
  public final Button levelingPreviewBackButton;

  @NonNull
  public final Button levelingPreviewContinueButton;

  @NonNull
  public final TextView levelingPreviewLevelTextView;

  @NonNull
  public final LinearLayout levelingPreviewLoadingView;

  /**
   * Unlike the plain RelativeLayout toolbar in the other leveling bindings, this field is typed to
   * the custom toolbar class. A view with the toolbar id of another type fails with a
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final GardatorToolbar toolbar;

  private LevelingPreviewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout favoriteView, @NonNull Button levelingPreviewBackButton,
      @NonNull Button levelingPreviewContinueButton,
      @NonNull TextView levelingPreviewLevelTextView,
      @NonNull LinearLayout levelingPreviewLoadingView, @NonNull GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.favoriteView = favoriteView;
    this.levelingPreviewBackButton = levelingPreviewBackButton;
    this.levelingPreviewContinueButton = levelingPreviewContinueButton;
    this.levelingPreviewLevelTextView = levelingPreviewLevelTextView;
    this.levelingPreviewLoadingView = levelingPreviewLoadingView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelingPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelingPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, with parent only providing
    // layout params. The attach below requires parent to be non-null.
    View root = inflater.inflate(R.layout.leveling_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelingPreviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first child that was not
    // found, and the later lookups are skipped.
    missingId: {
      RelativeLayout favoriteView = (RelativeLayout) rootView;

      id = R.id.leveling_preview_back_button;
      Button levelingPreviewBackButton = ViewBindings.findChildViewById(rootView, id);
      if (levelingPreviewBackButton == null) {
        break missingId;
      }

      id = R.id.leveling_preview_continue_button;
      Button levelingPreviewContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (levelingPreviewContinueButton == null) {
        break missingId;
      }

      id = R.id.leveling_preview_level_text_view;
      TextView levelingPreviewLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelingPreviewLevelTextView == null) {
        break missingId;
      }

      id = R.id.leveling_preview_loading_view;
      LinearLayout levelingPreviewLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (levelingPreviewLoadingView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new LevelingPreviewFragmentBinding((RelativeLayout) rootView, favoriteView,
          levelingPreviewBackButton, levelingPreviewContinueButton, levelingPreviewLevelTextView,
          levelingPreviewLoadingView, toolbar);
    }
    // Reached only by a break out of the block. The exception message carries the full resource
    // name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
