/*
 * Uploads a session's attached files, passing upload progress to a listener, and returns SUCCESS
 * or ERROR. Sessions already sent and sessions without attachments count as success. An exception
 * marks the session errorPhoto, saves it and records the error.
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
import ua.jalveria.dev.demolemur.retrofit.ProgressRequestBody;

public class SendFilesHelper extends SendDataToServerHelper {

	private final Session session;

	public SendFilesHelper(Session session) {
		super(session);
		this.session = session;
	}

	/**
	 * The listener is handed to the POST sender only when there are files to upload, so it gets no
	 * calls otherwise.
	 */
	public String send(ProgressRequestBody.UploadProgressListener progressListener) {
		if (session != null) {
			if (session.getSendSession().equals("1")) {
				return SendDataToServerHelper.SUCCESS;
			}
			try {
				List<File> files = FileController.readAllAttachFilesBySession(session);
				RespServer resp = new RespServer("noFile");
				if (!files.isEmpty()) {
					resp = new SendPOSTResponse(progressListener).sendAttachFiles(session, files);
				}
				LemurLogger.writeLogMessage(Log.INFO, getClass().getName(),
						session.getId() + " send Files SUCCESS " + resp);
				return SUCCESS;
			} catch (Exception ex) {
				errorSendFiles(ex.getMessage());
			}
		} else  {
			// A null session is recorded directly, because errorSendFiles uses the session without
			// checking it.
			saveError("Session is null", getClass().getName());
		}
		return ERROR;
	}

	/**
	 * Builds the error text from the exception message plus the localized files label, then
	 * persists the errorPhoto status before recording the error.
	 */
	private void errorSendFiles(String error) {
		String errorMsg = new StringBuilder().append(error).append(" ")
				.append(LemurApp.getContext().getString(R.string.files))
				.toString();
		session.setSendSession("errorPhoto");
		new SessionsService().update(session);
		saveError(errorMsg, getClass().getName());
	}
}
