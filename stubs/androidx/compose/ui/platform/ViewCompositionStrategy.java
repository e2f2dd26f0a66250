// Stand-in for Jetpack Compose's ViewCompositionStrategy (Android Compose is not served here):
// when a ComposeView drops its content.
package androidx.compose.ui.platform;

public interface ViewCompositionStrategy {
    /** True when the content goes as soon as the view leaves its window. */
    boolean disposesOnDetach();
}
