/*
 * Static helpers shared across the SDK: logging tagged with the caller's class, method and line;
 * hashing, base64 and other string utilities; locale lookup and mapping to a small set of language
 * codes; toasts; device and app queries; and time helpers. The public flag ENABLE_LOG gates log
 * output for every caller, while error output is never gated. mainHandler is created once and
 * shared through getMainHandler.
 */
package com.seldalia.play68appsdk.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;
import android.widget.Toast;

import androidx.collection.SimpleArrayMap;

import com.seldalia.play68appsdk.toastcompat.CompatToast;

import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import javax.annotation.Nonnull;

public class Util {
    /**
     * Created when the class loads and bound to the main looper, so getMainHandler always returns
     * this same instance.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Off by default, so log() drops every message until this is set to true; error() ignores it.
     */
    public static boolean ENABLE_LOG = false;
    public static boolean DISABLE_UPGRADE_CHECK = false;
    /**
     * Removed from caller class names in log and error prefixes to shorten them.
     */
    public static final String PACKAGE_PREF = "com.seldalia.nativesdk.";

    /**
     * The result is the prefix plus 32 random letters and digits; a null or empty prefix yields
     * just those 32 characters.
     */
    public static String randomName(String prefix) {
        StringBuilder builder = new StringBuilder();
        if (prefix == null || TextUtils.isEmpty(prefix)) {
            prefix = "";
        }
        builder.append(prefix);
        builder.append(randString(32));
        return builder.toString();
    }

