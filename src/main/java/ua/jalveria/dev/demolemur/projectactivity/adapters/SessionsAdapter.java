/*
 * Shows a list of sessions in a RecyclerView and keeps it current without redrawing every row.
 * Callers pass Session records to update, which turns them into row models and queues the result.
 * When no diff is running, update starts a background thread that compares the new list with the
 * shown one. The result is posted back to the main thread, which swaps the list, notifies the
 * view, and then diffs only the newest list that arrived in the meantime. Each row holder fills
 * its views from the session's screener code and send state. Row actions go to the listener
 * (continue, send) or straight to static helpers and services (delete, mark complete).
 */
package ua.jalveria.dev.demolemur.projectactivity.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.AlertDialogController;
import ua.jalveria.dev.demolemur.controller.AppConnectionController;
import ua.jalveria.dev.demolemur.controller.ErrorController;
import ua.jalveria.dev.demolemur.controller.OnOneClickListener;
import ua.jalveria.dev.demolemur.dao.model.ErrorSendSessionTable;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.ErrorSendSessionTablesService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.model.exception.Code500Exception;
import ua.jalveria.dev.demolemur.model.exception.NoInternetConnection;
import ua.jalveria.dev.demolemur.projectactivity.controller.SessionForAdaptorController;
import ua.jalveria.dev.demolemur.projectactivity.model.SessionForAdapter;
import ua.jalveria.dev.demolemur.projectactivity.model.SessionInterruptedForAdapter;
import ua.jalveria.dev.demolemur.projectactivity.model.ShowErrorSessionDialog;
import ua.jalveria.dev.demolemur.projectactivity.model.diffutil.SessionDiffUtilCallback;

public class SessionsAdapter extends RecyclerView.Adapter<SessionsAdapter.SessionRecViewHolder> {

    /**
     * Callbacks for row actions the adapter does not carry out itself; the adapter checks for a
     * null listener before each call, so the listener may be null.
     */
    public interface SessionsListener {
        void continueSession(Context context, String sessionId, boolean forUI);
        void sendSession(Session mSession);
    }

    /**
     * The list currently shown. It is replaced as a whole on the main thread and never edited in
     * place; its current reference is what the next diff compares against.
     */
    private List<SessionForAdapter> mSessionList = new ArrayList<>();
    final SessionsListener sessionsListener;

    /**
     * Lists waiting to be shown, newest at the head. A non-empty queue tells update that a diff is
     * already under way, so update only queues the new list.
     */
    private final Deque<List<SessionForAdapter>> pendingSessionUpdates = new ArrayDeque<>();

    public SessionsAdapter(SessionsListener listener) {
        sessionsListener = listener;
    }

//применение результата сравнения списков и обработка отложенных обновлений
    @UiThread
    private void applySessionDiffResult(
            @NonNull List<SessionForAdapter> newList,
            @NonNull DiffUtil.DiffResult diffResult) {
        // remove matches by List.equals, so it takes out the first list from the head whose
        // elements equal the one just applied.
        pendingSessionUpdates.remove(newList);
        dispatchSessionUpdates(newList, diffResult);
        // Only the newest waiting list is diffed next: push puts it at the head, so peek returns it
        // and the older ones are cleared. It stays queued until its own diff is applied. With lists
        // A, B, C pushed during one diff, only C is diffed, against the list now shown.
        if (!pendingSessionUpdates.isEmpty()) {
            List<SessionForAdapter> update = pendingSessionUpdates.peek();
            pendingSessionUpdates.clear();
            pendingSessionUpdates.push(update);
            updateSessionItemsInternal(update);
        }
    }
//удаление сессии
        private void deleteSession(@NonNull Session mSession) {
            // Deletes through SessionsService without touching the adapter's list; the row
            // disappears only once update receives the changed sessions.
            new SessionsService().delete(mSession, true);
    }
//отправка  в обсерв уведомления о различии в списке
    @UiThread
    private void dispatchSessionUpdates(
            @NonNull List<SessionForAdapter> newList,
            @NonNull DiffUtil.DiffResult diffResult) {
        // The list must be swapped before dispatching, because the notify calls make RecyclerView
        // ask getItemCount and bind rows, and these must already read the new list. With 3 rows
        // shown and 5 new ones, dispatching first would report inserts while the count still says
        // 3.
        setSessionList(newList);
        diffResult.dispatchUpdatesTo(this);
    }
//алгоритм определения отличий в списке
    @WorkerThread
    private void calculateSessionDiff(
            List<SessionForAdapter> oldList,
            final List<SessionForAdapter> newList,
            @NonNull Handler handler) {
        // Without an old list nothing is posted back, so no result is applied for this call.
        if (oldList == null) {
            return;
        }
        // detectMoves is false, so reordered rows show up as removals and insertions rather than
        // moves; SessionDiffUtilCallback decides which rows count as the same and as unchanged.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new SessionDiffUtilCallback(oldList, newList), false);
        // DiffUtil runs on this worker thread, but the adapter may only be changed on the main
        // thread, hence the post.
        handler.post(
                () -> {
                    applySessionDiffResult(newList, diffResult);
                    mSessionList = newList;
                });
    }
//замена всего списка в реквестли после обработки в алгоритме отличий
    private void setSessionList(List<SessionForAdapter> mSessionList) {
        this.mSessionList = mSessionList;
    }

//в отдельном потоке определение отличий старого списка с новым
    @UiThread
    private void updateSessionItemsInternal(List<SessionForAdapter> newList) {
        // The shown list is captured here on the main thread, so the worker compares against the
        // rows on screen when the diff started.
        List<SessionForAdapter> oldList = getSessionList();
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        // A fresh thread per diff. update starts one only when the queue was empty, and
        // applySessionDiffResult starts the next only after applying, so at most one runs at a
        // time.
        new Thread( ()->
                        calculateSessionDiff(oldList, newList, mainThreadHandler)).start();
    }

