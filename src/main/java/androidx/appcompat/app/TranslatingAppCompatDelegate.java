/*
 * Decorates an existing AppCompatDelegate by forwarding every override unchanged to the wrapped
 * delegate, with one exception: attachBaseContext2 passes the wrapped delegate's resulting context
 * through the supplied function and returns that. The activity therefore gets a base context
 * picked by the caller's function. Theme, night mode, action bar, content views, inflation and
 * lifecycle all stay with the wrapped delegate. The class keeps no state beyond the two final
 * fields, so it behaves exactly like the wrapped delegate apart from that one context step.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import java.util.function.UnaryOperator;

/**
 * Part of the translation library of com.ixmevel.android.sdk.Phrase, in this package because
 * AppCompatDelegate can only be extended here. It hands every call to the activity's own delegate
 * and wraps the base context that delegate gives the activity, so the activity's resources serve
 * the downloaded translations.
 */
public class TranslatingAppCompatDelegate extends AppCompatDelegate {
    /**
     * Every call is forwarded here, including lifecycle calls, in the order the activity makes
     * them.
     */
    private final AppCompatDelegate base;
    /**
     * Applied once per attachBaseContext2 call; whatever it returns is handed back to the activity
     * as is.
     */
    private final UnaryOperator<Context> wrap;

    public TranslatingAppCompatDelegate(AppCompatDelegate base, UnaryOperator<Context> wrap) {
        this.base = base;
        this.wrap = wrap;
    }

    @Override
    public Context attachBaseContext2(Context context) {
        // The wrapped delegate goes first, so wrap receives the context after that delegate's own
        // changes and its wrapper ends up as the outermost layer.
        return wrap.apply(base.attachBaseContext2(context));
    }

    /**
     * Forwarded without wrap; only attachBaseContext2 applies it.
     */
    @Override public void attachBaseContext(Context context) { base.attachBaseContext(context); }
    @Override public void setTheme(int themeResId) { base.setTheme(themeResId); }
    @Override public void setOnBackInvokedDispatcher(OnBackInvokedDispatcher dispatcher) { base.setOnBackInvokedDispatcher(dispatcher); }
    /**
     * This and asyncExecuteSyncRequestedAndStoredLocales are package-private, so they can be
     * overridden only from this package; forwarding them keeps the wrapped delegate's app-locale
     * handling in effect.
     */
    @Override boolean applyAppLocales() { return base.applyAppLocales(); }
    @Override public Context getContextForDelegate() { return base.getContextForDelegate(); }
    @Override public int getLocalNightMode() { return base.getLocalNightMode(); }
    @Override void asyncExecuteSyncRequestedAndStoredLocales(Context context) { base.asyncExecuteSyncRequestedAndStoredLocales(context); }
    @Override public ActionBar getSupportActionBar() { return base.getSupportActionBar(); }
    @Override public void setSupportActionBar(Toolbar toolbar) { base.setSupportActionBar(toolbar); }
    @Override public MenuInflater getMenuInflater() { return base.getMenuInflater(); }
    @Override public void onCreate(Bundle savedInstanceState) { base.onCreate(savedInstanceState); }
    @Override public void onPostCreate(Bundle savedInstanceState) { base.onPostCreate(savedInstanceState); }
    @Override public void onConfigurationChanged(Configuration newConfig) { base.onConfigurationChanged(newConfig); }
    @Override public void onStart() { base.onStart(); }
    @Override public void onStop() { base.onStop(); }
    @Override public void onPostResume() { base.onPostResume(); }
    @Override public <T extends View> T findViewById(int id) { return base.findViewById(id); }
    @Override public void setContentView(View v) { base.setContentView(v); }
    @Override public void setContentView(int resId) { base.setContentView(resId); }
    @Override public void setContentView(View v, ViewGroup.LayoutParams lp) { base.setContentView(v, lp); }
    @Override public void addContentView(View v, ViewGroup.LayoutParams lp) { base.addContentView(v, lp); }
    @Override public void setTitle(CharSequence title) { base.setTitle(title); }
    @Override public void invalidateOptionsMenu() { base.invalidateOptionsMenu(); }
    @Override public void onDestroy() { base.onDestroy(); }
    @Override public ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() { return base.getDrawerToggleDelegate(); }
    @Override public boolean requestWindowFeature(int featureId) { return base.requestWindowFeature(featureId); }
    @Override public boolean hasWindowFeature(int featureId) { return base.hasWindowFeature(featureId); }
    @Override public ActionMode startSupportActionMode(ActionMode.Callback callback) { return base.startSupportActionMode(callback); }
    @Override public void installViewFactory() { base.installViewFactory(); }
    /**
     * Inflation uses whatever context is passed in; this class changes contexts only through
     * attachBaseContext2.
     */
    @Override public View createView(View parent, String name, Context context, AttributeSet attrs) { return base.createView(parent, name, context, attrs); }
    @Override public void setHandleNativeActionModesEnabled(boolean enabled) { base.setHandleNativeActionModesEnabled(enabled); }
    @Override public boolean isHandleNativeActionModesEnabled() { return base.isHandleNativeActionModesEnabled(); }
    @Override public void onSaveInstanceState(Bundle outState) { base.onSaveInstanceState(outState); }
    @Override public boolean applyDayNight() { return base.applyDayNight(); }
    @Override public void setLocalNightMode(int mode) { base.setLocalNightMode(mode); }
}
