package base;

/**
 * The application base that {@code com.brarevan.sudoku.Application} extends.
 */
public class BaseApplication extends android.app.Application {
}