    @Override
    public int getItemCount() {
        return mSessionList.size();
    }

    //геттер на список для аданптера
    public List<SessionForAdapter> getSessionList() {
        return mSessionList;
    }

//стандартный адаптер создание списка для реквестли
    @NonNull
    @Override
    public SessionRecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sessions, parent, false);

        return new SessionRecViewHolder(itemView);
    }

//для каждого итема списка
    public class SessionRecViewHolder extends RecyclerView.ViewHolder {
        private final TextView mAnswersCount;
        private final TextView mStatusSession;
        private final TextView mComments;
        private final TextView mDateStart;
        private final ImageButton mErrorSend;
        private final ProgressBar mWorkSend;
        private final ImageView mDone;
        private final ImageButton mMoreMenu;
        private final TextView mContinueButton;
        private final LinearLayout mQuotaBlock;
        private final TextView mQuotaName;


        public SessionRecViewHolder(View itemView) {
            super(itemView);

            mAnswersCount = itemView.findViewById(R.id.answers_count);
            mStatusSession = itemView.findViewById(R.id.status_session);
            mDateStart = itemView.findViewById(R.id.date_start_session);
            mErrorSend = itemView.findViewById(R.id.error_send);
            mWorkSend = itemView.findViewById(R.id.work);
            mDone=itemView.findViewById(R.id.done);

            mMoreMenu = itemView.findViewById(R.id.more_menu); //меню возможных дейсвтий по сессии вызывается
            mQuotaBlock = itemView.findViewById(R.id.quota_block);
            mQuotaName = itemView.findViewById(R.id.quota_name);

            mComments = itemView.findViewById(R.id.comments);

            mContinueButton=itemView.findViewById(R.id.continue_button); //кнопка продолжения если сессия в статусе незаконченной
        }
        /**
         * The row bound last; the popup menu handlers read it when an item is tapped, so they act
         * on the current row.
         */
        private SessionForAdapter mSessionForAdapter;
        public final void bindRow(SessionForAdapter sessionForAdapter) {
            mSessionForAdapter=sessionForAdapter;
            String comments = sessionForAdapter.getmComments();
            if (comments==null||comments.isEmpty()) {
                mComments.setVisibility(View.GONE);
            } else {
                mComments.setVisibility(View.VISIBLE);
                mComments.setText(comments);
            }
            String mSend = sessionForAdapter.getmSend();
            mDateStart.setText(sessionForAdapter.getmDataStart());
            // showContinueButton must run before showSendInfo. For any send state except "0",
            // showSendInfo hides the continue button, so an interrupted session (screener 0) that
            // is being sent or failed to send shows no continue button. Swapping the calls would
            // let the screener code show the button again.
            showContinueButton(sessionForAdapter.getmScreener());
            mAnswersCount.setText(sessionForAdapter.getmAnswersCount());
            showStatusSessionText(sessionForAdapter.getmScreener());
            showSendInfo(mSend);
            // Only emptiness is checked here, so the quota name is expected to be non-null; an
            // empty name hides the whole quota block.
            if (!sessionForAdapter.getmQuotaName().isEmpty()){
                mQuotaName.setText(sessionForAdapter.getmQuotaName());
                mQuotaBlock.setVisibility(View.VISIBLE);
            }else{
                mQuotaBlock.setVisibility(View.GONE);
            }
            mContinueButton.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    if (sessionsListener != null) {
                        sessionsListener.continueSession(v.getContext(), sessionForAdapter.getmSessionId(), true);
                    }
                }
            });

            // Screener 0 gets the interrupt menu (delete or complete). Every other code, including
            // 4 set by completeSession, gets the delete-or-send menu.
            mMoreMenu.setOnClickListener(v -> {
                if (sessionForAdapter.getmScreener()==0){
                    showInterruptPopupMenu(v);
                }else {
                    showPopupMenu(v);
                }
            });

            mErrorSend.setOnClickListener(v->showErrorSendMessages(v.getContext(), sessionForAdapter.getmSessionId()));

        }


        /**
         * Reads the stored send errors for the session and numbers them one per line, so two
         * errors give "1. first\n2. second\n". A null or empty result leaves the text empty, and
         * the fallback message is shown instead.
         */
        private void showErrorSendMessages(Context context, String  mSessionId){
            List<ErrorSendSessionTable> errorTable =
                    new ErrorSendSessionTablesService().readAllErrorBySessionId(mSessionId);
            StringBuilder errorsText = new StringBuilder("");
            if (errorTable!=null && !errorTable.isEmpty()) {
                for (int i = 0; i < errorTable.size(); i++) {
                    errorsText.append(i+1).append(". ").append(errorTable.get(i).getError()).append("\n");
                }
            }
            String finalText=errorsText.toString();
            if (finalText.isEmpty()){
                finalText=context.getString(R.string.no_save_send_sessions_error);
            }
            ShowErrorSessionDialog dialog = new ShowErrorSessionDialog(context, finalText);
            dialog.show();
        }
