/*
 * Turns a Session into ready-to-show strings for a list row and carries them between components as
 * a Parcelable. The Context constructor works out each text once: comments from the old-answers
 * store, a formatted start time, an answers count as "done/all", a status label chosen from the
 * screener code, and a title for closed quotas. The Parcel constructor and writeToParcel read and
 * write the same fields in the same order, so a new field has to be added to both. Apart from the
 * wrapped Session, all fields are final.
 */
package ua.jalveria.dev.demolemur.projectactivity.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.OldAnswersTableService;
import ua.jalveria.dev.demolemur.dao.service.QuotaService;
import ua.jalveria.dev.demolemur.model.pojo.taskpojo.Quota;

public class SessionForAdapter implements Parcelable {
    private Session mSession;
    private final String mSessionId;
    private final String mComments;
    private final String mSend;
    private final String mDataStart;
    private final String mTypeSession;
    private final String mAnswersCount;
    private final String mStatusSession;
    private final String mQuotaName;
    private final int mScreener;

    public SessionForAdapter(Context context, Session session) {
        this.mSession = session;
        this.mSessionId = session.getId();
        // Each new wrapper reads the comments by session id through OldAnswersTableService.
        this.mComments = new OldAnswersTableService().readComments(session.getId());
        this.mSend = session.getSendSession();
        this.mDataStart = getDateStartSessionText(session);
        this.mTypeSession = session.getTypeSession();
        this.mAnswersCount = getAnswersCountText(session);
        this.mStatusSession = getStatusSessionText(context, session);
        this.mQuotaName = getQuotaNameText(session);
        this.mScreener = session.getScreener();

    }

    public SessionForAdapter(Parcel in) {
        // The read order mirrors writeToParcel: the Session first, then eight strings, then the
        // screener int. Any change in order shifts every value after it.
        mSession = in.readParcelable(Session.class.getClassLoader());
        mSessionId = in.readString();
        mComments = in.readString();
        mSend = in.readString();
        mDataStart = in.readString();
        mTypeSession = in.readString();
        mAnswersCount = in.readString();
        mStatusSession = in.readString();
        mQuotaName = in.readString();
        mScreener = in.readInt();
    }

    /**
     * Parcel uses this factory to rebuild instances and arrays when the object is unparcelled.
     */
    public static final Creator<SessionForAdapter> CREATOR = new Creator<SessionForAdapter>() {
        @Override
        public SessionForAdapter createFromParcel(Parcel in) {
            return new SessionForAdapter(in);
        }

        @Override
        public SessionForAdapter[] newArray(int size) {
            return new SessionForAdapter[size];
        }
    };

    private String getAnswersCountText(Session session){
        // Both counts become doubles before formatting, so MessageFormat applies its default
        // number pattern. For example, 5 of 12 gives "5/12", and counts of a thousand or more get
        // the locale's grouping separator.
        double itemCount = session.getItemCount();
        double allItemCount = session.getAllItemCount();
        return MessageFormat.format("{0}/{1}", itemCount, allItemCount);
    }

    private String getDateStartSessionText(Session session) {
        // getDateStart is taken as seconds and multiplied by 1000L to get milliseconds. The long
        // literal keeps the product from overflowing int.
        Date date = new Date(session.getDateStart() * 1000L);
        // The pattern gives hours:minutes:seconds followed by day.month.two-digit-year, in the
        // device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd.MM.yy", Locale.getDefault());
        return sdf.format(date);
    }

    private String getQuotaNameText(Session session){
        List<Quota> closeQuotas = session.getCloseQuotas();
        // A null or empty list yields an empty name and skips the QuotaService call.
        if (closeQuotas == null || closeQuotas.isEmpty()) return "";

        return new QuotaService().getQuotasTitle(closeQuotas);
    }

    private String getStatusSessionText(Context context, Session session){
        // Screener 1 maps to completed, 3 to screener, and 0 or 4 to interrupted. Any other value,
        // such as 2, falls through to the quota label.
        switch (session.getScreener()) {
            case 1:
                return context.getString(R.string.successfully_completed);
            case 3:
                return context.getString(R.string.screener);
            case 0:
            case 4:
                return context.getString(R.string.interrupted);
            default:
                return context.getString(R.string.quota);
        }
    }



    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public String getmAnswersCount() {
        return mAnswersCount;
    }

    public String getmComments() {
        return mComments;
    }

    public String getmDataStart() {
        return mDataStart;
    }

    public String getmQuotaName() {
        return mQuotaName;
    }

    public int getmScreener() {
        return mScreener;
    }

    public String getmSend() {
        return mSend;
    }

    public Session getmSession() {
        return mSession;
    }

    public String getmSessionId() {
        return mSessionId;
    }

    public String getmStatusSession() {
        return mStatusSession;
    }

    public String getmTypeSession() {
        return mTypeSession;
    }

    /**
     * This is the only setter. The derived strings are not recomputed, so they keep describing the
     * session given at construction.
     */
    public void setmSession(Session mSession) {
        this.mSession = mSession;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay in the same order as the Parcel constructor reads.
        dest.writeParcelable(mSession, flags);
        dest.writeString(mSessionId);
        dest.writeString(mComments);
        dest.writeString(mSend);
        dest.writeString(mDataStart);
        dest.writeString(mTypeSession);
        dest.writeString(mAnswersCount);
        dest.writeString(mStatusSession);
        dest.writeString(mQuotaName);
        dest.writeInt(mScreener);
    }
}
