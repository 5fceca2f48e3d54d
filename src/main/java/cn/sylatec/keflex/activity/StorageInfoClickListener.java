/*
 * On click, writes a multi-line storage report into the activity's title. The report shows whether
 * the card is mounted, its free space, free and total space of the data directory and total card
 * space, and then whether the card's free space is above 100 MB. Sizes from StatFs are block count
 * times block size. A card reading that fails with SsoException leaves its line with only its
 * label.
 */
package cn.sylatec.keflex.activity;

import android.os.Environment;
import android.os.StatFs;
import android.view.View;

import cn.sylatec.sso.util.CommonUtils;
import cn.sylatec.sso.util.SsoException;

import java.io.File;

final class StorageInfoClickListener implements View.OnClickListener {
	private ToolbarActivity activity;

	StorageInfoClickListener(ToolbarActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String tempSize = "0.0KB";
		try {
			tempSize = CommonUtils.getSdCardFreeSpace();
		} catch (SsoException e) {
			e.printStackTrace();
		}
		// An unavailable card counts as no free space. Drops the two-letter unit before parsing and
		// scales to MB by it, so "250.5MB" gives 250.5 and "1.5GB" gives 1536.
		String withoutType = tempSize.substring(0, tempSize.length() - 2);
		// A "KB" unit gives index 0 and power -1, so "512.0KB" yields 0.5. A "TB" unit gives index
		// 3 and multiplies by 1024 squared.
		Double freeExternalMb = Double.valueOf(withoutType)
				* Math.pow(1024, "KMGT".indexOf(tempSize.charAt(tempSize.length() - 2)) - 1);
		StringBuilder sb = new StringBuilder();
		sb.append("内存卡信息" + "\n");
		sb.append("是否可用：" + CommonUtils.isSdCardMounted());
		try {
			sb.append("\n" + "可利用外存：");
			// The free space is read a second time. If this read throws, the label above stays
			// with no value.
			sb.append(CommonUtils.getSdCardFreeSpace());
		} catch (SsoException e) {
			e.printStackTrace();
		}
		sb.append("\n" + "可利用内存：");

		File path1 = Environment.getDataDirectory();
		StatFs stat1 = new StatFs(path1.getPath());
		// Block size and count are held as long before multiplying, so 4,096-byte blocks times
		// 1,000,000 blocks gives 4,096,000,000 without int overflow.
		long blockSize1 = stat1.getBlockSize();
		long availableBlocks1 = stat1.getAvailableBlocks();
		sb.append(CommonUtils.formatSize(availableBlocks1 * blockSize1));

		try {
			sb.append("\n" + "总外存：");
			// Throwing here jumps straight to the catch, skipping the external StatFs when no card
			// is mounted and leaving "总外存：" with no value.
			if (!CommonUtils.isSdCardMounted()) {
				throw new SsoException("内存卡不可用");
			}
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			sb.append(CommonUtils.formatSize(totalBlocks * blockSize));
		} catch (SsoException e) {
			e.printStackTrace();
		}

		sb.append("\n" + "总内存：");
		// The data directory is read again, so the total is computed from a fresh StatFs, separate
		// from the one used for its free space.
		File path2 = Environment.getDataDirectory();
		StatFs stat2 = new StatFs(path2.getPath());
		long blockSize2 = stat2.getBlockSize();
		long totalBlocks2 = stat2.getBlockCount();
		sb.append(CommonUtils.formatSize(totalBlocks2 * blockSize2));
		// The check uses freeExternalMb from the first read at the top, not the second read
		// printed above. With no card, the "0.0KB" default makes it false.
		sb.append("\n" + "外存可用是否大于100MB:"
				+ (freeExternalMb > 100));
		activity.titleView.setText(sb.toString());
	}
}
