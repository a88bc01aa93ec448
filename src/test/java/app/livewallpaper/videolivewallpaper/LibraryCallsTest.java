/*
 * Runs under Robolectric with the app's real resources and checks two behaviours: what a_2.a
 * returns for two font XML resources, and what ConnectivityChecker.isOnline reports as the
 * shadowed ConnectivityManager's active network changes. Each font test casts the result to the
 * type it expects, a_2.b_2 or a_2.d. A result of the other type therefore fails with a
 * ClassCastException before any assertion runs.
 */
package app.livewallpaper.videolivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.a.a_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The font-family parser and the connectivity check. */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    @Test
    public void fontFamilyWithFontsGivesItsFontEntries() throws Exception {
        // The family is parsed from the compiled XML parser of R.font.ubuntu. The expected values
        // depend on that resource and on the ubuntu_regular font file it names.
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        a_2.b_2 family = (a_2.b_2) a_2.a(resources.getXml(R.font.ubuntu), resources);
        a_2.c_2[] fonts = family.a();
        assertEquals(2, fonts.length);
        assertEquals(400, fonts[0].c());
        assertFalse(fonts[0].d());
        assertEquals(700, fonts[1].c());
        assertTrue(fonts[1].d());
        // The second entry must point back to the R.font.ubuntu_regular resource id and to a path
        // ending in that file name. Renaming the font file breaks both checks.
        assertEquals(R.font.ubuntu_regular, fonts[1].b());
        assertTrue(fonts[1].a().endsWith("ubuntu_regular.ttf"));
    }

    @Test
    public void fontFamilyWithProviderGivesARequest() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        // R.font.ubuntu_downloadable must yield a_2.d. The authority, query and certificate bytes
        // read through b() must match the XML resource and its certificate array exactly.
        a_2.d family = (a_2.d) a_2.a(resources.getXml(R.font.ubuntu_downloadable), resources);
        assertEquals("com.google.android.gms.fonts", family.b().getProviderAuthority());
        assertEquals("Ubuntu", family.b().getQuery());
        assertArrayEquals(new byte[]{1, 2, 3}, family.b().getCertificates().get(0).get(0));
        assertEquals(1, family.a());
        assertEquals(500, family.c());
    }

    @Test
    public void onlineOnlyWithAConnectedNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityChecker checker = ConnectivityChecker.getInstance(app);
        // The first assertion relies on the shadow's default active network being connected; there
        // is no setup before it.
        assertTrue(checker.isOnline(app));
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network here is present but DISCONNECTED. It must count as offline, so
        // isOnline has to look at the connection state and not only at whether a network exists.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(checker.isOnline(app));
        // A null active network must also give false and not throw.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(checker.isOnline(app));
    }
}
