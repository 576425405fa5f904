/*
 * Binds two fields of the leveling preview fragment and turns two buttons into click triggers
 * without storing them on the fragment. The single local view variable is reused for both buttons,
 * so each must be copied to its own field before the next lookup. unbind nulls the fragment
 * fields, then strips both listeners, and a second unbind throws.
 */
package com.gardator.modules.level.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

/**
 * Binds the preview fragment's level text and loading view. The back button calls
 * restartLevel and the continue button calls
 * confirmLevel.
 */
public final class LevelingPreviewFragment_ViewBinding implements Unbinder {
  private LevelingPreviewFragment target;
  /**
   * Only this class references the back and continue buttons; the fragment has no field for them.
   */
  private View backButtonView;
  private View continueButtonView;

  public LevelingPreviewFragment_ViewBinding(final LevelingPreviewFragment target, View source) {
    this.target = target;

    target.levelLabel = Utils.findRequiredViewAsType(source, R.id.leveling_preview_level_text_view, "field 'levelLabel'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.leveling_preview_loading_view, "field 'loadingView'");
    View view;
    view = Utils.findRequiredView(source, R.id.leveling_preview_back_button, "method 'restartLevel'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.restartLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.leveling_preview_continue_button, "method 'confirmLevel'");
    continueButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.confirmLevel();
      }
    });
  }

  @Override
  public void unbind() {
    LevelingPreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelLabel = null;
    target.loadingView = null;

    // Both listeners capture target, so each must be removed for the fragment to be released from
    // the view tree.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
