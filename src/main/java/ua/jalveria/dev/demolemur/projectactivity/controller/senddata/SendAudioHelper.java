/*
 * Uploads a session's audio recordings and reports the outcome as the shared SUCCESS or ERROR
 * strings. A session already marked sent, or one with no audio files, counts as success without
 * any upload. An exception marks the session errorAudio, saves it and records the error through
 * the base class.
 */
package ua.jalveria.dev.demolemur.projectactivity.controller.senddata;

import android.util.Log;

import java.io.File;
import java.util.List;

import ua.jalveria.dev.demolemur.LemurApp;
import ua.jalveria.dev.demolemur.R;
import ua.jalveria.dev.demolemur.controller.FileController;
import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.jsoncontroller.SendPOSTResponse;
import ua.jalveria.dev.demolemur.dao.model.Session;
import ua.jalveria.dev.demolemur.dao.service.SessionsService;
import ua.jalveria.dev.demolemur.model.RespServer;

public class SendAudioHelper extends SendDataToServerHelper {

	private final Session session;

	public SendAudioHelper(Session session) {
		super(session);
		this.session = session;
	}

	public String send() {
		if (session != null) {
			// A non-null session must also have a non-null sendSession, because equals is called
			// on it.
			if (session.getSendSession().equals("1")) {
				LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), session.getId() + " send Audio SUCCESS");
				return SUCCESS;
			}
			try {
				List<File> audioFiles = FileController.getAllAudioBySession(session);
				// This placeholder response is only used in the log line; nothing is sent for it.
				RespServer resp = new RespServer("noAudioFile");
				if (!audioFiles.isEmpty()) {
					resp = new SendPOSTResponse().sendAudioFiles(session, audioFiles);
				}
				LemurLogger.writeLogMessage(Log.INFO, getClass().getName(),
						session.getId() + " send Audio SUCCESS " + resp);
				return SUCCESS;
			} catch (Exception ex) {
				errorSendAudio(ex.getMessage());
			}
		} else  {
			// With a null session, errorSendAudio skips the status update and only records the
			// error under a null id.
			errorSendAudio("Session is null");
		}
		return ERROR;
	}

	/**
	 * The error text is the message followed by the localized audio label, for example "timeout "
	 * plus that label.
	 */
	private void errorSendAudio(String error) {
		String errorMsg = new StringBuilder().append(error).append(" ")
				.append(LemurApp.getContext().getString(R.string.audio))
				.toString();
		if (session != null) {
			session.setSendSession("errorAudio");
			new SessionsService().update(session);
		}
		saveError(errorMsg, getClass().getName());
	}
}
