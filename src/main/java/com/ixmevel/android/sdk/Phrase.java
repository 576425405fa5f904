package com.ixmevel.android.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.TranslatingAppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Over-the-air translations: setup loads the cached translations of a locale, updateTranslations
 * fetches a newer release (the server may answer 304 for the current one), and wrap / getDelegate hand them out through an activity's resources.
 *
 * A release is fetched from the server named by the setting {@code gardator.baseUrl} (a system
 * property, else a key of the class-path resource {@code /gardator.properties}) at
 * {@code /translations/<locale>}, answered as {@code {"version": ..., "xml": "<resources>..."}}.
 * With no server set nothing is fetched and the cached translations stay.
 */
public final class Phrase {
    private static final String TAG = "Phrase OTA";
    private static final String SETTING = "gardator.baseUrl";

    /** Read by reflection in com.synedor.utils.Phrase. */
    private static TranslationRepository translationRepository;
    private static String locale;
    private static long lastUpdate;
    private static final Map<AppCompatActivity, AppCompatDelegate> delegates = new WeakHashMap<>();
    private static final ExecutorService downloads = Executors.newSingleThreadExecutor();

    private Phrase() {
    }

    /**
     * A null locale means the device's.
     */
    public static synchronized void setup(Context context, String distributionId, String environmentId, String locale) {
        Phrase.locale = locale != null ? locale : Locale.getDefault().toString();
        translationRepository = new TranslationRepository(context.getApplicationContext(), distributionId, environmentId, Phrase.locale);
    }

    /**
     * Fetches the latest release in the background; does nothing before setup or with no server set.
     */
    public static void updateTranslations() {
        final TranslationRepository repository = translationRepository;
        final String server = serverUrl();
        if (repository == null || server == null) {
            return;
        }
        final String releaseLocale = locale;
        downloads.execute(() -> {
            try {
                String current = repository.getCurrentVersion();
                URL url = new URL(server + "/translations/" + URLEncoder.encode(releaseLocale, "UTF-8")
                        + (current != null ? "?current_version=" + URLEncoder.encode(current, "UTF-8") : ""));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return;
                    }
                    JSONObject release = new JSONObject(new String(Utils.getBytesFromStream(connection.getInputStream()), "UTF-8"));
                    repository.updateRelease(release.optString("version"), releaseLocale, release.getString("xml"));
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.e(TAG, "Failed to update translations: " + e);
            }
        });
    }

    private static String serverUrl() {
        String url = System.getProperty(SETTING);
        if (url == null) {
            try (InputStream in = Phrase.class.getResourceAsStream("/gardator.properties")) {
                if (in != null) {
                    Properties properties = new Properties();
                    properties.load(in);
                    url = properties.getProperty(SETTING);
                }
            } catch (Exception e) {
                url = null;
            }
        }
        return url == null || url.isEmpty() ? null : url.replaceAll("/+$", "");
    }

    /**
     * The translation of a string resource name, or null when there is none.
     */
    public static String getString(String key) {
        TranslationRepository repository = translationRepository;
        return repository != null ? repository.getString(key) : null;
    }

    public static ContextWrapper wrap(Context base) {
        return CustomContextWrapper.wrap(base, translationRepository);
    }

    /**
     * One delegate per activity, so repeated calls hand back the same one.
     */
    public static synchronized AppCompatDelegate getDelegate(AppCompatActivity activity, AppCompatDelegate delegate) {
        AppCompatDelegate wrapped = delegates.get(activity);
        if (wrapped == null) {
            wrapped = new TranslatingAppCompatDelegate(delegate, Phrase::wrap);
            if (activity.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                delegates.put(activity, wrapped);
                activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        synchronized (Phrase.class) {
                            delegates.remove(activity);
                        }
                    }
                });
            }
        }
        return wrapped;
    }

    static void setLastUpdate() {
        lastUpdate = System.currentTimeMillis();
    }
}
