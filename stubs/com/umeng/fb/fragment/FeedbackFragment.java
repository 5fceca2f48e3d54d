// Stand-in for the Umeng feedback SDK's screen (com.umeng.fb.fragment.FeedbackFragment): a support
// Fragment, built in code, that shows the conversation it is given. There is no feedback server
// here, so the conversation has no replies to show.
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FeedbackFragment extends Fragment {

    private static final String CONVERSATION_ID = "conversation_id";

    private TextView view;

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString(CONVERSATION_ID, conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(getActivity());
        onRefresh();
        return view;
    }

    /** Shows the conversation again. */
    public void onRefresh() {
        if (view != null) {
            view.setText("反馈会话 " + getArguments().getString(CONVERSATION_ID));
        }
    }
}
