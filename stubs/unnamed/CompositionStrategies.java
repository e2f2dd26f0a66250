// Stand-in for Compose's built-in composition strategies (Android Compose is not served here).
package unnamed;

import androidx.compose.ui.platform.ViewCompositionStrategy;

public final class CompositionStrategies {
    /** Compose's default: the content goes when the view is detached from its window. */
    public static final ViewCompositionStrategy DEFAULT = () -> true;

    private CompositionStrategies() {
    }
}
