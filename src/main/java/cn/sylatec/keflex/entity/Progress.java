package cn.sylatec.keflex.entity;

/**
 * 课程阅读进度实体类
 */
public final class Progress {
	/**
	 * Holds a begin/end pair for a course's reading progress.
	 */
	public int begin;
	public int end;

	public Progress(int begin, int end, String tn) {
		this.begin = begin;
		this.end = end;
	}
}
