package com.ads.mediation;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.commons.io.IOUtils;

/**
 * Posts the first ConfigRequest as JSON to url and delivers a Result on the main thread.
 */
public final class ApiRequestTask extends AsyncTask<ConfigRequest, Void, Result<RemoteConfig>> {
    private static final byte[] encoded = {71, 24, 67, -81, -19, -14, 3, 1, 1, -5, 14, 69, -35, -44, 11, -1, 43, 26, -34, -11, 17, -3, 0, 11, 50, -6, 7, -2, 16, -8, -47, -18, -5, 10, -11, -8, 4, 83, -46, -6, 52, -21, 7, -3, -10, 27, -82, -4, 60, 9, -8, 11, -2, 7, 9, -39, -30, 2, -8, -4, 64, -3, 2, -1, 1, 0, -1, 1, -1, 17, -38, -35, -9, 13, -1, -9, -9, 73, -2, -8, 11, -2, 1, 14, 25, -11, -30, 14, -13, 69, -20, -38, 2, -9, -6, -19, -12, -4, 16, -14, -1, 58, 26, 1, -4, -1, -15, 0, 4, 3, 6, 2, -19, 11, -6, 1, 63, -59, -9, 4, 1, 51, 27, -67, -5, 7, -17, -1, 14, -15, 55, -24, 1, 14, 25, -11, -19, -14, 3, 1, 1, -5, 14, 69, -45, -24, -14, 0, 18, -6, 2, 43, 26, -44, 1, -6, 15, -9, -6, 71, -39, -37, 9, 11};
	private static int seed = 189;
	private String url;
	private Context context;
	private ResultListener listener;
	private boolean silent;

	public ApiRequestTask(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	@Override
	protected Result<RemoteConfig> doInBackground(ConfigRequest... params) {
		return sendRequest(params);
	}

	@Override
	protected void onPostExecute(Result<RemoteConfig> result) {
		deliverResult(result);
	}

	protected Result<RemoteConfig> sendRequest(ConfigRequest... params) {
		try {
			Gson gson = new GsonBuilder().create();
			// The connection is never disconnected and the streams are never closed.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(decodeText(encoded[22], (short) (encoded[22] | 0x62), encoded[73]));
			connection.setRequestProperty(decodeText((byte)encoded[110], (short)-encoded[3], encoded[148]), decodeText((byte) (seed & 0x7F), (short)encoded[73], encoded[33]));
			connection.setRequestProperty(decodeText((byte)-encoded[29], (short)(seed & 0x3D6), encoded[22]), decodeText(encoded[45], 101, (byte)-encoded[56]));
			connection.setDoOutput(true);
			OutputStream os = connection.getOutputStream();
			// Only params[0] is sent; calling with no params throws, and that exception is caught
			// and returned as an error Result.
			String requestString = gson.toJson(params[0]);
			os.write(requestString.getBytes(decodeText((byte)encoded[7], (short) (encoded[7] | 0x4C), encoded[148])));
			BufferedInputStream is = new BufferedInputStream(connection.getInputStream());
			String responseString = IOUtils.toString(is, decodeText((byte)encoded[7], (short) (encoded[7] | 0x4C), encoded[148]));
			Logger2.log(decodeText((byte)-encoded[9], 90, encoded[156]) + requestString);
			Logger2.log(decodeText((byte)encoded[14], (short)encoded[15], encoded[156]) + connection.getResponseCode());
			Logger2.log(decodeText((byte)encoded[10], 131, encoded[156]) + responseString);
			// A response body that Gson reads as null makes setJson throw NullPointerException,
			// which ends up in the error Result.
			RemoteConfig response = gson.fromJson(responseString, RemoteConfig.class);
			response.setJson(responseString);
			// A non-empty error field turns a successful HTTP reply into an ApiException result.
			if (response.getError() != null && !"".equals(response.getError()))
				throw new ApiException();
			return new Result<RemoteConfig>(response);
		} catch (UnknownHostException e) {
			Logger2.logError(e);
			return new Result<RemoteConfig>(e);
		} catch (Exception e) {
			Logger2.logError(e);
			return new Result<RemoteConfig>(e);
		}
	}

	/**
	 * The listener is optional, and the silent flag is never read.
	 */
	protected void deliverResult(Result<RemoteConfig> result) {
		super.onPostExecute(result);
		if (listener != null)
			listener.onResult(result);
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	// Decodes an obfuscated string from the encoded table.
	private static String decodeText(byte i, int j, int k) {
		int offset = j + 4;
		byte[] array = encoded;
		int value = k + 67;
		// The length is i + 4, so i must be at least -4.
		int length = i + 4;
		int index = 0;
		byte[] buf = new byte[length];
		if (array == null) {
			value = length + -offset;
		}
		for(;;) {
			buf[index] = (byte) value;
			index++;
			offset++;
			if (index == length) {
				break;
			}
			value += -array[offset];
		}
		return new String(buf, 0).intern();
	}

	public interface ResultListener {
		void onResult(Result<RemoteConfig> result);
	}

	public class ApiException extends Exception {}
}
