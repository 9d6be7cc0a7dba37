/*
 * Routes a link by its scheme: http and https open inside WebPageActivity, and any other scheme
 * goes to the system as a view intent. The string overload checks the link first and uses the
 * application context.
 */
package cn.com.elrotor.mobile.common.x5webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.elrotor.composebase.ComposeBaseApplication;

/**
 * Opens links: web pages in WebPageActivity, other schemes with the app that handles them.
 */
public final class SchemeUtil {
    private SchemeUtil() {
    }

    /**
     * Whether the link has a scheme, so that openScheme can open it.
     */
    public static boolean isScheme(String link) {
        // Both checks are needed: an empty string is rejected before parsing, and a relative link
        // such as news/1 parses without a scheme.
        return !TextUtils.isEmpty(link) && !TextUtils.isEmpty(Uri.parse(link).getScheme());
    }

    public static void openScheme(String link) {
        if (isScheme(link)) {
            openScheme(ComposeBaseApplication.Companion.getAppContext(), Uri.parse(link));
        }
    }

    public static void openScheme(Context context, Uri uri) {
        String scheme = uri.getScheme();
        // The test ignores case, so HTTPS links also stay in the app; a null scheme falls through
        // to the intent.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            WebPageActivity.open(context, uri.toString());
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The new-task flag lets this start from a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app handles this scheme.
        }
    }
}
