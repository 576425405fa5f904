/*
 * Binds the profile screen, where several actions have two or three views bound to the same
 * fragment method, such as dismiss on three back buttons. The constructor fills single-view fields
 * and attaches thirteen debounced click listeners. It then groups twin views into lists so the
 * fragment can update them together. Each clicked view is kept in a private field so unbind can
 * detach its listener after the fragment reference is cleared, and unbind may run only once.
 */
package com.gardator.modules.profile.view;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardator.R;
import com.synedor.components.tab.TabSelectorView;
import com.synedor.components.user.GardatorUserView;

public final class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * There is one field per clicked view, thirteen in all. unbind detaches each listener through
   * these fields, because by then the fragment's own fields and lists are already nulled.
   */
  private View floatingSearchClickView;

  private View backButtonView;

  private View floatingBackButtonView;

  private View loginBackButtonView;

  private View floatingOptionsButtonView;

  private View optionsButtonView;

  private View floatingChatButtonView;

  private View chatButtonView;

  private View loginButtonView;

  private View avatarClickView;

  private View sendMessageButtonView;

  private View floatingSendMessageButtonView;

  private View searchClickView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup below throws IllegalStateException with its quoted description if the id is not
    // in source, so binding stops at the first missing view and does not fail later on use.
    target.loginView = Utils.findRequiredView(source, R.id.profile_login_view, "field 'loginView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.profile_scroll_view, "field 'scrollView'", ScrollView.class);
    target.descriptionLabel = Utils.findRequiredViewAsType(source, R.id.profile_description_text_view, "field 'descriptionLabel'", TextView.class);
    target.sportsSelectorView = Utils.findRequiredViewAsType(source, R.id.profile_sport_selector_view, "field 'sportsSelectorView'", TabSelectorView.class);
    target.floatingView = Utils.findRequiredView(source, R.id.profile_floating_view, "field 'floatingView'");
    target.floatingSearchLabel = Utils.findRequiredViewAsType(source, R.id.profile_floating_search_text_view, "field 'floatingSearchLabel'", TextView.class);
    // floatingSearchView is both a fragment field and a click target, and floatingSearchClickView
    // keeps a second reference for unbind.
    view = Utils.findRequiredView(source, R.id.profile_floating_search_view, "field 'floatingSearchView' and method 'searchUser'");
    target.floatingSearchView = view;
    floatingSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchUser();
      }
    });
    target.floatingUserView = Utils.findRequiredView(source, R.id.profile_floating_user_view, "field 'floatingUserView'");
    // Each of the three back buttons gets its own listener instance calling dismiss. None has a
    // single-view fragment field; they reach the fragment only through backButtons below.
    view = Utils.findRequiredView(source, R.id.profile_back_button, "method 'dismiss'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_floating_back_button, "method 'dismiss'");
    floatingBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_login_back_button, "method 'dismiss'");
    loginBackButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismiss();
      }
    });
    // Options, chat and send-message each bind a floating button and a main button to one method,
    // so tapping either one runs the same action.
    view = Utils.findRequiredView(source, R.id.profile_floating_options_button, "method 'showOptions'");
    floatingOptionsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOptions();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_options_button, "method 'showOptions'");
    optionsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOptions();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_floating_chat_button, "method 'showChat'");
    floatingChatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_chat_button, "method 'showChat'");
    chatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChat();
      }
    });
    // showLogin has one trigger, unlike the paired actions around it.
    view = Utils.findRequiredView(source, R.id.login_button, "method 'showLogin'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLogin();
      }
    });
    // This lookup does no type check. The same id is later required to be a GardatorUserView for
    // avatarViews, so a mismatch fails there instead.
    view = Utils.findRequiredView(source, R.id.profile_avatar_view, "method 'showFullScreenImage'");
    // Only the main avatar is clickable, while profile_floating_avatar_view is bound only as an
    // entry of avatarViews.
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFullScreenImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_send_message_button, "method 'sendMessage'");
    sendMessageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_floating_send_message_button, "method 'sendMessage'");
    floatingSendMessageButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    // searchUser can be reached from this view and from floatingSearchView above.
    view = Utils.findRequiredView(source, R.id.profile_search_view, "method 'searchUser'");
    searchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchUser();
      }
    });
    // Each list repeats lookups of views already bound above. findRequiredView never returns null,
    // so listFilteringNull keeps every entry, and backButtons always holds three views in the
    // order main, floating, login.
    target.backButtons = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.profile_back_button, "field 'backButtons'"), Utils.findRequiredView(source, R.id.profile_floating_back_button, "field 'backButtons'"), Utils.findRequiredView(source, R.id.profile_login_back_button, "field 'backButtons'"));
    target.chatButtons = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.profile_floating_chat_button, "field 'chatButtons'"), Utils.findRequiredView(source, R.id.profile_chat_button, "field 'chatButtons'"));
    // chatBadges are bound only as a list, and no listener or single field refers to them.
    target.chatBadges = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.profile_floating_chat_badge, "field 'chatBadges'"), Utils.findRequiredView(source, R.id.profile_chat_badge, "field 'chatBadges'"));
    target.optionsButtons = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.profile_floating_options_button, "field 'optionsButtons'"), Utils.findRequiredView(source, R.id.profile_options_button, "field 'optionsButtons'"));
    target.sendMessageButtons = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.profile_floating_send_message_button, "field 'sendMessageButtons'"), Utils.findRequiredView(source, R.id.profile_send_message_button, "field 'sendMessageButtons'"));
    // Each view is cast to GardatorUserView, so a wrong type at either id throws here, after all
    // the listeners above are already attached.
    target.avatarViews = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.profile_floating_avatar_view, "field 'avatarViews'", GardatorUserView.class), Utils.findRequiredViewAsType(source, R.id.profile_avatar_view, "field 'avatarViews'", GardatorUserView.class));
    // The order is floating first, then main, the reverse of backButtons, and code that indexes
    // these lists depends on it.
    target.nameLabels = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.profile_floating_name_text_view, "field 'nameLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.profile_name_text_view, "field 'nameLabels'", TextView.class));
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.loginView = null;
    target.scrollView = null;
    target.descriptionLabel = null;
    target.sportsSelectorView = null;
    target.floatingView = null;
    target.floatingSearchLabel = null;
    target.floatingSearchView = null;
    target.floatingUserView = null;
    // Nulling the lists drops the fragment's references to the grouped views, but the views keep
    // their listeners until the lines below.
    target.backButtons = null;
    target.chatButtons = null;
    target.chatBadges = null;
    target.optionsButtons = null;
    target.sendMessageButtons = null;
    target.avatarViews = null;
    target.nameLabels = null;

    // Listeners are detached through the held fields, not through the fragment's lists, because
    // the lists were nulled just above. Each listener captures target.
    floatingSearchClickView.setOnClickListener(null);
    floatingSearchClickView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    floatingBackButtonView.setOnClickListener(null);
    floatingBackButtonView = null;
    loginBackButtonView.setOnClickListener(null);
    loginBackButtonView = null;
    floatingOptionsButtonView.setOnClickListener(null);
    floatingOptionsButtonView = null;
    optionsButtonView.setOnClickListener(null);
    optionsButtonView = null;
    floatingChatButtonView.setOnClickListener(null);
    floatingChatButtonView = null;
    chatButtonView.setOnClickListener(null);
    chatButtonView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    sendMessageButtonView.setOnClickListener(null);
    sendMessageButtonView = null;
    floatingSendMessageButtonView.setOnClickListener(null);
    floatingSendMessageButtonView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
