package cn.sylatec.keflex.entity;

/**
 * 视频下载进度实体类
 */
public final class Progress {
	/**
	 * Holds a download's total size and the part of it already downloaded.
	 */
	public int totalSize;
	public int completedSize;

	public Progress(int totalSize, int completedSize, String url) {
		this.totalSize = totalSize;
		this.completedSize = completedSize;
	}
}