    /**
     * Hex-encodes the digest with two lowercase digits per byte, so MD5 gives 32 characters and
     * SHA-1 gives 40. An unknown algorithm is caught and yields an empty string.
     */
    public static String crypt(@Nonnull byte[] bytes, String algorithm) {
        StringBuilder builder = new StringBuilder();
        try {
            MessageDigest instance = MessageDigest.getInstance(algorithm);
            byte[] digest = instance.digest(bytes);
            for (byte aDigest : digest) {
                // Masking with 0xff turns a signed byte such as -1 into 255, so it prints "ff"
                // instead of "ffffffff". A byte such as 0x0A yields "a" and is padded to "0a".
                String hex = Integer.toHexString(aDigest & 0xff);
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    /**
     * Uses the URL-safe alphabet with no padding and no line breaks; for example "a" encodes to
     * "YQ" rather than "YQ==".
     */
    public static String base64Encode(String content) {
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        return new String(android.util.Base64.encode(data, android.util.Base64.NO_PADDING | android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * Input must use the same URL-safe, unpadded form; malformed base64 makes Base64.decode throw
     * IllegalArgumentException.
     */
    public static String base64Decode(String content) {
        byte[] data = content.getBytes(StandardCharsets.UTF_8);
        return new String(android.util.Base64.decode(data, android.util.Base64.NO_PADDING | android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * True for null or for a zero-size string, char sequence, array, collection, map,
     * SimpleArrayMap or Android sparse array; any other non-null object counts as non-empty.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        } else if (object instanceof String && ((String) object).length() == 0) {
            return true;
        } else if (object instanceof CharSequence && object.toString().length() == 0) {
            return true;
        } else if (object.getClass().isArray() && Array.getLength(object) == 0) {
            return true;
        } else if (object instanceof Collection && ((Collection) object).isEmpty()) {
            return true;
        } else if (object instanceof Map && ((Map) object).isEmpty()) {
            return true;
        } else if (object instanceof SimpleArrayMap && ((SimpleArrayMap<?, ?>) object).isEmpty()) {
            return true;
        } else if (object instanceof SparseArray && ((SparseArray<?>) object).size() == 0) {
            return true;
        } else if (object instanceof SparseBooleanArray && ((SparseBooleanArray) object).size() == 0) {
            return true;
        } else if (object instanceof SparseIntArray && ((SparseIntArray) object).size() == 0) {
            return true;
        } else if (object instanceof SparseLongArray && ((SparseLongArray) object).size() == 0) {
            return true;
        } else {
            // This last type check also serves as the fallback, returning false for every other
            // type.
            return object instanceof LongSparseArray && ((LongSparseArray<?>) object).size() == 0;
        }
    }

    // return codeLine: className.methodName:lineNumber
    public static String codeLine(int parent) {
        String methodName;
        StackTraceElement[] array = Thread.currentThread().getStackTrace();
        // Counting starts before each check, so when the codeLine frame matches at position p,
        // index ends at p+1, the frame that called codeLine. If no frame matches, index equals the
        // array length and the range check below yields "".
        int index = 0;
        for (StackTraceElement el : array) {
            index++;
            if (el.getClassName().equalsIgnoreCase(Util.class.getName())
                    && el.getMethodName().equalsIgnoreCase("codeLine")) break;
        }
        // parent walks further out. Example: with codeLine at position 2, index is 3 (log); parent
        // 1 makes it 4, the code that called log.
        index += parent;
        // An index past the end of the stack gives an empty string, and the prefix is then left
        // off.
        if (index > 0 && array.length > index) {
            methodName = array[index].getClassName() + "."
                    + array[index].getMethodName()
                    + ":" + array[index].getLineNumber();
        } else {
            methodName = "";
        }
        return methodName;
    }

    public static void log(int text) {
        log(String.valueOf(text));
    }

    public static void log(String text) {
        // The check comes first so that disabled logging skips the stack walk.
        if (!ENABLE_LOG) {
            return;
        }

        // parent 1 skips log itself to report its caller; through log(int) the reported frame is
        // that overload.
        String codeLine = codeLine(1);
        if (!TextUtils.isEmpty(codeLine)) {
            if (codeLine.contains(PACKAGE_PREF)) {
                codeLine = codeLine.replace(PACKAGE_PREF, "");
            }
            codeLine = '[' + codeLine + "] ";
        }
        text = codeLine + (text == null ? "(null)" : text);
        // Long text goes out as consecutive entries; for example 9000 characters give entries of
        // 4000, 4000 and 1000.
        if (text.length() > 4000) {
            for (int i = 0; i < text.length(); i += 4000) {
                Log.e("POTATO_PLAY_LOG", text.substring(i, Math.min(i + 4000, text.length())));
            }
        } else {
            Log.e("POTATO_PLAY_LOG", text);
        }
    }

    /**
     * Always writes, whatever ENABLE_LOG is, under its own tag and without chunking.
     */
    public static void error(String text) {
        String codeLine = codeLine(1);
        if (!TextUtils.isEmpty(codeLine)) {
            if (codeLine.contains(PACKAGE_PREF)) {
                codeLine = codeLine.replace(PACKAGE_PREF, "");
            }
            codeLine = '[' + codeLine + "] ";
        }
        text = codeLine + (text == null ? "(null)" : text);
        Log.e("POTATO_PLAY_ERROR", text);
    }

    public static String getType(Object obj) {
        return obj.getClass().toString();
    }

    public static String getLanguageTag(Context context) {
        return getLocale(context).toLanguageTag();
    }

    /**
     * Maps the locale to en, zh_hant, zh_hans, ja, de or pt, defaulting to en. It matches on the
     * lowercased Locale.toString(), such as "zh_tw" or "zh_cn_#hans".
     */
    public static String getLangCode(Context context) {
        String code = "en";
        String lang = getLocale(context).toString().toLowerCase();
        if (lang.startsWith("zh")) {
            // An explicit script wins over the region. "hant" means traditional; otherwise a tw,
            // hk or mo substring means traditional unless "hans" is present. Example: "zh_tw"
            // gives "zh_hant" and "zh_cn" gives "zh_hans".
            if (lang.contains("hant") || (!lang.contains("hans") && (lang.contains("tw") || lang.contains("hk") || lang.contains("mo")))) {
                code = "zh_hant";
            } else {
                code = "zh_hans";
            }
        } else if (lang.startsWith("ja")) {
            code = "ja";
        } else if (lang.startsWith("de")) {
            code = "de";
        } else if (lang.startsWith("pt")) {
            code = "pt";
        }
        return code.toLowerCase();
    }

    public static String getLanguage(Context context) {
        return getLocale(context).getLanguage();
    }

    public static String getCountry(Context context) {
        return getLocale(context).getCountry();
    }

    public static Locale getLocale(Context context) {
        // From API 24 the first locale in the configuration's list is used; older versions read
        // the single locale field.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getResources().getConfiguration().getLocales().get(0) : context.getResources().getConfiguration().locale;
    }

    public static void toast(Context context, int resid) {
        toast(context, context.getString(resid));
    }

    /**
     * Only Activity contexts show a toast; any other context is ignored. Posting to the UI thread
     * makes this callable from any thread.
     */
    public static void toast(Context context, String text) {
        if (!(context instanceof Activity)) {
            return;
        }

        ((Activity) context).runOnUiThread(() -> {
            // On API 25 only, CompatToast is used, and its failures are reported through error().
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                CompatToast.makeText(
                        context, text, Toast.LENGTH_SHORT
                ).setOnErrorListener(o -> error("failed toast: " + text))
                        .show();
            } else {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Puts insert before each full chunk, then strips the leading copy. Example: "abcdef", 2, "-"
     * becomes "-ab-cd-ef" and then "ab-cd-ef"; "abcde" becomes "ab-cde". Text shorter than
     * splitSize is returned unchanged.
     */
    public static String splitInsert(String text, int splitSize, String insert) {
        if (text.length() < splitSize) {
            return text;
        }
        String split = String.format(Locale.US, "(.{%d})", splitSize);
        // insert becomes part of a regex replacement, so "$" or "\" in it are treated specially
        // rather than copied.
        String regex = insert + "$1";
        text = text.replaceAll(split, regex);
        return text.length() > insert.length() ? text.substring(insert.length()) : text;
    }

    public static long longTimestamp() {
        return System.currentTimeMillis();
    }

    public static long timestamp() {
        // Whole seconds since the epoch, with the milliseconds truncated.
        return longTimestamp() / 1000;
    }

    /**
     * A null date means now. The output uses UTC time with the default locale's symbols.
     */
    public static String getUTCFormat(String format, Date date) {
        if (date == null) {
            date = new Date();
        }
        DateFormat ft = new SimpleDateFormat(format, Locale.getDefault());
        ft.setTimeZone(TimeZone.getTimeZone("UTC"));
        return ft.format(date);
    }

    public static String isInMainThread() {
        return isMainThread() ? "yes" : "no";
    }

    public static boolean isMainThread() {
        // Compares the current thread with the main looper's thread, so it is valid from any
        // thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    /**
     * A count of zero or less gives "".
     */
    public static String repeat(String s, int i) {
        if (i <= 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int j = 0; j < i; j++) {
            builder.append(s);
        }
        return builder.toString();
    }

    /**
     * Each call draws from a new java.util.Random over a 62-character alphabet.
     */
    public static String randString(int length) {
        String allCharacter = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int index = random.nextInt(allCharacter.length());
            char c = allCharacter.charAt(index);
            builder.append(c);
        }
        return builder.toString();
    }

    public static String md5(String content) {
        byte[] bytes = null;
        if (content != null) {
            // Uses the platform default charset, which is UTF-8 on Android; null content hashes to
            // "".
            bytes = content.getBytes();
        }
        return md5(bytes);
    }

    public static String sha1(byte[] data) {
        if (data == null) {
            return "";
        }
        return Util.crypt(data, "SHA1");
    }

    public static String md5(byte[] data) {
        if (data == null) {
            return "";
        }
        return Util.crypt(data, "MD5");
    }

    /**
     * Keys are sorted in natural string order, and every pair is followed by "&", the last one
     * too. Example: {b=2, a=1} gives "a=1&b=2&". A null value prints as "null" and an empty map
     * gives "".
     */
    public static String sortKeyValue(Map<String, String> map) {
        Object[] key = map.keySet().toArray();
        Arrays.sort(key);
        StringBuilder result = new StringBuilder();
        for (Object k : key) {
            String s = k.toString();
            result.append(s)
                    .append("=").append(map.get(s))
                    .append("&");
        }
        return result.toString();
    }

    public static String safeString(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        // Newlines become spaces, while double quotes, single quotes and backslashes are
        // percent-encoded; for example a"b becomes a%22b. Null or empty input is returned as is.
        String res = content.replaceAll("\n", " ");
        res = res.replaceAll("\"", "%22");
        res = res.replaceAll("'", "%27");
        return res.replaceAll("\\\\", "%5C");
    }

    /**
     * Non-numeric or out-of-range text returns def after printing the stack trace; null returns
     * def directly.
     */
    public static int safeInt(String integer, int def) {
        if (integer != null) {
            try {
                return Integer.parseInt(integer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    public static boolean isLive(Activity activity) {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    public static boolean isLandscape(Activity activity) {
        if (!isLive(activity)) {
            return false;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Any exception while reading the flags counts as not debuggable.
     */
    public static boolean isDebug(Context context) {
        boolean debug = false;
        try {
            debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return debug;
    }

    public static boolean isPad(Activity activity) {
        int screenLayout = activity.getResources().getConfiguration().screenLayout;
        // The large and xlarge screen size classes both count as a pad.
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isEnable(Context context, int resID) {
        String val = context.getString(resID);
        if (TextUtils.isEmpty(val)) {
            return false;
        }
        val = val.toLowerCase();
        // The string resource is compared case-insensitively, so "Yes" or "ON" enable it; anything
        // else does not.
        return val.equals("yes") || val.equals("on");
    }

    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A label resource id of 0 means the label was given as plain text, so nonLocalizedLabel
        // is used instead.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void finishAndQuit(Activity activity) {
        activity.finish();
        // The 800 ms delay lets the finish begin on the main thread before the process exits.
        new Handler(Looper.getMainLooper()).postDelayed(() -> System.exit(0), 800);
    }

    public static Drawable getAppIcon(Activity activity) {
        try {
            PackageManager pm = activity.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(activity.getPackageName(), 0);
            return info.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails.
        return null;
    }

    public static int getPendingIntentFlag() {
        // From API 31 a PendingIntent must state its mutability; FLAG_MUTABLE lets extras be
        // filled in when the intent is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        } else {
            return PendingIntent.FLAG_UPDATE_CURRENT;
        }
    }
}
