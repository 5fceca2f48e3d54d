package cn.sylatec.keflex.entity;

/**
 * <p>课时视频的下载记录（已下载或正在下载）
 */
public final class DownloadRecord {
	public String uniqueId; // 标识 courseId_sessionId，也是文件名
	public String title; // 课时标题
	public int totalSize; // 文件总大小
	public int completedSize; // 已下载大小
	public String md5; // 视频md5
	public int courseId; // 课程id
	public String sessionId; // 课时id
	public String downloadUrl; // 下载地址
	public String localPath; // 本地文件路径
	public int state; // 1 等待/暂停；2 下载中；3 暂停
	public String summary; // 课时描述
}
