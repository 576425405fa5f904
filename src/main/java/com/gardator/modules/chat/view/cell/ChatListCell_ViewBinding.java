/*
 * Wires a chat list cell's label, icon and avatar views from an inflated row into the cell's
 * fields, then clears them on unbind. The constructor does all lookups at once; unbind must run at
 * most once per binding, and only after construction succeeded.
 */
package com.gardator.modules.chat.view.cell;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gardator.R;

public final class ChatListCell_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private ChatListCell target;

  public ChatListCell_ViewBinding(ChatListCell target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view has a different type, so
    // a layout mismatch fails at bind time, not later.
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.chat_list_cell_name, "field 'nameLabel'", TextView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.chat_list_cell_description, "field 'descriptionLabel'", TextView.class);
    target.lastMessageLabel = Utils.findRequiredViewAsType(source, R.id.chat_list_cell_last_message, "field 'lastMessageLabel'", TextView.class);
    target.unreadCountLabel = Utils.findRequiredViewAsType(source, R.id.chat_list_cell_badge, "field 'unreadCountLabel'", TextView.class);
    target.lastDateLabel = Utils.findRequiredViewAsType(source, R.id.chat_list_cell_date, "field 'lastDateLabel'", TextView.class);
    target.avatarPlaceholderView = Utils.findRequiredViewAsType(source, R.id.chat_list_cell_avatar_placeholder, "field 'avatarPlaceholderView'", ImageView.class);
    target.lockedImageView = Utils.findRequiredViewAsType(source, R.id.chat_list_cell_locked_icon, "field 'lockedImageView'", ImageView.class);
    target.mutedImageView = Utils.findRequiredViewAsType(source, R.id.chat_list_cell_muted_icon, "field 'mutedImageView'", ImageView.class);
    // The four avatar slots become one ordered list; since required lookups throw rather than
    // return null, the filtering keeps all four.
    target.photoImageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.chat_list_cell_avatar_1, "field 'photoImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.chat_list_cell_avatar_2, "field 'photoImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.chat_list_cell_avatar_3, "field 'photoImageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.chat_list_cell_avatar_4, "field 'photoImageViews'", ImageView.class));
  }

  @Override
  public void unbind() {
    ChatListCell target = this.target;
    // A second unbind call fails loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the binding no longer keeps the cell reachable.
    this.target = null;

    // Dropping the view references lets the row's views be released once the cell is detached.
    target.nameLabel = null;
    target.descriptionLabel = null;
    target.lastMessageLabel = null;
    target.unreadCountLabel = null;
    target.lastDateLabel = null;
    target.avatarPlaceholderView = null;
    target.lockedImageView = null;
    target.mutedImageView = null;
    target.photoImageViews = null;
  }
}
