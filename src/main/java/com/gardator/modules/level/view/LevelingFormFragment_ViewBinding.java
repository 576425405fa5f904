/*
 * Wires the leveling form fragment to its layout: the level container, loading view and save
 * button are found in source by id and assigned to the fragment, and a click on the button runs
 * saveLevel. unbind clears those fields and the listener, and calling it twice throws
 * IllegalStateException.
 */
package com.gardator.modules.level.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class LevelingFormFragment_ViewBinding implements Unbinder {
  private LevelingFormFragment target;
  private View saveButtonView;

  public LevelingFormFragment_ViewBinding(final LevelingFormFragment target, View source) {
    this.target = target;

    target.levelsStackView = Utils.findRequiredViewAsType(source, R.id.leveling_form_levels_view_group, "field 'levelsStackView'", ViewGroup.class);
    target.loadingView = Utils.findRequiredView(source, R.id.leveling_form_loading_view, "field 'loadingView'");
    View view;
    view = Utils.findRequiredView(source, R.id.leveling_form_continue_button, "field 'saveButton' and method 'saveLevel'");
    target.saveButton = Utils.castView(view, R.id.leveling_form_continue_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // The debouncing listener ignores further clicks until the main thread has run the re-enable
    // it posts, so a quick double tap calls saveLevel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveLevel();
      }
    });
  }

  @Override
  public void unbind() {
    LevelingFormFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelsStackView = null;
    target.loadingView = null;
    target.saveButton = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
