/*
 * Binds the chat list fragment's recycler, loading, empty-results and create-group views from a
 * root view. It wires the empty-results button to openHome with a debounced click. The button is
 * kept only in a private field, because the fragment has no field for it, so unbind can still
 * detach its listener.
 */
package com.gardator.modules.chat.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ChatListFragment_ViewBinding implements Unbinder {
  private ChatListFragment target;

  private View view7f0a00f6;

  public ChatListFragment_ViewBinding(final ChatListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_results_view, "field 'emptyView'");
    // createGroupContainer is cast to RelativeLayout; any other view type at that id makes
    // construction fail.
    target.createGroupContainer = Utils.findRequiredViewAsType(source, R.id.create_group_container, "field 'createGroupContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.chat_list_empty_results_button, "method 'openHome'");
    view7f0a00f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHome();
      }
    });
  }

  @Override
  public void unbind() {
    ChatListFragment target = this.target;
    // Throws on a second call, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingView = null;
    target.emptyView = null;
    target.createGroupContainer = null;

    view7f0a00f6.setOnClickListener(null);
    view7f0a00f6 = null;
  }
}
