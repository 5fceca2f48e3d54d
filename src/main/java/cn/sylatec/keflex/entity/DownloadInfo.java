package cn.sylatec.keflex.entity;

public final class DownloadInfo {
	public int startPos; 	// 本段起始位置
	public int threadId;		//下载线程id
	public int endPos;	// 本段结束位置
	public int completedSize;
	public String downloadUrl;
	public String uniqueId;
	public int totalSize;		//文件大小
	
	

	public DownloadInfo(int threadId,int startPos, int endPos, int completedSize,String downloadUrl,String uniqueId,int totalSize) {
		this.threadId=threadId;
		this.startPos = startPos;
		this.endPos = endPos;
		this.completedSize=completedSize;
		this.downloadUrl=downloadUrl;
		this.uniqueId=uniqueId;
		this.totalSize=totalSize;
	}

	/**
	 * Leaves every field at its default: numbers zero, downloadUrl and uniqueId null.
	 */
	public DownloadInfo() {
		
	}

}
