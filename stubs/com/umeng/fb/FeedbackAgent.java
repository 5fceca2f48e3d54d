// Stand-in for the Umeng feedback SDK (com.umeng.fb.FeedbackAgent): there is no feedback server
// here. The default conversation gets an id made once and kept in this app's preferences; sync has
// nothing to fetch, and startFeedbackActivity opens nothing of its own (the app opens its own
// feedback screen right after calling it).
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
    }

    public void startFeedbackActivity() {
    }

    public Conversation getDefaultConversation() {
        SharedPreferences prefs = context.getSharedPreferences("umeng_fb", Context.MODE_PRIVATE);
        String id = prefs.getString("default_conversation", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("default_conversation", id).apply();
        }
        return new Conversation(id);
    }

    public static class Conversation {
        private final String id;

        Conversation(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
