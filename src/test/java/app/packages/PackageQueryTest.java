/*
 * Checks that PackageQuery answers for the app's own package with the same label and package name
 * the PackageManager gives, and throws NameNotFoundException for a package that is not installed.
 */
package app.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageQueryTest {

    @Test
    public void answersForInstalledPackagesAndThrowsForUnknownOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageQuery query = new PackageQuery(app);
        // The expected label comes straight from PackageManager, so both sides share one source.
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()),
                query.getApplicationLabel(app.getPackageName()));
        assertEquals(app.getPackageName(), query.getPackageInfo(app.getPackageName(), 0).packageName);
        assertThrows(PackageManager.NameNotFoundException.class, () -> query.getApplicationInfo("no.such.app", 0));
    }
}
