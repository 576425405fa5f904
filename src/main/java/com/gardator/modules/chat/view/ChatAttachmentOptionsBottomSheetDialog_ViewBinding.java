/*
 * Finds the dialog's camera, gallery and location buttons inside a root view, stores the camera
 * button on the dialog, and routes each button's debounced click to the matching dialog method.
 * Each view that gets a listener is also kept in a private field here. This covers the gallery and
 * location buttons too, which the dialog has no field for, so unbind can detach every listener
 * later. Construction needs the layout already in place, and unbind may run once only.
 */
package com.gardator.modules.chat.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ChatAttachmentOptionsBottomSheetDialog_ViewBinding implements Unbinder {
  private ChatAttachmentOptionsBottomSheetDialog target;

  private View view7f0a01c1;

  private View view7f0a01ba;

  private View view7f0a01be;

  public ChatAttachmentOptionsBottomSheetDialog_ViewBinding(
      ChatAttachmentOptionsBottomSheetDialog target) {
      // Searches from the dialog window's decor view, so the dialog's content must already be set
      // before this constructor runs.
      this(target, target.getWindow().getDecorView());
  }

  public ChatAttachmentOptionsBottomSheetDialog_ViewBinding(
      final ChatAttachmentOptionsBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting the field and method description if the id is
    // absent, and castView fails the same way if the found view is not a Button.
    target.cameraButton = Utils.castView(
        view = Utils.findRequiredView(source, R.id.chat_attachment_options_camera_button,
                "field 'cameraButton' and method 'openCamera$app_productionRelease'"),
        R.id.chat_attachment_options_camera_button, "field 'cameraButton'",
        Button.class);
    view7f0a01c1 = view;
    // The debouncing listener drops repeat taps that arrive in quick succession, so a burst of
    // taps calls openCamera$app_productionRelease once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCamera$app_productionRelease();
      }
    });
    view =
            Utils.findRequiredView(source, R.id.chat_attachment_options_gallery_button
                    , "method 'openGallery$app_productionRelease'");
    view7f0a01ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGallery$app_productionRelease();
      }
    });
    view =
            Utils.findRequiredView(source, R.id.chat_attachment_options_location_button
                    , "method 'openLocation$app_productionRelease'");
    view7f0a01be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLocation$app_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    ChatAttachmentOptionsBottomSheetDialog target = this.target;
    // Nulling target first makes a second unbind call throw here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraButton = null;

    // Removing each listener releases the anonymous class that captures the dialog.
    view7f0a01c1.setOnClickListener(null);
    view7f0a01c1 = null;
    view7f0a01ba.setOnClickListener(null);
    view7f0a01ba = null;
    view7f0a01be.setOnClickListener(null);
    view7f0a01be = null;
  }
}
