package cn.sylatec.keflex.fragment;

 final class CoursePageListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    private HomeFragment fragment;

    CoursePageListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // position must be a valid index into advertisements. It is stored so that later results
        // show the title for the same slot.
        fragment.currentIndex = position;
        fragment.titleView.setText(fragment.advertisements.get(position).title);
    }
}
