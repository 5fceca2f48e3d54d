/*
 * Saves the viewer's loaded bitmap into the activity's saveDir as a JPEG at quality 100, named
 * after the last path segment of imageUrl. If a file of that name already exists, it is left
 * untouched and a toast reports this. Success and failure each end with a toast.
 */
package cn.sylatec.common.imageview;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveClickListener implements View.OnClickListener {
    private ImageViewerActivity activity;

    SaveClickListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final File file = new File(this.activity.saveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File imageFile = new File(this.activity.saveDir + File.separator + this.activity.imageUrl.substring(this.activity.imageUrl.lastIndexOf("/") + 1, this.activity.imageUrl.length()));
        if (imageFile.exists()) {
            Toast.makeText(this.activity, "文件已存在", Toast.LENGTH_SHORT).show();
        } else {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(imageFile);
                // A false return from compress becomes an exception, so it reaches the same
                // cleanup and failure toast.
                if (!this.activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    throw new IOException("JPEG compression failed");
                }
                out.flush();
                out.close();
                Toast.makeText(this.activity, "已保存文件到" + imageFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                // A partly written file is closed and removed, so a later save can write it whole.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                    imageFile.delete();
                }
                Toast.makeText(this.activity, "保存失败", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
