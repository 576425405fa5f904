/*
 * Wraps the empty_cell_view layout, whose ConstraintLayout root has no bound children, so bind
 * only rejects null and casts. Both inflate overloads end in bind, which can also wrap a view
 * inflated elsewhere.
 */
package com.gardator.modules.match.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.gardator.modules.match.R;

public final class EmptyCellViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private EmptyCellViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyCellViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyCellViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated layout rather than parent, while a non-null parent
    // still supplies layout params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.empty_cell_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyCellViewBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so null is rejected here with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyCellViewBinding((ConstraintLayout) rootView);
  }
}
