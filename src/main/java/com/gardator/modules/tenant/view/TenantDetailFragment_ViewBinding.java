/*
 * Binds a TenantDetailFragment to its layout. The constructor stores thirteen required views in
 * the fragment's fields. It also routes clicks from the favorite, live TV, close and share views
 * to fragment methods through debouncing listeners. Those four clickable views are kept in private
 * fields so unbind can detach their listeners. unbind clears the fragment's fields and these
 * references, and it may be called only once.
 */
package com.gardator.modules.tenant.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gardator.R;
import com.synedor.components.carousel.GardatorCarousel;
import com.synedor.components.tab.GardatorTabLayout;

public final class TenantDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is nulled by unbind and checked there to reject a repeated call.
   */
  private TenantDetailFragment target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View view7f0a0df4;

  private View view7f0a0dee;

  private View view7f0a0e6d;

  private View view7f0a0e04;

  @UiThread
  public TenantDetailFragment_ViewBinding(final TenantDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View without a class check, so these four fields accept any
    // view type. Only the AsType lookups also verify the class.
    target.actionView = Utils.findRequiredView(source, R.id.tenant_detail_action_view, "field 'actionView'");
    target.headerView = Utils.findRequiredView(source, R.id.tenant_detail_header_view, "field 'headerView'");
    target.expandedView = Utils.findRequiredView(source, R.id.tenant_detail_expanded_view, "field 'expandedView'");
    target.collapsedView = Utils.findRequiredView(source, R.id.tenant_detail_collapsed_view, "field 'collapsedView'");
    target.sectionContainerView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_section_container_view, "field 'sectionContainerView'", ViewGroup.class);
    // The title label is looked up under toolbar_title_textView rather than a tenant_detail id,
    // but it must still be somewhere under source or binding throws.
    target.titleLabel = Utils.findRequiredViewAsType(source, R.id.toolbar_title_textView, "field 'titleLabel'", TextView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_name_text_view, "field 'nameLabel'", TextView.class);
    target.addressLabel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_address_text_view, "field 'addressLabel'", TextView.class);
    target.imageCarousel = Utils.findRequiredViewAsType(source, R.id.tenant_detail_image_carousel, "field 'imageCarousel'", GardatorCarousel.class);
    // The favorite button is found once, then cast to ImageButton for the field and kept as a View
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tenant_detail_favorite_button, "field 'favoritesButton' and method 'toggleFavorite'");
    target.favoritesButton = Utils.castView(view, R.id.tenant_detail_favorite_button, "field 'favoritesButton'", ImageButton.class);
    view7f0a0df4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggleFavorite();
      }
    });
    target.tabSelectorView = Utils.findRequiredViewAsType(source, R.id.segmented_button_area, "field 'tabSelectorView'", GardatorTabLayout.class);
    // liveTVView is assigned the found view uncast, so its field takes any View. The same view
    // carries the click handler.
    view = Utils.findRequiredView(source, R.id.tenant_detail_live_tv_view, "field 'liveTVView' and method 'showLiveCamera$app_productionRelease'");
    target.liveTVView = view;
    view7f0a0e04 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler is called under its exact name, including the $app_productionRelease suffix,
        // so renaming the method requires changing this call.
        target.showLiveCamera$app_productionRelease();
      }
    });
    target.liveTVAnimationView = Utils.findRequiredViewAsType(source, R.id.tenant_detail_live_tv_animation_view, "field 'liveTVAnimationView'", LottieAnimationView.class);
    // The close and share buttons are looked up only for their handlers; the fragment has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.tenant_detail_close_button, "method 'onBack'");
    view7f0a0dee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tenant_detail_share_button, "method 'share'");
    view7f0a0e6d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    TenantDetailFragment target = this.target;
    // Throws on a second call, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionView = null;
    target.headerView = null;
    target.expandedView = null;
    target.collapsedView = null;
    target.sectionContainerView = null;
    target.titleLabel = null;
    target.nameLabel = null;
    target.addressLabel = null;
    target.imageCarousel = null;
    target.favoritesButton = null;
    target.tabSelectorView = null;
    target.liveTVView = null;
    target.liveTVAnimationView = null;

    // Detaching the click listeners lets the anonymous listeners, which capture target, be
    // released along with the views.
    view7f0a0df4.setOnClickListener(null);
    view7f0a0df4 = null;
    view7f0a0e04.setOnClickListener(null);
    view7f0a0e04 = null;
    view7f0a0dee.setOnClickListener(null);
    view7f0a0dee = null;
    view7f0a0e6d.setOnClickListener(null);
    view7f0a0e6d = null;
  }
}