//показываем кнопку продолжения для прерванной сессии
        private void showContinueButton(int screenerCode) {
            // Only code 0 gets the button. Code 4 also reads as interrupted in
            // showStatusSessionText but cannot be continued.
            if (screenerCode==0) {
                mContinueButton.setVisibility(View.VISIBLE);
            }else {
                mContinueButton.setVisibility(View.GONE);
            }
        }
        /**
         * Maps the screener code to status text and colour. 0 and 4 show interrupted in red with
         * the answers count, and 1 shows completed in green. 3 shows the screener text and any
         * other value the quota text, both in red. Only the first branch shows the answers count.
         */
        private void showStatusSessionText(int screener){
            String statusText;
            if (screener==0||screener==4){
                statusText= itemView.getContext().getString(R.string.interrupted);
                mStatusSession.setTextColor(itemView.getContext().getResources().getColor(R.color.red));
                mAnswersCount.setVisibility(View.VISIBLE);
            }else if (screener==1){
                statusText= itemView.getContext().getString(R.string.successfully_completed);
                mStatusSession.setTextColor(itemView.getContext().getResources().getColor(R.color.green));
                mAnswersCount.setVisibility(View.GONE);
            }else {
                if (screener==3){
                    statusText= itemView.getContext().getString(R.string.screener);
                }else {
                    statusText= itemView.getContext().getString(R.string.quota);
                }
                mStatusSession.setTextColor(itemView.getContext().getResources().getColor(R.color.red));
                mAnswersCount.setVisibility(View.GONE);
            }
            mStatusSession.setText(statusText);
        }

        /**
         * A null send state is treated as "0", and only "0" leaves the continue button as
         * showContinueButton set it. Error states show the error button, whose click lists the
         * errors, and sending states show progress. Any unlisted value, such as "1", falls to
         * default and shows the done mark.
         */
        private void showSendInfo(String mSend){
            if (mSend==null){
                mSend="0";
            }
            switch (mSend) {
                case "errorSession":
                    mContinueButton.setVisibility(View.GONE);
                    mWorkSend.setVisibility(View.GONE);
                    mErrorSend.setVisibility(View.VISIBLE);
                    mDone.setVisibility(View.GONE);
                    break;
                case "sendAudio":
                case "sendPhoto":
                case "sendSession":
                    mContinueButton.setVisibility(View.GONE);
                    mWorkSend.setVisibility(View.VISIBLE);
                    mErrorSend.setVisibility(View.GONE);
                    mDone.setVisibility(View.GONE);
                    break;
                case "0":
                    mErrorSend.setVisibility(View.GONE);
                    mWorkSend.setVisibility(View.GONE);
                    mDone.setVisibility(View.GONE);

                    break;
                case "errorAudio":
                case "errorPhoto":
                    mContinueButton.setVisibility(View.GONE);
                    mWorkSend.setVisibility(View.GONE);
                    mErrorSend.setVisibility(View.VISIBLE);
                    mDone.setVisibility(View.GONE);
                    break;
                default:
                    mContinueButton.setVisibility(View.GONE);
                    mWorkSend.setVisibility(View.GONE);
                    mErrorSend.setVisibility(View.GONE);
                    mDone.setVisibility(View.VISIBLE);
                    break;
            }
        }
        /**
         * Marks the session with screener 4 in storage, or does nothing if it is no longer found.
         * The adapter list is not touched, so the row changes only when update is next called with
         * the stored sessions. It then shows interrupted without a continue button and uses the
         * other popup menu.
         */
        private void completeSession(){
            SessionsService mSessionsService = new SessionsService();
            Session session = mSessionsService.readSessionById(mSessionForAdapter.getmSessionId());
            if (session!=null){
                session.setScreener(4);
                mSessionsService.update(session);
            }
        }

