/*
 * Pairs a title with a list of medal items. Both are set once in the constructor and only read
 * afterwards.
 */
package app.zalralix;

import medals.MedalRegistry;

import java.util.List;

public class NamedSection {
    private String title;
    private List<MedalRegistry.MedalItem> items;

    public NamedSection(String title, List<MedalRegistry.MedalItem> items) {
        this.title = title;
        // The list is stored as passed, so changes the caller makes to it show through getItems.
        this.items = items;
    }

    public List<MedalRegistry.MedalItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }
}
