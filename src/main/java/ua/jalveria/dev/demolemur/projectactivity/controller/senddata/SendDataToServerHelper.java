/*
 * Base for the per-session upload helpers. It holds the session and a Gson that allows NaN and
 * infinite values and leaves HTML characters unescaped, defines the SUCCESS and ERROR result
 * strings, and records failures both in the log and in the error table. startSendSessions opens
 * the sending screen with the ids to send.
 */
package ua.jalveria.dev.demolemur.projectactivity.controller.senddata;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.dao.model.ErrorSendSessionTable;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.ErrorSendSessionTablesService;
import ua.jalveria.dev.demolemur.projectactivity.SendSessionsActivity;

public class SendDataToServerHelper {

	public static final String ERROR = "error";
	public static final String SUCCESS = "success";
	public static final String SESSIONS_ID_LIST = "sessionsIdList";

	private Session session;
	private Gson gson;

	public SendDataToServerHelper(Session session) {
		this.session = session;
		this.gson = new GsonBuilder().serializeSpecialFloatingPointValues().disableHtmlEscaping().create();
	}

	/**
	 * Does nothing for a null or empty id list. The ids are copied into an ArrayList because
	 * putStringArrayListExtra takes that type.
	 */
	public static void startSendSessions(Activity activity, List<String> sessionsIdList) {
		if (sessionsIdList != null && !sessionsIdList.isEmpty()) {
			Intent sendIntent = new Intent(activity, SendSessionsActivity.class);
			sendIntent.putStringArrayListExtra(SESSIONS_ID_LIST, new ArrayList<>(sessionsIdList));
			sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(sendIntent);
		}
	}


	public Gson getGson() {
		return gson;
	}

	public Session getSession() {
		return session;
	}

	/**
	 * Writes to the log and inserts an error row. A null session is logged as "null" and stored
	 * with a null id.
	 */
	public void saveError(String error, String tag) {
		String sessionId = session == null ? null : session.getId();
		LemurLogger.writeLogMessage(Log.ERROR, tag, sessionId + " send error " + error);
		ErrorSendSessionTable err = new ErrorSendSessionTable(sessionId, error);
		new ErrorSendSessionTablesService().insert(err);
	}

	public void setGson(Gson gson) {
		this.gson = gson;
	}

	public void setSession(Session session) {
		this.session = session;
	}
}
