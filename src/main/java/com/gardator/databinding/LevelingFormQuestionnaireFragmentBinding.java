/*
 * Binds the leveling questionnaire layout, which adds a scroll view and a question container to
 * the toolbar, continue button and loading view. The short inflate delegates to the long one with
 * no parent, and the long one inflates the layout and passes its root to bind. bind resolves seven
 * children by id and builds the binding through the private constructor only when all of them are
 * found, so each public field is non-null. Otherwise it throws with the missing id's resource
 * name.
 */
package com.gardator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardator.R;

public final class LevelingFormQuestionnaireFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind sets it to the root itself, so this field and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout favoriteView;

  @NonNull
  public final Button levelingFormQuestionnaireContinueButton;

  @NonNull
  public final LinearLayout levelingQuestionnaireLoadingView;

  @NonNull
  public final ScrollView levelingQuestionnaireScrollView;

  @NonNull
  public final LinearLayout levelingQuestionnaireViewGroup;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ImageButton toolbarBackButton;

  @NonNull
  public final TextView toolbarTitleTextView;

  private LevelingFormQuestionnaireFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout favoriteView, @NonNull Button levelingFormQuestionnaireContinueButton,
      @NonNull LinearLayout levelingQuestionnaireLoadingView,
      @NonNull ScrollView levelingQuestionnaireScrollView,
      @NonNull LinearLayout levelingQuestionnaireViewGroup, @NonNull RelativeLayout toolbar,
      @NonNull ImageButton toolbarBackButton, @NonNull TextView toolbarTitleTextView) {
    this.rootView = rootView;
    this.favoriteView = favoriteView;
    this.levelingFormQuestionnaireContinueButton = levelingFormQuestionnaireContinueButton;
    this.levelingQuestionnaireLoadingView = levelingQuestionnaireLoadingView;
    this.levelingQuestionnaireScrollView = levelingQuestionnaireScrollView;
    this.levelingQuestionnaireViewGroup = levelingQuestionnaireViewGroup;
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
  public static LevelingFormQuestionnaireFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets no layout params from a parent and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelingFormQuestionnaireFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. Attaching is left to the next step,
    // so the inflated root, not parent, is what reaches bind.
    View root = inflater.inflate(R.layout.leveling_form_questionnaire_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelingFormQuestionnaireFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast also checks the root's type: a root that is not a RelativeLayout throws
      // ClassCastException before any lookup.
      RelativeLayout favoriteView = (RelativeLayout) rootView;

      // Each step records the id it looks for before searching. On a miss, the break skips all
      // later lookups and leaves id set; for example, a missing scroll view leaves id as that
      // view's id, and the container and toolbar lookups never run.
      id = R.id.leveling_form_questionnaire_continue_button;
      Button levelingFormQuestionnaireContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (levelingFormQuestionnaireContinueButton == null) {
        break missingId;
      }

      id = R.id.leveling_questionnaire_loading_view;
      LinearLayout levelingQuestionnaireLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (levelingQuestionnaireLoadingView == null) {
        break missingId;
      }

      id = R.id.leveling_questionnaire_scroll_view;
      ScrollView levelingQuestionnaireScrollView = ViewBindings.findChildViewById(rootView, id);
      if (levelingQuestionnaireScrollView == null) {
        break missingId;
      }

      id = R.id.leveling_questionnaire_view_group;
      LinearLayout levelingQuestionnaireViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (levelingQuestionnaireViewGroup == null) {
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

      return new LevelingFormQuestionnaireFragmentBinding((RelativeLayout) rootView,
          favoriteView, levelingFormQuestionnaireContinueButton, levelingQuestionnaireLoadingView,
          levelingQuestionnaireScrollView, levelingQuestionnaireViewGroup, toolbar,
          toolbarBackButton, toolbarTitleTextView);
    }
    // Using the full resource name rather than the raw int makes the message point at the layout
    // id that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
