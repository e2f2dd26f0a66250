/*
 * Debug screen that lists every string resource of the app as it resolves in a language picked
 * from a spinner. Choosing a spinner entry calls loadStringsForLocale with that row's code from
 * the languages table. That method builds a context set to the matching locale and reads each
 * R.string field by reflection, in alphabetical order. It then hands the resulting key/value rows
 * to one shared StringAdapter. For English it also compares each value with every other listed
 * language and appends a header row, followed by the strings whose text matches English in some
 * language.
 */
package com.brarevan.sudoku;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DebugStringActivity extends AppCompatActivity {
    private Spinner languageSpinner;
    private ListView stringList;
    /**
     * Null until the first locale load; after that the same adapter is reused and only its
     * contents are swapped.
     */
    private StringAdapter adapter;

    // Data structure to hold the language name and its locale code
    private final String[][] languages = {
            {"English", "en"},
            {"German", "de"},
            {"Spanish", "es"},
            {"French", "fr"},
            {"Italian", "it"},
            {"Japanese", "ja"},
            {"Korean", "ko"},
            {"Portuguese", "pt"},
            {"Russian", "ru"},
            {"Thai", "th"},
            {"Turkish", "tr"},
            {"Vietnamese", "vi"},
            {"Chinese (Simplified)", "zh-rCN"},
            {"Chinese (Traditional)", "zh-rTW"},
            {"Chinese (Hong Kong)", "zh-rHK"},
            {"Indonesian", "in"}
    };

    /**
     * The key is the field name from R.string or a header label. The value is the resolved
     * text or a status message.
     */
    private static class StringEntry {
        /**
         * The key also marks the row type: getView draws any key starting with "---" as a section
         * header.
         */
        String key;
        String value;

        StringEntry(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Shows each entry as two lines, the key in small text above the value. It keeps its own
     * reference to the backing list so replaceItems can change the contents in place.
     */
    private static class StringAdapter extends ArrayAdapter<StringEntry> {
        private final List<StringEntry> items;

        public StringAdapter(android.content.Context context, List<StringEntry> items) {
            super(context, android.R.layout.simple_list_item_2, items);
            // This is the same list object the superclass reads, so changing it here changes what
            // the adapter shows.
            this.items = items;
        }

        public void replaceItems(List<StringEntry> newItems) {
            // newItems must be a different list object, because clearing first would empty it too.
            // Refilling this list, rather than passing a new one, keeps the superclass pointing at
            // current data.
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged(); // This refreshes the list view UI
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView provides one and inflates the two-line
            // platform layout only otherwise.
            View v = convertView;
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                v = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
            }

            TextView text1 = v.findViewById(android.R.id.text1);
            TextView text2 = v.findViewById(android.R.id.text2);

            StringEntry item = getItem(position);
            if (item != null) {
                text1.setText(item.key);
                // Sizes and colors are set on every call, not only for new rows, because a
                // recycled view may still carry header styling from an earlier position.
                text1.setTextSize(12);
                text2.setText(item.value);
                text2.setTextSize(16);
                
                // Highlight section header rows
                if (item.key.startsWith("---")) {
                    // Header rows carry an empty value, so only the enlarged red key shows.
                    text1.setTextSize(18);
                    text1.setTextColor(getContext().getResources().getColor(android.R.color.holo_red_dark));
                } else {
                    text1.setTextColor(getContext().getResources().getColor(android.R.color.secondary_text_light));
                }
            }
            return v;
        }
    }

    /**
     * Accepts either a plain language code such as "de" or a resource-qualifier form such as
     * "zh-rTW", which becomes language "zh" and country "TW". Rebuilds the whole list for that
     * locale.
     */
    private void loadStringsForLocale(String localeCode) {
        Locale targetLocale;

        if (localeCode.contains("-r")) {
            // Android resource qualifier format: "zh-rCN" -> "zh" + "CN"
            String[] parts = localeCode.split("-r");
            String lang = parts[0];
            String country = parts[1];
            targetLocale = new Locale(lang, country);
        } else {
            // Simple language code, e.g. "en"
            targetLocale = new Locale(localeCode);
        }

        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        // Copies the current configuration so that only the locale changes and the activity's own
        // resources keep their language.
        Configuration newConf = new Configuration(conf);
        newConf.setLocale(targetLocale);

        // Create a context with the new locale to get the resources for that language
        Context localizedContext = createConfigurationContext(newConf);
        Resources localizedRes = localizedContext.getResources();

        List<StringEntry> currentEntries = new ArrayList<>();
        List<StringEntry> missingEntries = new ArrayList<>();

        // Reflection over the generated R.string class gives every string resource name; each
        // public field holds that resource's id.
        java.lang.reflect.Field[] fields = R.string.class.getFields();
        List<String> fieldNames = new ArrayList<>();
        for (java.lang.reflect.Field field : fields) {
            fieldNames.add(field.getName());
        }

        // Sort fields alphabetically
        java.util.Collections.sort(fieldNames);

        // Only the English view runs the cross-language check below, which creates a context per
        // other language for every string: with the 16 listed languages, that is 15 contexts per
        // string.
        boolean isEnglish = localeCode.equals("en");

        for (String fieldName : fieldNames) {
            try {
                java.lang.reflect.Field field = R.string.class.getField(fieldName);
                // The field is static, so null is passed as the instance.
                int resId = field.getInt(null);

                // Try to get the string specifically for this locale
                String targetValue = null;
                // If reading from the localized resources fails, targetValue stays null and the
                // activity's own resources are used instead.
                try {
                    targetValue = localizedRes.getString(resId);
                } catch (Exception ignored) {}

                if (targetValue == null) {
                    // Fallback to default
                    targetValue = res.getString(resId);
                }

                if (isEnglish) {
                    List<String> missingIn = new ArrayList<>();
                    for (String[] lang : languages) {
                        String langCode = lang[1];
                        // Skip English itself
                        if (langCode.equals("en")) continue;

                        Locale otherLocale;
                        if (langCode.contains("-r")) {
                            String[] parts = langCode.split("-r");
                            otherLocale = new Locale(parts[0], parts[1]);
                        } else {
                            otherLocale = new Locale(langCode);
                        }

                        Configuration otherConf = new Configuration(conf);
                        otherConf.setLocale(otherLocale);
                        Context otherContext = createConfigurationContext(otherConf);
                        Resources otherRes = otherContext.getResources();

                        // When a language has no entry for this id, resource lookup returns the
                        // default value, so such a string compares equal to targetValue. A
                        // translation that happens to be spelled the same is counted too.
                        String otherValue = otherRes.getString(resId);
                        // If the value is exactly the same as English, assume it might be missing
                        if (otherValue.equals(targetValue)) {
                            missingIn.add(lang[0]);
                        }
                    }
                    if (!missingIn.isEmpty()) {
                        // Records display names using List.toString formatting, e.g. "Missing in:
                        // [German, Thai]".
                        missingEntries.add(new StringEntry(fieldName, "Missing in: " + missingIn.toString()));
                    }
                }

                currentEntries.add(new StringEntry(fieldName, targetValue));
            } catch (Exception e) {
                // Any reflection or lookup failure for one field adds an error row and moves on,
                // so one bad field does not stop the rest of the list.
                currentEntries.add(new StringEntry(fieldName, "[Error loading string]"));
            }
        }

        // Missing rows go after all normal rows under a single header, so in the English view a
        // key can appear twice.
        if (isEnglish && !missingEntries.isEmpty()) {
            currentEntries.add(new StringEntry("--- MISSING TRANSLATIONS ---", ""));
            currentEntries.addAll(missingEntries);
        }

        // stringList must already be assigned, which onCreate does before the spinner is
        // populated.
        if (adapter == null) {
            adapter = new StringAdapter(this, currentEntries);
            stringList.setAdapter(adapter);
        } else {
            adapter.replaceItems(currentEntries);
        }
    }

    /**
     * Spinner rows are built in the same order as languages, so the selected position indexes
     * straight back into that table for the locale code.
     */
    private void populateLanguageSpinner() {
        List<String> spinnerItems = new ArrayList<>();
        for (String[] langInfo : languages) {
            spinnerItems.add(langInfo[0]);
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, spinnerItems);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        languageSpinner.setAdapter(spinnerArrayAdapter);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String code = languages[position][1];
                loadStringsForLocale(code);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_string);

        // Both views are looked up before populateLanguageSpinner, because its selection callback
        // loads into stringList.
        languageSpinner = findViewById(R.id.languageSpinner);
        stringList = findViewById(R.id.stringList);

        populateLanguageSpinner();
    }
}
