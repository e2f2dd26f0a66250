package com.brarevan.sudoku;

import androidx.fragment.app.Fragment;

/**
 * Adds nothing to Fragment; all behaviour is inherited.
 */
public class FragmentC extends Fragment {

}
