/*
 * Uploads log files with progress reporting and returns the outcome as a single-entry map instead
 * of throwing.
 */
package ua.jalveria.dev.demolemur.projectactivity.controller.senddata;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.jalveria.dev.demolemur.controller.LemurLogger;
import ua.jalveria.dev.demolemur.controller.jsoncontroller.SendPOSTResponse;
import ua.jalveria.dev.demolemur.model.RespServer;
import ua.jalveria.dev.demolemur.retrofit.ProgressRequestBody;

public class SendLogFilesHelper {

	/**
	 * The map key is "success" with a null value, or "error" with the exception message, which may
	 * be null. An empty list counts as success without a request. A null list throws inside the
	 * try and is reported as an error.
	 */
	public Map<String, String> sendLogs(ProgressRequestBody.UploadProgressListener uploadProgressListener, List<File> listFiles) {
		try {
			RespServer resp = new RespServer("logIsNull");
			if (!listFiles.isEmpty()) {
				resp = new SendPOSTResponse(uploadProgressListener).sendLogFiles(listFiles);
			}
			LemurLogger.writeLogMessage(Log.INFO, getClass().getName(), "success " + resp);
			return returnResp("success", null);
		} catch (Exception ex) {
			LemurLogger.writeLogMessage(Log.ERROR, getClass().getName(), Log.getStackTraceString(ex));
			return returnResp("error", ex.getMessage());
		}
	}

	/**
	 * The result map always holds exactly one entry.
	 */
	private Map<String, String> returnResp(String itemResp, String itemError) {
		HashMap<String, String> ret = new HashMap<>();
		ret.put(itemResp, itemError);
		return ret;
	}
}
