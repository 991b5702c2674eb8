/*
 * Wraps a Context's PackageManager to look up installed application and package metadata by
 * package name, fetching the PackageManager anew on each call and letting NameNotFoundException
 * reach the caller for unknown packages.
 */
package app.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageQuery {

    private final Context context;

    public PackageQuery(Context ctx) {
        context = ctx;
    }

    public ApplicationInfo getApplicationInfo(String pkg, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(pkg, flags);
    }

    public CharSequence getApplicationLabel(String pkg) throws PackageManager.NameNotFoundException {
        // Resolves the label in two steps: it fetches ApplicationInfo with flags 0, then passes
        // that to getApplicationLabel.
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(pkg, 0));
    }

    public PackageInfo getPackageInfo(String pkg, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(pkg, flags);
    }

}
