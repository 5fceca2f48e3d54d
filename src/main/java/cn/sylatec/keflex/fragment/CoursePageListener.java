package cn.sylatec.keflex.fragment;

 final class CoursePageListener extends org.android.agoo.a.a {
    private HomeFragment fragment;

    CoursePageListener(HomeFragment homeFragment) {
        fragment = homeFragment;
    }

    @Override  // org.android.agoo.a.a
    public final void a(int i) {
        // i must be a valid index into advertisements. It is stored so that later results show the
        // title for the same slot.
        fragment.currentIndex = i;
        fragment.titleView.setText(fragment.advertisements.get(i).title);
    }
}
