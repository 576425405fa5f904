/*
 * Binds a view tree with a RelativeLayout root to six children: a button, two relative layouts, a
 * linear layout, a RecyclerView and a toolbar. bind checks each resource ID in order and throws
 * naming the first one missing. Otherwise it casts the root and builds the instance through the
 * private constructor.
 */
package com.gardator.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synedor.components.toolbar.GardatorToolbar;

public final class ChatListFragmentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button section;

  public final RelativeLayout emptyRl;

  public final RelativeLayout loading;

  public final LinearLayout scroll;

  public final RecyclerView recycler;

  public final GardatorToolbar toolbar;

  /**
   * Parameters follow the same order as the bind call. emptyRl and loading share a type, so
   * swapping them would compile but bind the wrong views.
   */
  private ChatListFragmentBinding(RelativeLayout rootView, Button section,
      RelativeLayout emptyRl, RelativeLayout loading,
      LinearLayout scroll, RecyclerView recycler,
      GardatorToolbar toolbar) {
    this.rootView = rootView;
    this.section = section;
    this.emptyRl = emptyRl;
    this.loading = loading;
    this.scroll = scroll;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ChatListFragmentBinding bind(View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // On a break, id still holds the ID that failed. For example, with recycler absent the
    // exception is built from 2131364185 and the toolbar is never looked up.
    missingId: {
      id = 2131362222;
      Button section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = 2131362440;
      RelativeLayout emptyRl = ViewBindings.findChildViewById(rootView, id);
      if (emptyRl == null) {
        break missingId;
      }

      id = 2131362547;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Other bindings in this package use this same ID. The lookup is scoped to rootView, so only
      // the view in this tree is returned.
      id = 2131363035;
      LinearLayout scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = 2131364185;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = 2131364814;
      GardatorToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ChatListFragmentBinding((RelativeLayout) rootView, section, emptyRl, loading,
          scroll, recycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
