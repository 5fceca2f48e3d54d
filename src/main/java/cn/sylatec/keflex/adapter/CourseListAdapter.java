/*
 * Feeds an expandable list with course categories as groups and each category's courses as
 * children. Group rows show the category name. Child rows show a course's title, summary and cover
 * image, and pass the logo drawable along with the cover URL. Both row kinds are inflated once and
 * then reused, with a holder stored as the view's tag so later binds skip the view lookups.
 * setGroups swaps the whole list and asks the list to redraw.
 */
package cn.sylatec.keflex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.sylatec.common.util.image.SmartImageView;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.entity.Course;
import cn.sylatec.keflex.entity.CourseCategory;

import java.util.List;

public final class CourseListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference; getGroupCount and getGroupView index it directly, so it must be non-null
     * once the list asks for rows.
     */
    private List<CourseCategory> groups;

    public CourseListAdapter(Context context, List<CourseCategory> groups) {
        super();
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    public void setGroups(List<CourseCategory> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }


    @Override
    public boolean isChildSelectable(int groupPos, int childPos) {
        return true;
    }


    @Override
    public boolean hasStableIds() {
        // The ids below are plain positions, so an id names a slot rather than a particular
        // course, and does not stay with it when the data changes.
        return false;
    }

    @Override
    public View getChildView(int parentPos, int childPos, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder holder;
        if (null == convertView) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.course_child_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.category_course_title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.category_course_subtitle);
            holder.coverView = (SmartImageView) convertView.findViewById(R.id.category_course_cover);

            // 封面高度为宽度的3/4
            ViewGroup.LayoutParams params = holder.coverView.getLayoutParams();
            int coverWidth = params.width;
            // Integer math on the declared layout width: a width of 240 gives a height of 180, and
            // 250 gives 187. This runs only when a row is first inflated, so reused rows keep the
            // height set then.
            params.height = coverWidth * 3 / 4;
            holder.coverView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Child positions index into the category's courses list, which getChildrenCount reports
        // as empty when it is null.
        Course item = groups.get(parentPos).courses.get(childPos);
        holder.titleView.setText(item.title);
        holder.subtitleView.setText(item.summary);
        holder.coverView.setImageUrl(item.picUrl, R.drawable.keflex_logo);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPos) {
        // A category whose course list is null counts as having no children, so it still shows as
        // an empty group.
        return null == groups.get(groupPos).courses ? 0 : groups.get(groupPos).courses.size();
    }

    @Override
    public Object getGroup(int groupPos) {
        return null == groups ? null : groups.get(groupPos);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPos) {
        return groupPos;
    }

    @Override
    public View getGroupView(int groupPos, boolean isExpanded, View convertView,
            ViewGroup parent) {
        GroupViewHolder holder;
        if (null == convertView) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.course_group_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.course_group_title);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        CourseCategory item = groups.get(groupPos);
        holder.titleView.setText(item.name);

        return convertView;
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        return childPos;
    }

    @Override
    public Object getChild(int groupPos, int childPos) {

        // Returns null for a category whose course list is null rather than indexing into it.
        return null == groups.get(groupPos).courses ? null : groups.get(groupPos).courses
                .get(childPos);
    }
}
