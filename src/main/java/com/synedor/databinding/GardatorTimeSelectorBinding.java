package com.synedor.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.synedor.components.time.GardatorTimeSelector;

/**
 * Holds the GardatorTimeSelector root with its title and wheelPicker children. All references are
 * final and set once in the private constructor.
 */
public final class GardatorTimeSelectorBinding implements ViewBinding {
  @NonNull
  private final GardatorTimeSelector rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final WheelPicker wheelPicker;

  private GardatorTimeSelectorBinding(@NonNull GardatorTimeSelector rootView,
      @NonNull TextView title, @NonNull WheelPicker wheelPicker) {
    this.rootView = rootView;
    this.title = title;
    this.wheelPicker = wheelPicker;
  }

  @Override
  @NonNull
  public GardatorTimeSelector getRoot() {
    return rootView;
  }
}
