/*
 * Shows the languages as a single-choice list whose checked entry can also be cleared. The adapter
 * owns the Language list and the selected id. Each view holder binds one entry and toggles it on
 * click. Checking an entry unchecks all the others, so selectLang holds at most one id.
 */
package ua.jalveria.dev.demolemur.languageactivity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ua.jalveria.dev.demolemur.databinding.ItemLanguageBinding;

public class LanguagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Id of the checked entry, or null when none is checked; it starts as the language passed in,
     * even if no entry matched it.
     */
    private String selectLang;
    private final List<Language> languages;

    public LanguagesAdapter(String select) {
        selectLang = select;
        languages = new LanguageUtils().getAllLanguages(select);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public String getSelectLang() {
        return selectLang;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        viewHolder.bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new LanguageViewHolder(ItemLanguageBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent,
                false));
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ItemLanguageBinding binding;
        private Language language;

        private int position;

        public LanguageViewHolder(ItemLanguageBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }

        /**
         * Clears every check, checks the entry at position, records its id, and redraws the whole
         * list because any row may have changed.
         */
        private void itemCheck(final int position) {

            for (Language language : languages) {
                language.setCheck(false);
            }

            Language language = languages.get(position);
            language.setCheck(true);
            selectLang = language.getId();

            notifyDataSetChanged();
        }

        private void itemToggle() {
            // Reads the Language captured at bind time, so position and language must come from
            // the same bind call.
            if (language.isCheck()) {
                itemUnCheck(position);
            } else {
                itemCheck(position);
            }
        }

        private void itemUnCheck(final int position) {
            selectLang = null;
            languages.get(position).setCheck(false);
            // Only this row changes, so refreshing the single item is enough.
            notifyItemChanged(position);
        }

        public void bind(int pos) {
            this.position = pos;
            this.language = languages.get(pos);

            binding.setLanguage(language);
            binding.setClickListener(this);
        }

        @Override
        public void onClick(View v) {
            itemToggle();
        }
    }
}
