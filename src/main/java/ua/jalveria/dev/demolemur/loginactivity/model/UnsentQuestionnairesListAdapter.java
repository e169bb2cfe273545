/*
 * Lists each user who has unsent questionnaires in a dialog, one row per map entry, showing the
 * login followed by the count in brackets.
 */
package ua.jalveria.dev.demolemur.loginactivity.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Map;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.model.pojo.User;

public class UnsentQuestionnairesListAdapter extends ArrayAdapter<Map.Entry<User, Integer>> {

    public UnsentQuestionnairesListAdapter(Context context, @NonNull Map<User, Integer> list) {
        // Entries are copied into a list once, so the row order follows the map's iteration order
        // and later changes to the map do not reach the adapter.
        super(context, R.layout.item_unsent_sessions_text, new ArrayList<>(list.entrySet()));
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in; a reused row just has its
            // text replaced.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_unsent_sessions_text, null);
        }

        TextView textView = convertView.findViewById(R.id.text_login_with_unsent);

        Map.Entry<User, Integer> currUser = getItem(position);
        assert currUser != null;
        textView.setText(String.format("%s (%d)", currUser.getKey().getUserLogin(), currUser.getValue()));

        return convertView;
    }


}
