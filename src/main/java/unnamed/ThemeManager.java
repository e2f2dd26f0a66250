package unnamed;

/**
 * The type of OtherSudokuActivity's themeManager field, which the screen declares and never uses.
 */
public class ThemeManager {
}
