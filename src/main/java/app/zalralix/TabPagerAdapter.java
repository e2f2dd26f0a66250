/*
 * Supplies one fragment page per string key in the list given at construction, all sharing one
 * GameDatabase. createFragment picks the fragment class by the key text: "Trophy" and "Puzzle"
 * open an EasyFragment for that key, "Medals" a MedalFragment, "Journey" a JourneyStatFragment,
 * and any other key a TrophyFragment that also receives this adapter. A position past the end of
 * the list yields a MedalFragment.
 */
package app.zalralix;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.brarevan.sudoku.EasyFragment;
import com.brarevan.sudoku.MedalFragment;
import com.brarevan.sudoku.TrophyFragment;

import java.util.ArrayList;

import storage.GameDatabase;

public class TabPagerAdapter extends FragmentStateAdapter {

    /**
     * Held by reference, so the page count follows later changes to the caller's list.
     */
    ArrayList<String> pageKeys;
    GameDatabase database;
    public TabPagerAdapter(FragmentActivity fragmentActivity, ArrayList<String> keys, GameDatabase database) {
        super(fragmentActivity);
        pageKeys = keys;
        this.database = database;
    }

    @Override
    public int getItemCount() {
        return pageKeys.size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Every branch inside returns, so the block after it runs only for positions at or past
        // the list size.
        if(position < pageKeys.size()) {
            if(pageKeys.get(position).equals("Trophy") ||
            pageKeys.get(position).equals("Medals") ||
                    (pageKeys.get(position).equals("Journey")) ||
                    (pageKeys.get(position).equals("Puzzle"))) {
                if((pageKeys.get(position).equals("Trophy")) ||
                        (pageKeys.get(position).equals("Puzzle"))) {
                    // The key is passed on so that one fragment class serves both tabs.
                    return new EasyFragment(pageKeys.get(position),database);
                }
                else {
                    if (pageKeys.get(position).equals("Medals")) {
                        return new MedalFragment(database);
                    }
                    else {
                        if(pageKeys.get(position).equals("Journey")) {
                            return new JourneyStatFragment(pageKeys.get(position), database);
                        } else {
                            return new MedalFragment(database);
                        }
                    }
                }
            }
            else return new TrophyFragment(pageKeys.get(position),this,database);
        } {
            return new MedalFragment(database);
        }

    }


}
