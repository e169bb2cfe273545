/*
 * Shows the interrupted survey sessions loaded through SessionInterruptedForAdapter in a
 * RecyclerView, one card per session with its status, send state, quota and comments. Each card
 * lets the user continue the session, delete it, complete it or view stored send errors. Each of
 * these actions that changes stored data ends by calling update(), which reloads and re-sorts the
 * list on the calling thread. It then diffs the old and new lists on a background thread and
 * applies the result on the main looper. A deque of pending lists keeps one diff in flight at a
 * time, and only the newest reload is applied after it.
 */
package ua.jalveria.dev.demolemur.projectactivity.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AlertDialogController;
import ua.jalveria.dev.demolemur.controller.AlertDialogControllerOneButton;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.dao.model.ErrorSendSessionTable;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.ErrorSendSessionTablesService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.projectactivity.model.SessionInterruptedForAdapter;
import ua.jalveria.dev.demolemur.projectactivity.model.diffutil.SessionInterruptedDiffUtilCallback;

/**
 * Adapter whose rows are SessionInterruptedForAdapter objects. It reports list emptiness and
 * continue clicks to an optional listener.
 */
public class SessionInterruptedAdapter extends RecyclerView.Adapter<SessionInterruptedAdapter.SessionRecViewHolder> {

    /**
     * May be null; every use below checks for null first.
     */
    final InterruptedSessionListener interruptedSessionListener;
    /**
     * Current rows, sorted by date. It is replaced only by dispatchSessionUpdates, right before a
     * diff result is dispatched.
     */
    private List<SessionInterruptedForAdapter> mSessionList;
    // Lists waiting to be diffed; only the newest one is applied after a running diff finishes
    private final Deque<List<SessionInterruptedForAdapter>> pendingSessionUpdates = new ArrayDeque<>();

    /**
     * Callbacks to the screen hosting the list.
     */
    public interface InterruptedSessionListener{
        /**
         * Called from a row's continue button with the row's own session object.
         */
        void continueSession(Context context, SessionInterruptedForAdapter session);
        /**
         * Called on every reload, with true when the loaded list has no sessions.
         */
        void sessionsIsEmpty(boolean isEmpty);
    }

    /**
     * The listener is assigned before the first load, so the initial emptiness report reaches it;
     * swapping these two lines would skip that report.
     */
    public SessionInterruptedAdapter(Context context, InterruptedSessionListener interruptedSessionListener){
        this.interruptedSessionListener = interruptedSessionListener;
        this.mSessionList = returnSessionList(context);
    }


