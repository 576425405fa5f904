/*
 * Holds translated strings for one locale in memory and serves them by key. At construction it
 * loads an XML file from the app cache directory and tries the legacy file name when the current
 * one is absent. updateRelease parses new XML, replaces the memory repository, writes the XML to
 * the cache file and stores a version record in shared preferences. getCurrentVersion reads that
 * record back and returns the version only when its locale matches the current one.
 */
package com.ixmevel.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

class TranslationRepository {

    private String locale;
    private MemoryRepository memoryStringRepository;
    private String distribution;
    private String environment;
    private Context context;

    public TranslationRepository(Context context, String distribution, String environment, String locale) {

        this.context = context;
        this.distribution = distribution;
        this.environment = environment;
        this.locale = locale;
        this.memoryStringRepository = new MemoryRepository(locale);
        this.loadTranslations();
    }

    /**
     * Parser.parse may throw ParserException; in that case the memory repository is not replaced,
     * and neither the file nor the version is saved.
     */
    public void updateRelease(String version, String locale, String xml) throws ParserException {
        this.locale = locale;
        Map<String, String> translations = Parser.parse(xml);
        this.memoryStringRepository = new MemoryRepository(locale);
        this.memoryStringRepository.setTranslations(translations);

        this.saveLocale(locale, xml);
        // Called after saveLocale has assigned this.locale above, so the stored record carries the
        // new locale.
        this.setVersion(version);

        Phrase.setLastUpdate();
    }

    public String getString(String key) {
        return memoryStringRepository.getString(key);
    }

    private void loadTranslations() {
        String filename = this.getFileName(this.locale);
        File file = new File(context.getCacheDir(), filename);

        //fallback strategy to find translations.
        //If the new file naming scheme doesn't find any translation file, then search the old naming
        if (!file.exists()) {
            String legacy = this.locale + ".xml";
            file = new File(context.getCacheDir(), legacy);
        }

        if (!file.exists()) {
            // With no file under either name, the memory repository created in the constructor
            // keeps no translations.
            return;
        }

        try {
            byte[] bytes = Utils.getBytesFromStream(new FileInputStream(file));
            // Decodes with the platform default charset.
            String content = new String(bytes);

            try {
                Map<String, String> stringMap = Parser.parse(content);
                memoryStringRepository.setTranslations(stringMap);
            } catch (ParserException ex) {
                // A parse failure is only logged; read errors in the outer catch leave the
                // translations unloaded without any log.
                Log.e("Phrase OTA", "Failed to parse XML: " + ex);
            }
        } catch (IOException ex) {
        }
    }

    private void saveLocale(String locale, String xml) {
        String filename = this.getFileName(locale);
        File file = new File(context.getCacheDir(), filename);
        FileWriter fstream;
        BufferedWriter out;
        try {
            fstream = new FileWriter(file.getAbsoluteFile());
            out = new BufferedWriter(fstream);
            out.write(xml);
            out.close();
        } catch (IOException ex) {

        }
    }

    private String getFileName(String locale) {
        // Example: distribution "d1", environment "env", locale "en GB" gives "d1-env_en GB.xml",
        // and the replacement turns the space into "_", giving "d1-env_en_GB.xml".
        String str = distribution + "-" + environment + "_" + locale + ".xml";
        String filename = str.replaceAll("[^a-zA-Z0-9.-]", "_");
        return filename;
    }

    synchronized void setVersion(String version) {
        SharedPreferences settings = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The record has five ";"-separated parts; if any part itself contains ";", the split in
        // getCurrentVersion yields more than five and that method returns null.
        editor.putString("PREF_CURRENT_VERSION", version + ";" + this.locale + ";" + this.distribution + ";" + this.environment + ";xml");
        // commit writes synchronously and returns only after the write has finished.
        editor.commit();
    }

    String getCurrentVersion() {
        SharedPreferences settings = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
        String currentVersion = settings.getString("PREF_CURRENT_VERSION", null);

        if (currentVersion != null) {
            String[] args = currentVersion.split(";");
            if (args.length != 5) {
                return null;
            }

            String setLocale = args[1];
            // Example: a stored record "7;de;d1;env;xml" read while the current locale is "fr"
            // gives null, and with locale "de" it gives "7".
            if (setLocale.equals(this.locale)) {
                return args[0];
            }

        }

        return null;
    }


}
