/*
 * Handles the confirm button of the download dialog. It picks an .apk file name and starts a
 * DownloadTask for the item's URL. The name is the last path part of item.name. If that is blank,
 * it is the URL's last segment without .apk, or else the current time in milliseconds. ".apk" is
 * always appended.
 */
package cn.sylatec.common.recommend;

import android.content.DialogInterface;

import java.io.File;

import cn.sylatec.common.component.FileDownloader;
import cn.sylatec.common.model.DownloadItem;
import cn.sylatec.sso.util.SsoUtils;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    private ItemClickListener parent;
    private DownloadItem item;

    DownloadClickListener(ItemClickListener itemClickListener, DownloadItem downloadItem) {
        parent = itemClickListener;
        item = downloadItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        String fileName = this.item.name;

        if (fileName != null) {
            // Only the last path part is kept, so a name like "a/b/foo" becomes "foo".
            fileName = new File(fileName).getName();
        }

        if (SsoUtils.isBlank(fileName)) {
            // A URL ending in "a/b/foo.apk" yields "foo"; the extension is cut here and added back
            // below.
            if (this.item.downloadUrl.endsWith(".apk")) {
                int start = this.item.downloadUrl.lastIndexOf("/") + 1;
                // Minus 4 drops the four characters of ".apk".
                int endPosition = this.item.downloadUrl.length() - 4;
                fileName = this.item.downloadUrl.substring(start, endPosition);
            } else {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }

        // This also adds ".apk" to names from item.name, so a name already ending in .apk ends up
        // with a second one.
        fileName += ".apk";
        new DownloadTask(parent.activity, new FileDownloader(parent.activity, "dialog"), fileName)
                .execute(new String[] { this.item.downloadUrl });
    }
}