//показываем всплывающее меню для удаления или завершения сессии
        private void showInterruptPopupMenu(View v) {
            PopupMenu popupMenu = new PopupMenu(v.getContext(), v, Gravity.RIGHT);
            popupMenu.inflate(R.menu.interrupt_session_popup_menu);

            // Returning true marks the tap as handled and unknown items return false. Delete waits
            // for confirmation in a dialog, while complete runs at once without confirmation.
            popupMenu.setOnMenuItemClickListener(item -> {
                int id = item.getItemId();
                switch (id) {
                    case R.id.dell_session:
                        AlertDialogController dialogDell = new AlertDialogController(v.getContext(), R.string.want_to_delete_session) {

                            @Override
                            public void enterPositiveButton() {
                                // Deletion goes through SessionInterruptedForAdapter here, unlike
                                // showPopupMenu, which uses this adapter's deleteSession.
                                SessionInterruptedForAdapter.deleteSession(mSessionForAdapter.getmSession());
                            }

                            @Override
                            public void enterNegativeButton() {

                            }
                        };
                        dialogDell.getDialog().show();
                        return true;
                    case R.id.complete_session:
                        completeSession();
                        return true;
                }
                return false;
            });
            popupMenu.show();
        }

//показываем всплывающее меню для удаления сессии и отправки в обменку
        private void showPopupMenu(View v) {
            PopupMenu popupMenu = new PopupMenu(v.getContext(), v, Gravity.RIGHT);
            popupMenu.inflate(R.menu.session_popup_menu);

            popupMenu.setOnMenuItemClickListener(item -> {
                int id = item.getItemId();
                switch (id) {
                    case R.id.dell_session:

                        AlertDialogController dialog = new AlertDialogController(v.getContext(), R.string.want_to_delete_session) {

                            @Override
                            public void enterPositiveButton() {
                                deleteSession(mSessionForAdapter.getmSession());
                            }

                            @Override
                            public void enterNegativeButton() {

                            }
                        };
                        dialog.getDialog().show();
                        return true;

                    case R.id.send_session:
                        try {
                            // A Code500Exception or NoInternetConnection from hasConnection is
                            // shown as a toast with the exception message. If hasConnection
                            // returns false or no listener is set, the tap is still consumed and
                            // nothing is sent.
                            if (AppConnectionController.hasConnection() && sessionsListener != null) {
                                sessionsListener.sendSession(mSessionForAdapter.getmSession());
                            }
                        } catch (Code500Exception | NoInternetConnection exception) {
                            ErrorController.showFalseToast(exception.getMessage());
                        }
                        return true;
                }
                return false;
            });
            // A send state of "1" hides the send item, so a row showing the done mark cannot be
            // sent again from this menu.
            if ("1".equals(mSessionForAdapter.getmSend())){
                popupMenu.getMenu().findItem(R.id.send_session).setVisible(false);
            }
            popupMenu.show();
        }
    }
//стандартный адаптер заполнение итемов рекавлст определенным код
    @Override
    public void onBindViewHolder(@NonNull SessionRecViewHolder holder, int position) {
        // position comes from RecyclerView and indexes the list swapped in by
        // dispatchSessionUpdates, which keeps the item count and the row contents consistent.
        SessionForAdapter session = mSessionList.get(position);
        holder.bindRow(session);
    }

//обсерв для листа
    public void update(Context context, List<Session> sessions) {
        List<SessionForAdapter> newList=SessionForAdaptorController.createList(context, sessions);
        pendingSessionUpdates.push(newList);
        if (pendingSessionUpdates.size() > 1) {
            return;
        }
        updateSessionItemsInternal(newList);
    }

}
