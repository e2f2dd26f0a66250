package unnamed;

/**
 * The type of OtherSudokuActivity's controller field, which the screen declares and never uses.
 */
public class PuzzleController {
}
