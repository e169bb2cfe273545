/*
 * Converts stored sessions into adapter items grouped by sending state, and unwraps adapter items
 * back into sessions. Both methods are static and keep no state.
 */
package ua.jalveria.dev.demolemur.projectactivity.controller;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.projectactivity.model.SessionForAdapter;

public class SessionForAdaptorController
{

    /**
     * Private constructor: the class only offers static helpers.
     */
    private SessionForAdaptorController()
    {
    }

    /**
     * Puts each session in the bucket of the first rule it meets: screener 0, sendSession "1", one
     * of the three error markers, or else the rest. Order inside a bucket follows the input. For
     * example, input [sent A, errorAudio B, screener-0 C, pending D] comes out as [C, D, B, A]. A
     * null or empty input returns an immutable empty list.
     */
    public static List<SessionForAdapter> createList(Context mContext, List<Session> sessionTables)
    {
        if (sessionTables == null || sessionTables.isEmpty())
            return Collections.emptyList();

        List<SessionForAdapter> outList = new ArrayList<>();   //order: screener 0, not sent, errors, sent
        List<SessionForAdapter> listOK = new ArrayList<>();
        List<SessionForAdapter> listSEND = new ArrayList<>();

        List<SessionForAdapter> listERROR = new ArrayList<>();
        List<SessionForAdapter> listUNKNOWN = new ArrayList<>();

        for (Session s : sessionTables)
        {

            if (s.getScreener() == 0)
            {
                listOK.add(new SessionForAdapter(mContext, s));
                continue;
            }

            // Sessions whose screener is not 0 need a non-null sendSession, because equals is
            // called on it.
            if (s.getSendSession().equals("1"))
            {
                listSEND.add(new SessionForAdapter(mContext, s));
                continue;
            }

            if (s.getSendSession().equals("errorSession") || s.getSendSession().equals("errorAudio") || s.getSendSession().equals("errorPhoto"))
            {
                listERROR.add(new SessionForAdapter(mContext, s));
                continue;
            }

            listUNKNOWN.add(new SessionForAdapter(mContext, s));
        }

        outList.addAll(listOK);
        outList.addAll(listUNKNOWN);
        outList.addAll(listERROR);
        outList.addAll(listSEND);

        return outList;
    }

    /**
     * Returns a new mutable list of the wrapped sessions in the same order. A null input gives an
     * empty list.
     */
    public static List<Session> getSessionTableList(List<SessionForAdapter> sessionTables)
    {
        List<Session> outSessionTableList = new ArrayList<>();
        if (sessionTables != null)
        {
            for (SessionForAdapter st : sessionTables)
            {
                outSessionTableList.add(st.getmSession());
            }
        }
        return outSessionTableList;
    }
}
