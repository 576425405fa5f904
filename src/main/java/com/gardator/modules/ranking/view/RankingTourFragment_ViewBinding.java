/*
 * Binds a RankingTourFragment's ViewPager, next button and two page containers, and sends taps on
 * the next button to next$gardator_app. unbind clears those fields and the button's listener, and
 * throws if run a second time.
 */
package com.gardator.modules.ranking.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class RankingTourFragment_ViewBinding implements Unbinder {

    private RankingTourFragment target;

    private View view;

    public RankingTourFragment_ViewBinding(RankingTourFragment rankingtourfragment, View view) {
        target = rankingtourfragment;
        rankingtourfragment.viewPager = Utils.findRequiredViewAsType(view, 2131364174, "field 'viewPager'", ViewPager.class);
        // The next button is fetched once as a plain View and then cast to Button. The same object
        // serves as the fragment's nextButton and as the listener target kept for unbind, and
        // castView fails with the quoted description if it is not a Button.
        View nextButtonView = Utils.findRequiredView(view, 2131364170, "field 'nextButton' and method 'next$app_productionReleaseUnsigned'");
        rankingtourfragment.nextButton = Utils.castView(
            nextButtonView,
            2131364170,
            "field 'nextButton'",
            Button.class
        );
        this.view = nextButtonView;
        this.view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                rankingtourfragment.next$gardator_app();
            }

        });
        // The two page containers are bound after the listener; the order does not matter because
        // every lookup reads the same root.
        rankingtourfragment.welcomePage = Utils.findRequiredViewAsType(view, 2131364175, "field 'welcomePage'", ViewGroup.class);
        rankingtourfragment.rankingsPage = Utils.findRequiredViewAsType(view, 2131364173, "field 'rankingsPage'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        RankingTourFragment rankingtourfragment = target;
        if (rankingtourfragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        rankingtourfragment.viewPager = null;
        rankingtourfragment.nextButton = null;
        rankingtourfragment.welcomePage = null;
        rankingtourfragment.rankingsPage = null;
        view.setOnClickListener(null);
        view = null;
    }
}
