/*
 * Builds the home page in code as a vertical LinearLayout. The first two items sit side by side in
 * a top row, and each further item is a full-width row below. Each clickable item view is tagged
 * with its index in the list. One shared ItemClickListener turns that tag back into an index and
 * passes it to the OnItemClickListener given to setListener. Items must hold at least two entries,
 * since indexes 0 and 1 are read unconditionally, and a listener must be set before any click.
 */
package cn.sylatec.keflex.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sylatec.common.util.image.SmartImageView;
import cn.sylatec.keflex.R;
import cn.sylatec.keflex.entity.HomeData;
import cn.sylatec.keflex.util.AppUtils;

import java.util.List;

/**
 * <p>
 * 动态构建首页
 * </p>
 */
public class HomeSectionBuilder {

    /**
     * the owner context
     */
    private Context context;

    /**
     * item list
     */
    private List<HomeData> items;

    /**
     * inflater
     */
    LayoutInflater inflater;

    /**
     * click listener
     */
    private View.OnClickListener clickListener = new ItemClickListener(HomeSectionBuilder.this);

    /**
     * click item listener
     */
    public OnItemClickListener listener;

    /**
     * view container
     */
    private LinearLayout container;

    public HomeSectionBuilder(final Context context, final List<HomeData> items) {
        this.context = context;
        this.items = items;
        // The list is kept by reference, so createView builds from its contents at call time.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private int dpToPx(float dp) {
        // Density times dp, truncated; for example, density 3.0 and 24 dp give 72 px.
        return (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    private void resizeImage(ImageView imageView) {
        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
        // Each top image takes half of the screen width less 24 dp, at a 4:3 ratio. For example,
        // 1080 px wide at density 3 gives (1080 - 72) / 2 = 504 px wide and 504 * 3 / 4 = 378 px
        // high.
        imageParams.width = ((int) AppUtils.getWidthPixels(context) - dpToPx(24)) / 2;
        imageParams.height = imageParams.width * 3 / 4;
        imageView.setLayoutParams(imageParams);
    }

    public View createView() {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root layout_ attributes of the layout are dropped, and
        // addView later gives the row the container's default params.
        View topItem = inflater.inflate(R.layout.item_home_top, null);

        // 左上个项目
        View item1 = topItem.findViewById(R.id.first_item);
        SmartImageView image1 = (SmartImageView) topItem.findViewById(R.id.course_image);
        // 适配宽高
        resizeImage(image1);

        TextView text1 = (TextView) topItem.findViewById(R.id.course_name);
        TextView summary1 = (TextView) topItem.findViewById(R.id.intro);

        image1.setImageUrl(items.get(0).picUrl, R.drawable.first_error);
        text1.setText(items.get(0).title);
        summary1.setText(items.get(0).summary);
        // The tag is the item's list index; ItemClickListener reads it back on click.
        item1.setTag(0);
        item1.setOnClickListener(clickListener);

        // 右上个项目
        View item2 = topItem.findViewById(R.id.second_item);
        SmartImageView image2 = (SmartImageView) topItem.findViewById(R.id.course_image2);
        // 适配宽高
        resizeImage(image2);

        TextView text2 = (TextView) topItem.findViewById(R.id.course_name2);
        TextView summary2 = (TextView) topItem.findViewById(R.id.intro2);

        image2.setImageUrl(items.get(1).picUrl, R.drawable.second_error);
        text2.setText(items.get(1).title);
        summary2.setText(items.get(1).summary);
        // Index 1 is the right-hand top item.
        item2.setTag(1);
        item2.setOnClickListener(clickListener);

        container.addView(topItem);

        // 布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins apply on the left, right and bottom only, so rows stack with a gap below each
        // and none above.
        int margin = (int) context.getResources().getDimension(R.dimen.course_item_margin);
        params.setMargins(margin, 0, margin, margin);

        // 将底部列表项加入
        for (int i = 2; i < items.size(); i++) {
            View bottomItem = inflater.inflate(R.layout.item_home_bottom, null);
            SmartImageView image = (SmartImageView) bottomItem.findViewById(R.id.course_image);
            ViewGroup.LayoutParams imageParams = image.getLayoutParams();
            // A bottom image is the screen width less 16 dp, at three times as wide as high. For
            // example, 1080 px at density 3 gives 1080 - 48 = 1032 px wide and 344 px high.
            imageParams.width = (int) AppUtils.getWidthPixels(context) - dpToPx(16);
            imageParams.height = imageParams.width / 3;
            image.setLayoutParams(imageParams);

            TextView text = (TextView) bottomItem.findViewById(R.id.course_name);
            TextView summary = (TextView) bottomItem.findViewById(R.id.intro);

            image.setImageUrl(items.get(i).picUrl, R.drawable.third_error);
            text.setText(items.get(i).title);
            summary.setText(items.get(i).summary);
            // The same params object is set on every bottom row, so changing it later would affect
            // all of them.
            bottomItem.setLayoutParams(params);
            // The tag is the item's list index, so click indexes match the items list directly.
            bottomItem.setTag(i);
            bottomItem.setOnClickListener(clickListener);
            container.addView(bottomItem);
        }

        // A new container is built on each call; earlier views are not reused.
        return container;
    }

    public void setListener(OnItemClickListener listener) {
        // The listener is read at click time, so it may be set before or after createView.
        this.listener = listener;
    }
}
