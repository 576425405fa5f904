/*
 * Binds the leveling form layout: a toolbar with back button and title, a continue button, a
 * container for level rows and a loading view. inflate builds the layout detached from any parent,
 * then passes its root to bind. bind resolves the six child views by id and throws if any is
 * absent, so a returned binding never has null fields. favoriteView is not looked up; it is the
 * root itself.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class LevelingFormFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root view, because bind assigns it from the cast root rather than from a
   * lookup.
   */
  @NonNull
  public final RelativeLayout favoriteView;

  @NonNull
  public final Button levelingFormContinueButton;

  @NonNull
  public final LinearLayout levelingFormLevelsViewGroup;

  @NonNull
  public final LinearLayout levelingFormLoadingView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ImageButton toolbarBackButton;

  @NonNull
  public final TextView toolbarTitleTextView;

  private LevelingFormFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout favoriteView, @NonNull Button levelingFormContinueButton,
      @NonNull LinearLayout levelingFormLevelsViewGroup,
      @NonNull LinearLayout levelingFormLoadingView, @NonNull RelativeLayout toolbar,
      @NonNull ImageButton toolbarBackButton, @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.favoriteView = favoriteView;
    this.levelingFormContinueButton = levelingFormContinueButton;
    this.levelingFormLevelsViewGroup = levelingFormLevelsViewGroup;
    this.levelingFormLoadingView = levelingFormLoadingView;
    this.toolbar = toolbar;
    this.toolbarBackButton = toolbarBackButton;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelingFormFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelingFormFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root, not parent, while parent
    // still supplies the root's layout params. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.leveling_form_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelingFormFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root here means a root that is not a RelativeLayout throws ClassCastException
      // before any child lookup.
      RelativeLayout favoriteView = (RelativeLayout) rootView;

      // The lookups run in this order and stop at the first miss. id is updated before each one,
      // so it holds the missing view's id when the block is left.
      id = R.id.leveling_form_continue_button;
      Button levelingFormContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (levelingFormContinueButton == null) {
        break missingId;
      }

      id = R.id.leveling_form_levels_view_group;
      LinearLayout levelingFormLevelsViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelingFormLevelsViewGroup == null) {
        break missingId;
      }

      id = R.id.leveling_form_loading_view;
      LinearLayout levelingFormLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (levelingFormLoadingView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back_button;
      ImageButton toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title_textView;
      TextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      return new LevelingFormFragmentBinding((RelativeLayout) rootView, favoriteView,
          levelingFormContinueButton, levelingFormLevelsViewGroup, levelingFormLoadingView, toolbar,
          toolbarBackButton, toolbarTitleTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    // The exception is thrown instead of returning a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
