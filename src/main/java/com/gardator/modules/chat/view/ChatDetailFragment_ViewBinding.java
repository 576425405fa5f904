/*
 * Looks up the chat detail screen's message list, input, overlay, banner, loading, error and
 * warning views and toolbar from a root view and assigns them to the fragment's fields. Only the
 * banner is wired for clicks. The banner view is held both on the fragment and in a private field
 * here, so unbind can still remove its listener after the fragment's fields are cleared. Every
 * lookup is required, so a layout missing any of these ids stops construction. Unbind nulls all of
 * them and may be called just once.
 */
package com.gardator.modules.chat.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.toolbar.GardatorToolbar;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

public final class ChatDetailFragment_ViewBinding implements Unbinder {
  private ChatDetailFragment target;

  private View view7f0a008e;

  /**
   * With no one-argument constructor, the caller must pass a root view whose layout is already
   * inflated, or every lookup below fails.
   */
  public ChatDetailFragment_ViewBinding(final ChatDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, failing with the quoted field description if
    // the id is missing or the view has another type.
    target.messagesList = Utils.findRequiredViewAsType(source, R.id.chat_kit_detail_messages_list, "field 'messagesList'", MessagesList.class);
    target.messagesInput = Utils.findRequiredViewAsType(source, R.id.chat_kit_detail_message_input, "field 'messagesInput'", MessageInput.class);
    target.messagesInputOverlay = Utils.findRequiredView(source, R.id.chat_kit_detail_message_input_overlay, "field 'messagesInputOverlay'");
    // One lookup feeds both bannerView and the click source, since the description names a field
    // and a method for the same id.
    view = Utils.findRequiredView(source, R.id.chat_detail_banner, "field 'bannerView' and method 'openBanner$app_productionRelease'");
    target.bannerView = view;
    view7f0a008e = view;
    // Taps are debounced, so rapid repeated taps on the banner call
    // openBanner$app_productionRelease once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBanner$app_productionRelease();
      }
    });
    target.bannerTitleLabel = Utils.findRequiredViewAsType(source, R.id.chat_detail_banner_title, "field 'bannerTitleLabel'", TextView.class);
    target.bannerSubtitleLabel = Utils.findRequiredViewAsType(source, R.id.chat_detail_banner_subtitle, "field 'bannerSubtitleLabel'", TextView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.errorView = Utils.findRequiredView(source, R.id.chat_detail_error_view, "field 'errorView'");
    target.errorTitleLabel = Utils.findRequiredViewAsType(source, R.id.chat_detail_error_title_textview, "field 'errorTitleLabel'", TextView.class);
    target.errorDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.chat_detail_error_description_textview, "field 'errorDescriptionLabel'", TextView.class);
    target.warningView = Utils.findRequiredView(source, R.id.chat_detail_warning_view, "field 'warningView'");
    target.warningLabel = Utils.findRequiredViewAsType(source, R.id.chat_detail_warning_label, "field 'warningLabel'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", GardatorToolbar.class);
  }

  @Override
  public void unbind() {
    ChatDetailFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messagesList = null;
    target.messagesInput = null;
    target.messagesInputOverlay = null;
    target.bannerView = null;
    target.bannerTitleLabel = null;
    target.bannerSubtitleLabel = null;
    target.loadingView = null;
    target.errorView = null;
    target.errorTitleLabel = null;
    target.errorDescriptionLabel = null;
    target.warningView = null;
    target.warningLabel = null;
    target.toolbar = null;

    // Detaching the listener drops the anonymous class's captured reference to the fragment.
    view7f0a008e.setOnClickListener(null);
    view7f0a008e = null;
  }
}
