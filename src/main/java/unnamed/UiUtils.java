package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Small user-interface helpers. */
public final class UiUtils {
    private UiUtils() {
    }

    /** Shows a short toast. */
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
