/*
 * Shows paged location rows, each with its name, completed-quota count and remaining quota, and
 * forwards taps to an optional LocationsListener. onBindViewHolder hands each non-null item to
 * LocationsViewHolder.bind, which rebuilds the texts, colors, visibility and click handlers from
 * that one item. A tap on the card asks the listener to open sessions. A tap on the send button
 * checks the connection first and only then asks the listener to send sessions.
 */
package ua.jalveria.dev.demolemur.projectactivity.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AppConnectionController;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.model.exception.Code500Exception;
import ua.jalveria.dev.demolemur.model.exception.NoInternetConnection;
import ua.jalveria.dev.demolemur.projectactivity.model.LocationForAdapter;

public class LocationsAdapter extends PagedListAdapter<LocationForAdapter, LocationsAdapter.LocationsViewHolder> {
    private final LocationsListener locationsListener;

    public LocationsAdapter(LocationsListener locationsListener) {
        // The LocationForAdapter instance is passed to the paging library as its item diff
        // callback, so it decides which rows changed between lists.
        super(new LocationForAdapter());
        this.locationsListener = locationsListener;
    }

    @NonNull
    @Override
    public LocationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_locations, parent, false);
        return new LocationsAdapter.LocationsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocationsViewHolder holder, int position) {
        LocationForAdapter location = getItem(position);
        // Paged lists can hold null placeholders for items not yet loaded, and those rows are not
        // bound.
        if (location != null) {
            holder.bind(location);
        }
    }

    public class LocationsViewHolder extends RecyclerView.ViewHolder {
        private final CardView mItemContainer;
        private final TextView mLocationName;
        private final TextView mCountQuota;
        private final TextView mCurrentQuota;
        private final TextView mSendAllSession;

        public LocationsViewHolder(View itemView) {
            super(itemView);

            mItemContainer = itemView.findViewById(R.id.item_container);
            mLocationName = itemView.findViewById(R.id.location_name);
            mCountQuota = itemView.findViewById(R.id.count_quota);
            mCurrentQuota = itemView.findViewById(R.id.current_quota);
            mSendAllSession = itemView.findViewById(R.id.send_all_session);
        }

        private void goToSessions(LocationForAdapter location) {
            // Both forwarding helpers skip the call when no listener was given, so the adapter
            // works without one.
            if (locationsListener != null) {
                locationsListener.goToSessions(location);
            }
        }

        private void sendAllSessions(LocationForAdapter location) {
            if (locationsListener != null) {
                locationsListener.sendSessions(location);
            }
        }

        public void bind(LocationForAdapter location) {
            // The send button appears only while the location has at least one unsent session.
            // With zero, it is removed from the layout.
            if (location.getHaveNotSendSession() > 0) {
                mSendAllSession.setVisibility(View.VISIBLE);
            } else {
                mSendAllSession.setVisibility(View.GONE);
            }
            mLocationName.setText(location.getLocName());
            mCountQuota.setText(itemView.getContext().getString(R.string.complete, location.getCountSuccessQuota()));
            int currentQuota = location.getCurrentQuota();
            // A positive remaining quota shows as a gray count, so 3 fills the more_person text
            // with 3. Zero or below shows the close_task text in green. Both branches set the
            // color, so a recycled row never keeps the other state's color.
            if (currentQuota > 0) {
                mCurrentQuota.setTextColor(mCurrentQuota.getContext().getResources().getColor(R.color.gray));
                mCurrentQuota.setText(itemView.getContext().getString(R.string.more_person, currentQuota));
            } else {
                mCurrentQuota.setText(mCurrentQuota.getContext().getString(R.string.close_task));
                mCurrentQuota.setTextColor(mCurrentQuota.getContext().getResources().getColor(R.color.green));
            }
            // Listeners are replaced on every bind, so the captured location always matches the
            // row this recycled holder now shows.
            mItemContainer.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    goToSessions(location);
                }
            });

            mSendAllSession.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    // hasConnection can throw for a server error or a missing connection, and
                    // either case shows a toast with the exception message. A plain false result
                    // sends nothing and shows nothing.
                    try {
                        if (AppConnectionController.hasConnection()) {
                            sendAllSessions(location);
                        }
                    } catch (Code500Exception | NoInternetConnection e) {
                        ErrorController.showFalseToast(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Implemented by the screen that owns the list. goToSessions runs on a card tap and
     * sendSessions on a send-button tap.
     */
    public interface LocationsListener {
        void goToSessions(LocationForAdapter location);

        void sendSessions(LocationForAdapter location);
    }
}
