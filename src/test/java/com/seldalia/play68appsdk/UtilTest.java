/*
 * Robolectric tests of Util's helpers: language codes from a locale, string splitting, key sorting
 * and escaping, Base64 and MD5, and toasts.
 */
package com.seldalia.play68appsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import com.seldalia.play68appsdk.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a context whose configuration holds only the given locale, so getLangCode sees
     * exactly that language tag.
     */
    private String langCode(String languageTag) {
        Configuration configuration = new Configuration();
        configuration.setLocale(Locale.forLanguageTag(languageTag));
        return Util.getLangCode(app.createConfigurationContext(configuration));
    }

    @Test
    public void languageCodes() {
        // Traditional Chinese comes from region TW or the Hant script, even with region CN. The
        // Hans script wins over region HK. An unlisted language such as French falls back to en.
        assertEquals("zh_hant", langCode("zh-TW"));
        assertEquals("zh_hant", langCode("zh-Hant-CN"));
        assertEquals("zh_hans", langCode("zh-Hans-HK"));
        assertEquals("zh_hans", langCode("zh-CN"));
        assertEquals("ja", langCode("ja-JP"));
        assertEquals("en", langCode("fr-FR"));
    }

    @Test
    public void textRules() {
        // The separator goes after the first 2 characters; a shorter string comes back unchanged.
        assertEquals("ab-cde", Util.splitInsert("abcde", 2, "-"));
        assertEquals("a", Util.splitInsert("a", 2, "-"));
        Map<String, String> map = new LinkedHashMap<>();
        map.put("b", "2");
        map.put("a", "1");
        // Keys come out sorted, each pair followed by &, including the last one; an empty map
        // gives an empty string.
        assertEquals("a=1&b=2&", Util.sortKeyValue(map));
        assertEquals("", Util.sortKeyValue(new LinkedHashMap<>()));
        // A newline becomes a space, and the double quote, single quote and backslash are
        // percent-encoded.
        assertEquals("a b%22c%27d%5Ce", Util.safeString("a\nb\"c'd\\e"));
        assertNull(Util.safeString(null));
    }

    @Test
    public void encodings() {
        // The = padding is dropped: a encodes to YQ.
        assertEquals("YQ", Util.base64Encode("a"));
        assertEquals("play-68/?", Util.base64Decode(Util.base64Encode("play-68/?")));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Util.md5("abc"));
        // A null input hashes to an empty string instead of failing.
        assertEquals("", Util.md5((String) null));
    }

    @Test
    public void toastShowsOnAnActivityOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only an Activity context shows a toast; the application context produces none.
        Util.toast(app, "not shown");
        assertEquals(0, ShadowToast.shownToastCount());
        Util.toast(activity, "shown");
        assertEquals("shown", ShadowToast.getTextOfLatestToast());
        Util.toast(activity, R.string.pp_support_back);
        assertEquals(activity.getString(R.string.pp_support_back), ShadowToast.getTextOfLatestToast());
    }
}
