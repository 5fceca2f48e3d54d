/*
 * Parses the course-category response into categories, each holding a course list built by
 * Course.parseList. It also keeps the last parsed list in a static field. Parcelable support
 * writes the name and then the course list, and CREATOR reads them back in that same order.
 */
package cn.sylatec.keflex.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.sylatec.sso.util.SsoException;
import cn.sylatec.sso.util.SsoUtils;

/**
 * <p>
 * 类别实体类
 */

public final class CourseCategory implements Parcelable {
	public String name; // 课程类别
	public List<Course> courses; // 课程列表

	/**
	 * 解析课程类别列表
	 */
	public static List<CourseCategory> parseCategories(final JSONObject json)
	    throws SsoException {
		// A missing or false "success" flag aborts with a checked SsoException before the static
		// list is touched.
		if (!SsoUtils.optBoolean(json, "success", false)) {
			throw new SsoException("请求失败，请重试");
		}

		// Replaces the shared static list, so the returned list and CourseCategory.categories are
		// the same object until the next call.
		categories = new ArrayList<CourseCategory>();
		final JSONArray array = SsoUtils.optJSONArray(json, "data");
		final int size = array.length();
		for (int i = 0; i < size; ++i) {
			final JSONObject object = SsoUtils.optJSONObject(array, i);
			final CourseCategory category = new CourseCategory();
			category.name = SsoUtils.optString(object, "name", "");
			// Course.parseList returns null for a null array, so a category's courses may be null.
			category.courses = Course.parseList(SsoUtils.optJSONArray(object,
			    "courseList"));
			categories.add(category);
		}

		return categories;
	}

	/**
	 * Holds the result of the latest parseCategories call; it is null before the first successful
	 * parse.
	 */
	public static List<CourseCategory> categories;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order (name, then courses) must match the read order in createFromParcel, or
		// the fields come back swapped or corrupt.
		dest.writeString(name);
		dest.writeList(courses);
	}

	public static final Parcelable.Creator<CourseCategory> CREATOR = new Parcelable.Creator<CourseCategory>() {
		@Override
		public CourseCategory createFromParcel(Parcel source) {
			CourseCategory category = new CourseCategory();
			category.name = source.readString();
			// Course's class loader lets the Parcel find the Course class when it deserializes the
			// list items.
			category.courses = source.readArrayList(Course.class.getClassLoader());
			return category;
		}

		@Override
		public CourseCategory[] newArray(int size) {
			return new CourseCategory[size];
		}
	};

}
