package cn.sylatec.keflex.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.sylatec.keflex.activity.R;

import com.umeng.fb.fragment.FeedbackFragment;

public class UmengFeedbackActivity extends BaseActivity {  
	      
	    private FeedbackFragment feedbackFragment;  
	  
	    @Override  
	    protected void onCreate(Bundle savedInstanceState) {  
	        super.onCreate(savedInstanceState);  
	        setContentView(R.layout.umeng_fb__activity_feedback);  
	        // The fragment is added only on first creation. After recreation the fragment manager
	        // restores it, so two copies never stack in fragment_container, and the field takes it.
	        if (savedInstanceState == null) {                 
	          feedbackFragment = FeedbackFragment.newInstance(getIntent().getStringExtra("conversation_id"));  
	          getSupportFragmentManager().beginTransaction()  
	              .add(R.id.fragment_container, feedbackFragment)  
	              .commit();  
	        } else {
	          feedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	        }  
	    }   
	  
	    /**
	     * A new intent refreshes the existing feedback view instead of building a new screen.
	     */
	    @Override  
	    protected void onNewIntent(Intent intent) {  
	          feedbackFragment.onRefresh();  
	    }  
	   
	}
