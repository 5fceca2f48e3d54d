package cn.sylatec.keflex.entity;

public final class DownloadInfo {
	public int total; 	// 文件总大小
	public int progress;		//下载进度
	public int status;	// 下载状态
	public int errorCode;
	public String path;
	public String url;
	public int size;		//文件大小
	
	

	public DownloadInfo(int progress,int total, int status, int errorCode,String path,String url,int size) {
		this.progress=progress;
		this.total = total;
		this.status = status;
		this.errorCode=errorCode;
		this.path=path;
		this.url=url;
		this.size=size;
	}

	/**
	 * Leaves every field at its default: numbers zero, path and url null.
	 */
	public DownloadInfo() {
		
	}

}
