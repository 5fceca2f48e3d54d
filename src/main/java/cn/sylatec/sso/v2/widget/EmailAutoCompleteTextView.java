/*
 * Text field that suggests email domains. Each constructor installs an EmailSuggestionAdapter over
 * domains. performFiltering filters on the text from '@' onward, and replaceText keeps the part
 * before '@' and appends the chosen suggestion. After suppressDomainHints, the list stays hidden
 * until '@' is typed.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import cn.sylatec.sso.v2.R;

public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    /**
     * Fixed suggestion list handed to the adapter when the view is built.
     */
    private String[] domains = {""
            , ""
            , ""
            , ""
            , ""
            , ""
            , ""
            , ""};
    private boolean domainSuppressed;

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        setupAdapter(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAdapter(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupAdapter(context);
    }

    private void setupAdapter(Context context) {
        setAdapter(new EmailSuggestionAdapter(this, context, R.layout.email_suggestion_item
                , domains));
    }

    public final void suppressDomainHints() {
        domainSuppressed = true;
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String filterText = text.toString();
        int index = filterText.indexOf("@");
        // Once suppressed, text without '@' closes the list instead of filtering.
        if (domainSuppressed && index == -1) {
            dismissDropDown();
            return;
        }
        // Without '@', the filter runs on "@" alone; with it, it runs from the first '@', so
        // "user@ex" filters on "@ex".
        if (index == -1) {
            super.performFiltering("@", keyCode);
        } else {
            super.performFiltering(filterText.substring(index), keyCode);
        }
    }

    @Override
    protected void replaceText(CharSequence text) {
        // Only the text before the first '@' is kept: with "user@ex" and a chosen item X, the
        // field becomes "user" + X.
        String completeText = getText().toString();
        int index = completeText.indexOf("@");
        if (index != -1) {
            completeText = completeText.substring(0, index);
        }
        super.replaceText(completeText + text);
    }
}