    @NonNull
    @Override
    public SessionRecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_sessions_interrupted, parent, false);
        return new SessionRecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SessionRecViewHolder holder, int position) {
        // Binds the row at this position from the current list.
        holder.bindRow(mSessionList.get(position));
    }

    private List<SessionInterruptedForAdapter> getSessionList(){
        return mSessionList;
    }

    @Override
    public int getItemCount() {
        return mSessionList.size();
    }

    /**
     * Loads all sessions, sorts them in place with the SortByDate comparator and reports
     * emptiness. The report is sent before the new list is shown, so during update() the listener
     * hears about it before the diff is applied.
     */
    private List<SessionInterruptedForAdapter> returnSessionList(Context context){
        List<SessionInterruptedForAdapter> sessions = SessionInterruptedForAdapter.getList(context);
        Collections.sort(sessions, new SessionInterruptedForAdapter.SortByDate());
        if (interruptedSessionListener != null) interruptedSessionListener.sessionsIsEmpty(sessions.isEmpty());
        return sessions;
    }

    private void setSessionList(List<SessionInterruptedForAdapter> sessionList){
        this.mSessionList = sessionList;
    }

    /**
     * Holds one card's views and the session last bound to it. Listeners are reattached on every
     * bind because recycled holders change session.
     */
    public class SessionRecViewHolder extends RecyclerView.ViewHolder {

        private final TextView mAnswersCount;
        private final TextView mStatusSession;
        private final TextView mDateStart;
        private final ImageButton mErrorSend;
        private final ProgressBar mWorkSend;
        private final ImageView mDone;
        private final ImageButton mMoreMenu;
        private final TextView mProjectName;
        private final TextView mLocationName;
        private final TextView mQuotaTitle;
        private final TextView mQuotaName;
        private final TextView mComments;
        private final TextView mContinueButton;

        /**
         * Used by the popup menu actions, which run after binding and need the session shown when
         * the menu was opened.
         */
        private SessionInterruptedForAdapter sessionForAdapter;

        public SessionRecViewHolder(View itemView) {
            super(itemView);
            mAnswersCount = itemView.findViewById(R.id.answers_count);
            mStatusSession = itemView.findViewById(R.id.status_session);
            mDateStart = itemView.findViewById(R.id.date_start_session);
            mErrorSend = itemView.findViewById(R.id.error_send);
            mWorkSend = itemView.findViewById(R.id.work);
            mDone = itemView.findViewById(R.id.done);
            mMoreMenu = itemView.findViewById(R.id.more_menu);
            mProjectName = itemView.findViewById(R.id.project);
            mLocationName = itemView.findViewById(R.id.location);
            mQuotaTitle = itemView.findViewById(R.id.quota_title);
            mQuotaName = itemView.findViewById(R.id.quota_name);
            mComments = itemView.findViewById(R.id.comments);
            mContinueButton = itemView.findViewById(R.id.continue_button);
        }

        /**
         * Every optional view is set to both visible and gone in its branches, because a recycled
         * card may still carry the previous session's state.
         */
        public final void bindRow(SessionInterruptedForAdapter session){
            this.sessionForAdapter = session;

            String comments = session.getComments();
            if (comments != null && !comments.isEmpty()){
                mComments.setVisibility(View.VISIBLE);
                mComments.setText(comments);
            } else {
                mComments.setVisibility(View.GONE);
            }

            String send = session.getSend();

            mDateStart.setText(session.getDataStart());
            mProjectName.setText(session.getProjectName());
            mLocationName.setText(session.getLocationName());
            // The continue button is set from the screener value first, so showSendInfo below can
            // hide it again for any send state other than "0".
            showContinueButton(session.getScreener());
            mAnswersCount.setText(session.getAnswersCount());
            showStatusSessionText(itemView.getContext(), session.getScreener());
            showSendInfo(send);

            // Quota name and its title are shown or hidden together; an empty name hides both.
            if (!session.getQuotaName().isEmpty()){
                mQuotaName.setText(session.getQuotaName());
                mQuotaName.setVisibility(View.VISIBLE);
                mQuotaTitle.setVisibility(View.VISIBLE);
            } else {
                mQuotaName.setVisibility(View.GONE);
                mQuotaTitle.setVisibility(View.GONE);
            }

            mContinueButton.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View view) {
                    // Uses the session captured for this bind, not the sessionForAdapter field.
                    if (interruptedSessionListener != null) interruptedSessionListener.continueSession(view.getContext(), session);
                }
            });

            mMoreMenu.setOnClickListener(this::showPopupMenu);

            mErrorSend.setOnClickListener(view -> onErrorSendClick(session, view));

        }

        /**
         * The button is shown only for screener 0. For example, a session completed from the menu
         * gets screener 4 and loses the button.
         */
        private void showContinueButton(int screener){
            mContinueButton.setVisibility(screener == 0 ? View.VISIBLE : View.GONE);
        }

        private void showPopupMenu(View view){
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view, Gravity.RIGHT);
            popupMenu.inflate(R.menu.interrupt_session_popup_menu);
            popupMenu.setOnMenuItemClickListener(item -> onPopupMenuItemClick(view, item));
            popupMenu.show();
        }

        /**
         * Returns true for the two handled items and false otherwise, so PopupMenu treats any
         * other item as unhandled.
         */
        private boolean onPopupMenuItemClick(View view, MenuItem menuItem){
            int itemId = menuItem.getItemId();
            if (itemId == R.id.dell_session){
                AlertDialogController alertDialogController = new AlertDialogController(view.getContext(), R.string.want_to_delete_session) {
                    @Override
                    public void enterPositiveButton() {
                        // Deletion runs only after the user confirms in the dialog, then the list
                        // reloads so the row disappears through the diff.
                        SessionInterruptedForAdapter.deleteSession(sessionForAdapter.getSession());
                        getAdapter().update(view.getContext());
                    }

                    @Override
                    public void enterNegativeButton() {

                    }
                };
                 alertDialogController.getDialog().show();
                 return true;
            } else if (itemId == R.id.complete_session){
                completeSession(view.getContext());
                return true;
            }
            return false;
        }

        /**
         * Reads the stored session again by id, sets its screener to 4 and saves it, then reloads
         * the list. If no session is found for the id, nothing changes.
         */
        private void completeSession(Context context) {
            Session session = new SessionsService().readSessionById(sessionForAdapter.getSessionId());
            if (session != null){
                session.setScreener(4);
                new SessionsService().update(session);
                getAdapter().update(context);
            }
        }

        /**
         * Maps the send string to which of the progress, error, done and continue views are shown.
         * A null value is handled like "0".
         */
        private void showSendInfo(String send){
            if (send == null) send = "0";

            switch (send){

                // A photo or audio send error shows the error button, which opens the stored error
                // messages.
                case "errorPhoto":
                case "errorAudio":{
                    mContinueButton.setVisibility(View.GONE);
                    mWorkSend.setVisibility(View.GONE);
                    mErrorSend.setVisibility(View.VISIBLE);
                    mDone.setVisibility(View.GONE);
                    break;
                }

                case "errorSession":{
                    mContinueButton.setVisibility(View.GONE);
                    mWorkSend.setVisibility(View.GONE);
                    mErrorSend.setVisibility(View.VISIBLE);
                    mDone.setVisibility(View.GONE);
                    break;
                }

                // A send in progress shows only the progress bar.
                case "sendPhoto":
                case "sendAudio":
                case "sendSession":{
                    mContinueButton.setVisibility(View.GONE);
                    mWorkSend.setVisibility(View.VISIBLE);
                    mDone.setVisibility(View.GONE);
                    mErrorSend.setVisibility(View.GONE);
                    break;
                }

                // "0" leaves the continue button as showContinueButton set it and hides every send
                // indicator.
                case "0":{
                    mDone.setVisibility(View.GONE);
                    mWorkSend.setVisibility(View.GONE);
                    mErrorSend.setVisibility(View.GONE);
                    break;
                }

                // Any other send value shows the done icon. For example, an unrecognised string
                // shows a finished state rather than an error.
                default:{
                    mContinueButton.setVisibility(View.GONE);
                    mWorkSend.setVisibility(View.GONE);
                    mErrorSend.setVisibility(View.GONE);
                    mDone.setVisibility(View.VISIBLE);
                    break;
                }
            }

        }

        /**
         * Screener 0 and 4 both show the interrupted label with the answer count, and 1 shows the
         * success label. Any other value shows the screener label for 3 and the quota label
         * otherwise. For example, 2 shows the quota label in red.
         */
        private void showStatusSessionText(Context context, int screener){
            if (screener == 0 || screener == 4){
                mStatusSession.setText(context.getString(R.string.interrupted));
                mStatusSession.setTextColor(context.getResources().getColor(R.color.red));
                mAnswersCount.setVisibility(View.VISIBLE);
            } else if (screener == 1){
                mStatusSession.setText(context.getString(R.string.successfully_completed));
                mStatusSession.setTextColor(context.getResources().getColor(R.color.green));
                mAnswersCount.setVisibility(View.GONE);
            } else {
                int intRes = screener == 3 ? R.string.screener : R.string.quota;
                mStatusSession.setText(context.getString(intRes));
                mStatusSession.setTextColor(context.getResources().getColor(R.color.red));
                mAnswersCount.setVisibility(View.GONE);
            }
        }

        private void onErrorSendClick(SessionInterruptedForAdapter session, View view){
            showErrorSendMessages(view.getContext(), session.getSessionId());
        }

        /**
         * Builds a numbered list from the stored send errors for this session. For example, two
         * errors "a" and "b" become "1. a\n2. b\n". With no rows or a null result the text stays
         * empty, and the fallback string is shown in a one-button dialog.
         */
        private void showErrorSendMessages(Context context, String sessionId){
            List<ErrorSendSessionTable> errorSendTables = new ErrorSendSessionTablesService().readAllErrorBySessionId(sessionId);
            StringBuilder messages = new StringBuilder("");
            if (errorSendTables != null && !errorSendTables.isEmpty()){
                for (int i = 0; i < errorSendTables.size(); i++){
                    messages.append(i + 1).append(". ").append(errorSendTables.get(i).getError()).append("\n");
                }
            }

            String mess = messages.toString();

            if (mess.isEmpty()) mess = context.getString(R.string.no_save_send_sessions_error);

            new AlertDialogControllerOneButton(context, mess, 0) {
                @Override
                public void enterPositiveButton() {

                }
            }.getDialog().show();
        }

        /**
         * Lets the inner holder reach the outer adapter so its actions can trigger update().
         */
        SessionInterruptedAdapter getAdapter(){
            return SessionInterruptedAdapter.this;
        }

    }

    /**
     * The new list is pushed onto the front of the deque. If a diff is already running, the push
     * is enough and the running diff picks up the newest list when it finishes. For example,
     * calling update with A, then B, then C while A is diffing leaves [C, B, A]. When A is
     * applied, C is diffed next and B is dropped.
     */
    public void update(Context context) {
        List<SessionInterruptedForAdapter> newSession = returnSessionList(context);
        pendingSessionUpdates.push(newSession);
        if (pendingSessionUpdates.size() > 1) return;
        updateSessionItemsInternal(newSession);
    }

    /**
     * The old list is captured now, on the caller's thread, and the Handler is bound to the main
     * looper. That way the diff runs on a new thread while its result always comes back to the
     * main thread.
     */
    private void updateSessionItemsInternal(List<SessionInterruptedForAdapter> newSessions) {
        List<SessionInterruptedForAdapter> oldSessions = getSessionList();
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> calculateAndPostDiff(oldSessions, newSessions, handler)).start();
    }

    /**
     * Move detection is off in calculateDiff, so reordered rows are reported as removals and
     * insertions. With a null old list no result is posted.
     */
    private void calculateAndPostDiff(List<SessionInterruptedForAdapter> oldSessions, List<SessionInterruptedForAdapter> newSessions, Handler handler) {
        if (oldSessions != null) {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new SessionInterruptedDiffUtilCallback(oldSessions, newSessions), false);
            handler.post(() -> applyDiffOnMainThread(newSessions, diffResult));
        }
    }

    private void applyDiffOnMainThread(List<SessionInterruptedForAdapter> newSession, DiffUtil.DiffResult diffResult) {
        applySessionDiffResult(newSession, diffResult);
    }

    /**
     * Removes the list just applied from the deque and dispatches it. Any remaining entries are
     * newer reloads: peek returns the most recently pushed one, and the deque is reset to hold
     * only that list while it is diffed against the list now shown.
     */
    private void applySessionDiffResult(List<SessionInterruptedForAdapter> newSession, DiffUtil.DiffResult diffResult) {
        pendingSessionUpdates.remove(newSession);
        dispatchSessionUpdates(newSession, diffResult);
        if (! pendingSessionUpdates.isEmpty()) {
            List<SessionInterruptedForAdapter> latestSession = pendingSessionUpdates.peek();
            pendingSessionUpdates.clear();
            pendingSessionUpdates.push(latestSession);
            updateSessionItemsInternal(latestSession);
        }
    }

    /**
     * The list must be replaced before dispatchUpdatesTo, because the notify calls it makes lead
     * RecyclerView to read getItemCount and bind rows from the new data.
     */
    private void dispatchSessionUpdates(List<SessionInterruptedForAdapter> newSession, DiffUtil.DiffResult diffResult) {
        setSessionList(newSession);
        diffResult.dispatchUpdatesTo(this);
    }


}
