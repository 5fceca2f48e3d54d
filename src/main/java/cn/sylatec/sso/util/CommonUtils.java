package cn.sylatec.sso.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.sylatec.sso.DeviceInfo;
import cn.sylatec.sso.http.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's small helpers: view trees, the soft keyboard, storage sizes, images and text.
 */
public class CommonUtils {

    /**
     * Fetches and decodes the image at the URL; null when it is not an image.
     */
    public static Bitmap loadBitmap(String url) throws IOException {
        InputStream in = new URL(url).openStream();
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * The parts joined, in the given colour.
     */
    public static CharSequence coloredText(int color, CharSequence... parts) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (CharSequence part : parts) {
            text.append(part);
        }
        text.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return text;
    }

    /**
     * Every view below the root, depth first, without the root itself.
     */
    public static List<View> getDescendants(View root) {
        List<View> views = new ArrayList<View>();
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                views.add(group.getChildAt(i));
                views.addAll(getDescendants(group.getChildAt(i)));
            }
        }
        return views;
    }

    /**
     * The text views among the given views, in order.
     */
    public static List<TextView> filterTextViews(List<View> views) {
        List<TextView> textViews = new ArrayList<TextView>();
        for (View view : views) {
            if (view instanceof TextView) {
                textViews.add((TextView) view);
            }
        }
        return textViews;
    }

    /**
     * A byte count as text with a two-letter unit, e.g. "250.5MB".
     */
    public static String formatSize(long bytes) {
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    /**
     * The data DES-encrypted with the key, as Base64 text.
     */
    public static String encryptDes(String data, String key) {
        return HttpHelper.encryptDes(data, key);
    }

    /**
     * Hides the soft keyboard of the activity's window.
     */
    public static void hideKeyboard(Activity activity) {
        hideKeyboardFrom(activity.getWindow().getDecorView());
    }

    /**
     * Hides the soft keyboard of the field's window.
     */
    public static void hideKeyboard(EditText input) {
        hideKeyboardFrom(input);
    }

    private static void hideKeyboardFrom(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Whether the memory card is mounted.
     */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Whether a download may use the current connection: Wi-Fi always, another one unless the
     * app's setting stored under the given key (in its "app_config" settings) asks for Wi-Fi only.
     */
    public static boolean isDownloadAllowed(String wifiOnlyKey) {
        NetworkInfo info = ((ConnectivityManager) DeviceInfo.context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info == null || info.getType() == ConnectivityManager.TYPE_WIFI
                || !DeviceInfo.context.getSharedPreferences("app_config", Context.MODE_PRIVATE)
                        .getBoolean(wifiOnlyKey, false);
    }

    /**
     * The free space on the memory card, as {@link #formatSize(long)} writes it.
     */
    public static String getSdCardFreeSpace() throws SsoException {
        if (!isSdCardMounted()) {
            throw new SsoException("内存卡不可用");
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return formatSize((long) stat.getAvailableBlocks() * stat.getBlockSize());
    }
}
