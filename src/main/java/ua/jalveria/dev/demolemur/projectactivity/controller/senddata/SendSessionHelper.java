/*
 * Uploads a session's main data and returns SUCCESS or ERROR. Before each attempt for an unsent
 * session, the session's earlier error rows are deleted, so the error table keeps only the latest
 * attempt. A failure marks the session errorSession, saves it and writes a new error row.
 */
package ua.jalveria.dev.demolemur.projectactivity.controller.senddata;

import android.util.Log;

import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.jsoncontroller.SendPOSTResponse;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.ErrorSendSessionTablesService;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.model.RespServer;

public class SendSessionHelper extends SendDataToServerHelper {

	private final Session session;

	public SendSessionHelper(Session session) {
		super(session);
		this.session = session;
	}

	private void deleteError() {
		ErrorSendSessionTablesService errorService = new ErrorSendSessionTablesService();
		errorService.deleteAllBySessions(session.getId());
	}

	public String send() {
		if (session != null) {
			if (session.getSendSession().equals("1")) {
				LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), session.getId() + " send SUCCESS");
				return SUCCESS;
			}
			deleteError();
			try {
				// getSession reads the base-class field, which differs from this.session only if
				// setSession was called.
				RespServer resp = new SendPOSTResponse().sendSession(getSession());
				LemurLogger.writeLogMessage(Log.INFO, getClass().getName(),
						session.getId() + " send SUCCESS " + resp);
				return SUCCESS;
			} catch (Exception ex) {
				errorSendSession(ex.getMessage());
			}
		} else {
			errorSendSession("Session is null");
		}
		return ERROR;
	}

	/**
	 * A null session, or one already marked sent, is left untouched and no error row is written,
	 * so the null case simply returns ERROR.
	 */
	private void errorSendSession(String error) {
		if (session != null && !session.getSendSession().equals("1")) {
			session.setSendSession("errorSession");
			new SessionsService().update(session);
			saveError(error, getClass().getName());
		}
	}
}
