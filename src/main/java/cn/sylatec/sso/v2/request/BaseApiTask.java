package cn.sylatec.sso.v2.request;

import android.os.AsyncTask;
import android.os.Build;

import cn.sylatec.sso.v2.JsonResult;
import cn.sylatec.sso.v2.ResultCallback;
import cn.sylatec.sso.v2.SSOException;
import cn.sylatec.sso.v2.SSOManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for all SSO api requests. The request runs in the background and
 * the result is delivered to the {@link ResultCallback}.
 */
public abstract class BaseApiTask extends AsyncTask<Void, Void, Boolean> {

	private final ResultCallback listener;
	private final SSOManager session;
	private SSOException error = null;
	private String responseBody = "";
	private String method = "POST";
	private List<NameValuePair> params;
	private HostnameVerifier hostnameVerifier = new AuthHostnameVerifier();

	protected BaseApiTask(SSOManager session, ResultCallback listener) {
		this.listener = listener;
		this.session = session;
	}

	/**
	 * Parse response from JSON object to Java beans. Normally, you MUST check
	 * in this method whether the response contains error object. If parsing
	 * failed or for some reason the request should fail, throw a
	 * {@link SSOException} in this method.
	 * 
	 * @param json
	 *            The response body
	 * @return True if the response parse successfully, false should fail the
	 *         request.
	 * @throws JSONException
	 *             If malformed json response.
	 */
	protected abstract boolean parseResponse(String json) throws JSONException;

	/**
	 * Return the api path. The normal way of build url is call
	 * {@link #getBaseUrl()} first, then append the path onto it.
	 * 
	 * @return The api path.
	 * @see #getBaseUrl()
	 */
	protected abstract String getApiPath();

	/**
	 * Set request method, alternative value can be "GET","POST", "PUT".
	 * 
	 * @param method
	 *            request method. Must not be null.
	 */
	public final void setMethod(String method) {
		this.method = method;
	}

	/**
	 * Return the parameters. Only key-value pairs are allowed. For "POST" and
	 * "PUT" requests they are written as the form encoded body, for other
	 * methods they are appended to the url as query string.
	 * 
	 * @return The parameters.
	 */
	protected abstract List<NameValuePair> getParams();

	/**
	 * Returns the base host url. Uses the alternate host if <code>session</code>
	 * is set to "need refresh", the main host otherwise.
	 * 
	 * @return The base host url.
	 */
	protected final String getBaseUrl() {
		return session.isNeedRefresh() ? "https://auth.sso-alt.example" : "https://auth.sso-service.example";
	}

	/**
	 * @return The session that this task running in
	 */
	protected final SSOManager getSession() {
		return session;
	}

    protected static SSOException parseResult(JSONObject json) throws JSONException {
        String message = json.has("message") ? json.getString("message") : "";
        int error = json.has("error") ? json.getInt("error") : -1;
        return new SSOException(error, message);
    }

    @Override
    protected void onPreExecute() {
        // The parameters are read on the calling thread, before the caller goes on to change the
        // session (a logout clears the token right after starting its request).
        params = getParams();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        return runRequest();
    }

    private String sendRequest(String url, List<NameValuePair> params)
            throws IOException {
        HttpURLConnection connection = null;
        try {
            String method = this.method;
            String query = buildQuery(params, "UTF-8");
            if (params != null && !method.equals("POST") && !method.equals("PUT")) {
                url += "?" + query;
            }

            if (url.startsWith("https://")) {
                URL endpoint = new URL(url);
                connection = (HttpsURLConnection) endpoint.openConnection();
            } else {
                URL endpoint = new URL(url);
                connection = (HttpURLConnection) endpoint.openConnection();
            }

            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
            }

            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Accept-Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Cache-Control", "no-cache");
            connection.setRequestProperty("Pragma", "no-cache");

            if (params != null && (method.equals("POST") || method.equals("PUT"))) {
                // Write parameters
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(buildQuery(params, "UTF-8"));
                writer.flush();
                writer.close();
                os.close();
            }

            StringBuffer sb = new StringBuffer();
            BufferedReader br = new BufferedReader(
                    new InputStreamReader((connection.getInputStream())));
            try {
                String output;
                while ((output = br.readLine()) != null) {
                    sb.append(output + "\n");
                }
            } finally {
                br.close();
            }

            return sb.toString();
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String buildQuery(List<NameValuePair> params,
									String paramsEncoding) {
        try {
            StringBuffer encodedParams = new StringBuffer();
            boolean isFirst = true;
            for (NameValuePair pair : params) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    encodedParams.append("&");
                }

                encodedParams.append(String.format("%s=%s",
                        URLEncoder.encode(pair.getName(), paramsEncoding),
                        URLEncoder.encode(pair.getValue(), paramsEncoding)));

            }

            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            throw sneakyThrow(uee);
        }
    }

    /**
     * Rethrows the given throwable unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

	/**
	 * This method is the main body of a single task.
	 * 
	 * @return whether the request succeeded
	 */
	private Boolean runRequest() {
		try {
            String body = sendRequest(getApiPath(), params);
            if (body.length() > 0) {
                responseBody = body;
                if (parseResponse(body)) {
                    return true;
                }
                throw parseResult(new JSONObject(body));
            }
		} catch (SSOException e) {
			this.error = e;
			return false;
		} catch (IOException e) {
			// string resource: network error message
			this.error = new SSOException(-1, session.getContext().getString(2131427525));
			return false;
		} catch (JSONException e) {
			this.error = new SSOException(-1, e.getMessage());
			return false;
		}

		// An empty response body is not parsed here; deliverResult reports it as an error.
		return true;
	}

	/**
	 * Deliver result to the {@link ResultCallback}: the error if the request
	 * failed, the parsed response body otherwise.
	 */
	protected void deliverResult(Boolean result) {
		if (error != null) {
			listener.onError(error);
		} else {
            try {
                listener.onSuccess(new JsonResult(responseBody));
            } catch (JSONException e) {
                listener.onError(new SSOException(-1, e.getMessage()));
            }
        }
	}

	@Override
	protected void onPostExecute(Boolean result) {
		deliverResult(result);
	}

	protected final List<NameValuePair> buildCommonParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String token = getSession().getToken();
		if (token != null && token.length() > 0) {
			params.add(new BasicNameValuePair("token", token));
		}
		params.add(new BasicNameValuePair("ac", session.getLoginName()));
		params.add(new BasicNameValuePair("mc", session.getDeviceId()));
		params.add(new BasicNameValuePair("vs", Build.VERSION.RELEASE));
		params.add(new BasicNameValuePair("hardName", Build.MODEL));
		return params;
	}
}
