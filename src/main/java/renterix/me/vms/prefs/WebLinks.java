/*
 * Converts dip sizes to pixels and opens locale-specific server-setup and privacy-policy pages in
 * an external viewer. Both page openers build a language_country code from the activity's current
 * configuration and match it against seven regional codes, with a default page for everything
 * else. They then hand the chosen address to openUrl, which sends a VIEW intent.
 */
package renterix.me.vms.prefs;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.TypedValue;

import java.util.Locale;

public final class WebLinks {

    /**
     * The argument is read as a dip count and converted for the display density, so 10 at density
     * 2.0 gives 20.0f pixels.
     */
    public static final float dipToPx(final Resources resources, final int px) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px,
                resources.getDisplayMetrics());
    }

    public static void openServerPage(final Activity activity) {
        final String localeCode = getLocaleCode(activity);

        // A match needs both language and country, so zh_HK or en_US fall through to the default
        // page.
        if ("zh_CN".equals(localeCode)) {
            // 国内
            openUrl(activity, "http://mediahub-cn.example/media_server.htm");
        } else if ("zh_TW".equals(localeCode)) {
            // 繁体中文（台湾）
            openUrl(activity, "http://zh.mediahub.example/media_server.htm");
        } else if ("ja_JP".equals(localeCode)) {
            // 日语
            openUrl(activity, "http://ja.mediahub.example/media_server.htm");
        } else if ("de_DE".equals(localeCode)) {
            // 德语
            openUrl(activity, "http://de.mediahub.example/media_server.htm");
        } else if ("es_ES".equals(localeCode)) {
            // 西班牙语
            openUrl(activity, "http://es.mediahub.example/media_server.htm");
        } else if ("fr_FR".equals(localeCode)) {
            // 法语
            openUrl(activity, "http://fr.mediahub.example/media_server.htm");
        } else if ("ko_KR".equals(localeCode)) {
            // 韩语
            openUrl(activity, "http://ko.mediahub.example/media_server.htm");
        } else {
            // 其他
            openUrl(activity, "http://mediahub.example/media_server.htm");
        }
    }

    public static void openPrivacyPolicy(final Activity activity) {
        final String localeCode = getLocaleCode(activity);

        // This uses the same locale table as openServerPage, so a new locale must be added to both
        // chains.
        if ("zh_CN".equals(localeCode)) {
            // 国内
            openUrl(activity, "http://mediahub-cn.example/privacy_policy_for_cloud.htm");
        } else if ("zh_TW".equals(localeCode)) {
            // 繁体中文（台湾）
            openUrl(activity, "http://zh.mediahub.example/privacy_policy_for_cloud.htm");
        } else if ("ja_JP".equals(localeCode)) {
            // 日语
            openUrl(activity, "http://ja.mediahub.example/privacy_policy_for_cloud.htm");
        } else if ("de_DE".equals(localeCode)) {
            // 德语
            openUrl(activity, "http://de.mediahub.example/privacy_policy_for_cloud.htm");
        } else if ("es_ES".equals(localeCode)) {
            // 西班牙语
            openUrl(activity, "http://es.mediahub.example/privacy_policy_for_cloud.htm");
        } else if ("fr_FR".equals(localeCode)) {
            // 法语
            openUrl(activity, "http://fr.mediahub.example/privacy_policy_for_cloud.htm");
        } else if ("ko_KR".equals(localeCode)) {
            // 韩语
            openUrl(activity, "http://ko.mediahub.example/privacy_policy_for_cloud.htm");
        } else {
            // 其他
            openUrl(activity, "http://mediahub.example/privacy_policy_for_cloud.htm");
        }
    }

    private static String getLocaleCode(final Activity activity) {
        // Japanese in Japan gives "ja_JP", while a locale without a country gives "ja_" and
        // reaches the default branch.
        final Locale locale = activity.getResources().getConfiguration().locale;
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    private static void openUrl(final Activity activity, final String url) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            // The default category lets ordinary browser handlers match the intent.
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
