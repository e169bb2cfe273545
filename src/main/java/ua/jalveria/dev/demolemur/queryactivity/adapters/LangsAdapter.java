/*
 * Shows a list of language buttons, one for each map that LangsController.treeMapToList builds
 * from the given LinkedTreeMap. Each holder inflates item_langs. build puts the map key in the
 * button's tag and the value in its text, so the shared click listener can read the key from the
 * clicked view's tag. The list is fixed when the adapter is constructed and nothing here changes
 * it later.
 */
package ua.jalveria.dev.demolemur.queryactivity.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Map;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.LangsController;

public class LangsAdapter extends RecyclerView.Adapter<LangsAdapter.LangsViewHolder> {

    /**
     * One listener instance is attached to every button when its holder is created, not on each
     * bind.
     */
    private View.OnClickListener clickListener;
    private List<Map<String, String>> langs;

    public LangsAdapter(LinkedTreeMap<String, String> langs,
                        View.OnClickListener clickListener) {
        this.langs = LangsController.treeMapToList(langs);
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return langs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LangsViewHolder holder, int position) {
        holder.build(langs.get(position));
    }

    @NonNull
    @Override
    public LangsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_langs, parent, false);
        return new LangsViewHolder(view);
    }

    public class LangsViewHolder extends RecyclerView.ViewHolder {

        private final ExtendedFloatingActionButton langBtn;

        public LangsViewHolder(@NonNull View itemView) {
            super(itemView);
            langBtn = itemView.findViewById(R.id.lang_btn);
            langBtn.setOnClickListener(clickListener);
        }

        /**
         * Only the first entry in the map's iteration order is applied, because the loop breaks
         * after it. An empty map leaves the tag and text as they were, which for a recycled holder
         * means the previous row's values.
         */
        public void build(Map<String, String> lang) {
            for (Map.Entry<String, String> entry : lang.entrySet()) {
                langBtn.setTag(entry.getKey());
                langBtn.setText(entry.getValue());
                break;
            }
        }
    }
}
