package com.brarevan.sudoku;

import unnamed.BaseFragment;

/**
 * Adds nothing to BaseFragment; all behaviour is inherited.
 */
public class FragmentA extends BaseFragment {
}
