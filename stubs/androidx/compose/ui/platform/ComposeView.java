// Stand-in for Jetpack Compose's ComposeView (Android Compose is not served here): a plain view
// group whose content is ordinary views, added by the screen's code.
package androidx.compose.ui.platform;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ComposeView extends FrameLayout {
    private ViewCompositionStrategy strategy;

    public ComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewCompositionStrategy(ViewCompositionStrategy strategy) {
        this.strategy = strategy;
    }

    /** Views hold no composition to dispose, so the content is dropped when the strategy says so. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (strategy != null && strategy.disposesOnDetach()) {
            removeAllViews();
        }
    }
}
