/*
 * Adapter over the domain list that shows each row as the current local part plus that domain.
 * getView reads the owning view's text, cuts it at the first '@', and appends the item.
 */
package cn.sylatec.sso.v2.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.sylatec.sso.v2.R;

final class EmailSuggestionAdapter extends ArrayAdapter<String> {

    private EmailAutoCompleteTextView autoCompleteView;

    public EmailSuggestionAdapter(EmailAutoCompleteTextView autoCompleteView, Context context
            , int layoutResId, String[] data) {
        super(context, layoutResId, data);
        this.autoCompleteView = autoCompleteView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Rows are always inflated from email_suggestion_item with no parent, whatever
            // layoutResId was passed to the constructor.
            view = LayoutInflater.from(getContext()).inflate(R.layout.email_suggestion_item, null);
        }

        TextView emailItem = (TextView) view.findViewById(R.id.email_item);
        String suggestPostfix = getItem(position);

        // The text is read on every row bind, so rows follow typing: "user@ex" with item X shows
        // "user" + X.
        String email = autoCompleteView.getText().toString();
        int index = email.indexOf("@");
        if (index != -1) {
            email = email.substring(0, index);
        }
        emailItem.setText(email + suggestPostfix);

        return view;
    }
}
