/*
 * Exposes static methods that each forward their arguments unchanged to the CompatBridge method of
 * the same name and return its result. Callers reach JSON list parsing, package lookups, partner
 * creation and session-context creation through this one class. It keeps no state and needs no
 * call order.
 */
package app.impression;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import org.json.JSONArray;

// Static entry points that delegate to CompatBridge.
public abstract class ApiBridgeKt {
    public static final <T> List<T> parseList(JSONArray jsonArray) {
        return CompatBridge.parseList(jsonArray);
    }

    public static final <T> List<T> parseItems(JSONArray jsonArray) {
        return CompatBridge.parseItems(jsonArray);
    }

    /**
     * A PackageManager.NameNotFoundException raised by CompatBridge.getPackageInfo reaches the
     * caller unchanged.
     */
    public static final PackageInfo getPackageInfo(PackageManager packageManager, String name, int flags) throws PackageManager.NameNotFoundException {
        return CompatBridge.getPackageInfo(packageManager, name, flags);
    }

    public static final String getInstallerName(PackageManager packageManager, String name) {
        return CompatBridge.getInstallerName(packageManager, name);
    }

    public static final Partner createPartner(PartnerSource partnerSource) {
        return CompatBridge.createPartner(partnerSource);
    }

    public static final ContextSession createSessionContext(SessionContextSource source) {
        return CompatBridge.createSessionContext(source);
    }
}
