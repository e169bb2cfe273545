/*
 * Shows paged quota rows with an HTML-formatted name, a quota count and the remaining amount. It
 * draws a heavier divider where the root quota category differs from the row above.
 * onBindViewHolder passes the item and its position to bindRow. bindRow styles the first row's
 * divider directly and sends every later row through groupQuota, which reads the neighbouring item
 * back from the adapter.
 */
package ua.jalveria.dev.demolemur.projectactivity.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.projectactivity.model.QuotaForAdapter;

public class QuotasAdapter extends PagedListAdapter<QuotaForAdapter, QuotasAdapter.QuotasRecViewHolder> {
    public QuotasAdapter() {
        // QuotaForAdapter serves as the paging library's item diff callback.
        super(new QuotaForAdapter());
    }

    @NonNull
    @Override
    public QuotasRecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_quotas, parent, false);
        return new QuotasRecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuotasRecViewHolder holder, int position) {
        QuotaForAdapter quota = getItem(position);
        // Null placeholders from the paged list are not bound.
        if (quota != null) {
            holder.bindRow(quota, position);
        }
    }

    public class QuotasRecViewHolder extends RecyclerView.ViewHolder {
        private final TextView mNameQuotas;
        private final TextView mCountQuotas;
        private final TextView mCurrentQuota;
        private final LinearLayout mContainer;
        private final RelativeLayout mLinDivide;

        public QuotasRecViewHolder(View itemView) {
            super(itemView);

            mContainer = itemView.findViewById(R.id.container);
            mLinDivide = itemView.findViewById(R.id.lin_divide);
            mNameQuotas = itemView.findViewById(R.id.name_quotas);
            mCountQuotas = itemView.findViewById(R.id.count_quotas);
            mCurrentQuota = itemView.findViewById(R.id.current_quota);
        }

        public final void bindRow(QuotaForAdapter quota, int position) {
            // The container is made visible at full width and wrapping height on every bind, so a
            // recycled row starts from that layout.
            mContainer.setVisibility(View.VISIBLE);
            mContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mContainer.setVisibility(View.VISIBLE);
            mContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The first row has no earlier row to compare with, so its divider gets the normal style.
            if (position > 0) {
                groupQuota(itemView.getContext(), position);
            } else {
                mLinDivide.setScaleY(1);
                mLinDivide.setBackgroundColor((itemView.getContext().getResources().getColor(R.color.lineDivide)));
            }
            // The name is parsed as HTML in compact mode, so any markup in it is rendered rather
            // than shown as text.
            mNameQuotas.setText(HtmlCompat.fromHtml(quota.getName(), HtmlCompat.FROM_HTML_MODE_COMPACT));
            mCountQuotas.setText(quota.getQuotaCount());
            // getAllQuotasCurrent must hold an integer string, or parseInt throws
            // NumberFormatException. A value below 1, such as "0", shows close_quota in green,
            // while "5" shows 5 in black.
            int currentQuota = Integer.parseInt(quota.getAllQuotasCurrent());
            if (currentQuota < 1) {
                mCurrentQuota.setTextColor(itemView.getContext().getResources()
                        .getColor(R.color.green));
                mCurrentQuota.setText(itemView.getContext().getResources()
                        .getString(R.string.close_quota));
            } else {
                mCurrentQuota.setTextColor(itemView.getContext().getResources()
                        .getColor(R.color.black));
                mCurrentQuota.setText(String.valueOf(currentQuota));
            }
        }

        // Thicker divider when the root category differs from the previous row
        private void groupQuota(Context context, int position) {
            // A null item and a null category both count as an empty category, so two rows without
            // a category share the normal divider. For example, a previous row in category A and
            // this row in B give scale 2 and the group color, while A and A give scale 1 and the
            // normal color. Each branch sets both properties, so a recycled row never keeps the
            // other style.
            QuotaForAdapter quotaBefore = getItem(position-1);
            QuotaForAdapter quota = getItem(position);
            String rootCatBefore = quotaBefore != null ? quotaBefore.getRootQuotaCat() : null;
            rootCatBefore = rootCatBefore == null ? "" : rootCatBefore;
            String rootCat = quota != null ? quota.getRootQuotaCat() : null;
            rootCat = rootCat == null ? "" : rootCat;
            if (rootCat.equals(rootCatBefore)) {
                mLinDivide.setScaleY(1);
                mLinDivide.setBackgroundColor((context.getResources().getColor(R.color.lineDivide)));
            } else {
                mLinDivide.setScaleY(2);
                mLinDivide.setBackgroundColor((context.getResources().getColor(R.color.lineGroupDivide)));
            }
        }
    }
}
