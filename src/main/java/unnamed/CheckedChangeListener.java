package unnamed;

/**
 * What a {@link com.brarevan.sudoku.FlashThumbSwitchCompat} tells when it is switched; the switch
 * hands the change to the {@link ActivityCallback} it is given.
 */
public interface CheckedChangeListener {
}
