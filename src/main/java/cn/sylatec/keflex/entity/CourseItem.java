package cn.sylatec.keflex.entity;

/**
 * <p>学习记录（learned表的一行）
 */
public final class CourseItem {
	public String uniqueId; // 标识
	public String courseId; // 课程id
	public String sessionId; // 课时id
	public String url; // 视频地址
	public String title; // 课时标题
	public String courseTitle; // 课程标题
	public String endTime; // 上次播放到的位置 mm:ss
	public String learnTime; // 学习时间
	public String picUrl; // 课程图片
	public String localFilePath; // 本地文件路径
	public String remark; // 备注
}
