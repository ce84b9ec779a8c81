/*
 * Sends API requests with one shared Apache HttpClient and returns the response body as text.
 * openUrl merges the base and request-specific parameters, prefixes the server address chosen by
 * the service type, and dispatches to the GET or POST overload of getContent. Both overloads sign
 * the final URL with an MD5 authKey, decompress gzip bodies and return an empty string for any
 * non-200 status. The client is built lazily once under a lock and reused by all calls.
 */
package com.galtedex.transport.framework;

import android.text.TextUtils;

import com.galtedex.transport.enums.HttpMethod;
import com.galtedex.transport.enums.ServiceType;
import com.galtedex.transport.requestparameters.BaseParameters;
import com.galtedex.util.IDFGZipUtil;
import com.galtedex.util.IDFTextUtil;
import com.galtedex.util.log.IDFLog;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Http请求
 * 
 */
public class IDFHttpRequest {

	/**
	 * Charset set on the client's content parameters.
	 */
	private static final String CHARSET = "UTF-8";
	private static HttpClient customerHttpClient;
	private static IDFServiceAgentConfig agentConfig = IDFServiceAgentConfig.getInstance();

	/**
	 * Throws when the final URL is empty; returns "" for an empty or non-200 reply; otherwise
	 * returns the raw body for the caller to parse.
	 */
	public static String openUrl(String url, HttpMethod method, BaseParameters model) throws Exception {

		String result = "";
		Map<String, Object> params = model.getBaseParamsMap(); // 获取基础参数
		// Request-specific values are added after the base ones, so a duplicate key takes the
		// request's value.
		params.putAll(model.getParamsMap()); // 获取子项中的参数

		if (model.getServiceType() == ServiceType.MSIS) {
			url = agentConfig.getMsisServerAddr() + url;
		} else if (model.getServiceType() == ServiceType.USERCENTER) {
			url = agentConfig.getUserCenterServerAddr() + url;
		}
		// Thrown here with an empty message; IDFAsyncTask maps it to NETWORK_ERROR.
		if (TextUtils.isEmpty(url))
			throw new Exception("");
		// Removes exactly one leading slash or backslash, so "/api/x" becomes "api/x".
		if (url.startsWith("\\") || url.startsWith("/"))
			url = url.substring(1);

		if (method == HttpMethod.GET) {
			String param = getMap2String(params);
			result = getContent(url, param);
		} else if (method == HttpMethod.POST) {
			result = getContent(url, params);
		}
		return result;
	}

	/**
	 * 判断是否压缩
	 * 
	 * @param p_response
	 * @return
	 */
	private static boolean isGzip(HttpResponse p_response) {
		boolean flag = false;
		// Looks at the first header of each name; Header.toString includes the name and value,
		// e.g. "Content-Encoding: gzip", so a gzip value in either header marks the body as
		// compressed.
		Header[] encodings_0 = p_response.getHeaders("Accept-Encoding");
		Header[] encodings_1 = p_response.getHeaders("Content-Encoding");
		if (!IDFTextUtil.isNull(encodings_0) && (encodings_0[0]).toString().contains("gzip")) {
			flag = true;
		}
		if (!IDFTextUtil.isNull(encodings_1) && (encodings_1[0]).toString().contains("gzip")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * 创建post请求的jar包，获取服务器返回数据
	 * 
	 * @param interfaceUrl
	 * @param params
	 * @return
	 * @throws Exception
	 */
	private static String getContent(String interfaceUrl, Map<String, Object> params) throws Exception {

		String result = "";
		String url = interfaceUrl;
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.clear();
		url = url.replace(" ", "%20");
		// The signature covers only the URL, after spaces become %20, plus a fixed suffix; the
		// form fields are not part of it.
		String iValueMd5 = getMD5(url + "your-auth-salt");

		// 构建请求参数
		for (String sKey : params.keySet()) {
			// Entries with null values are left out of the form body, unlike GET, which sends
			// "key=".
			if (params.get(sKey) != null) {
				String value = params.get(sKey).toString();
				pairs.add(new BasicNameValuePair(sKey, value));
			}
		}

		// authKey goes in as a normal form field next to the parameters.
		pairs.add(new BasicNameValuePair("authKey", iValueMd5));

		// HttpPost连接对象
		long startTime = System.currentTimeMillis();
		IDFLog.i("HttpClient","请求数据！url: " + url + params.toString() + "authKey" + iValueMd5 );
		HttpPost request = new HttpPost(url);
		// 使用URL实体转换工具
		UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(pairs, "UTF-8");
		// 请求HttpRequest
		request.setEntity(entityRequest);
		// 取得HttpResponse
		HttpResponse response = IDFHttpRequest.getHttpClient().execute(request);
		// HttpStatus.SC_OK表示连接成功
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			boolean isGzip = isGzip(response);
			if (isGzip) {
				byte[] arrResult = EntityUtils.toByteArray(response.getEntity());
				result = IDFGZipUtil.uncompress(arrResult);
			} else {
				result = EntityUtils.toString(response.getEntity());
			}

		} else if (response.getEntity() != null) {
			// For a non-200 reply, the body is drained so the pooled connection can be reused, and
			// result stays "".
			response.getEntity().consumeContent();
		}
		long endTime = System.currentTimeMillis();
		IDFLog.v("===总耗时：startTime:"+startTime+"||endTime:"+endTime+"||"+(endTime-startTime)+" 毫秒 :::"+url);
		IDFLog.v("===返回数据：" + result );
		return result;
	}

	/**
	 * 创建get请求的jar包，获取服务器返回数据
	 * 
	 * @param interfaceName
	 * @param paramsStr
	 * @return
	 * @throws Exception
	 */
	private static String getContent(String interfaceName, String paramsStr) throws Exception {

		String result = "";
		String url = interfaceName;
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		HttpClient httpclient = getHttpClient();
		// With no parameters, the URL becomes "host/path?" and then "host/path?&authKey=...".
		url += "?" + paramsStr;
		url = url.replace(" ", "%20");
		// The hash covers the full URL, including the query string, so any change in parameter
		// order changes authKey.
		String iValueMd5 = getMD5(url + "your-auth-salt");
		url += "&authKey=" + iValueMd5;

		long startTime = System.currentTimeMillis();
		IDFLog.i("HttpClient","请求数据！url: " + url );
		// HttpGet连接对象
		HttpGet request = new HttpGet(url);
		// 取得HttpResponse
		HttpResponse response = httpclient.execute(request);
		// HttpStatus.SC_OK表示连接成功
		if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			boolean isGzip = isGzip(response);
			if (isGzip) {
				byte[] arrResult = EntityUtils.toByteArray(response.getEntity());
				result = IDFGZipUtil.uncompress(arrResult);
			} else {
				result = EntityUtils.toString(response.getEntity());
			}
		} else if (response.getEntity() != null) {
			response.getEntity().consumeContent();
		}
		long endTime = System.currentTimeMillis();
		IDFLog.v("===总耗时：startTime:"+startTime+"||endTime:"+endTime+"||"+(endTime-startTime)+" 毫秒 :::"+url);
		IDFLog.v("===返回数据：" + result );
		return result;
	}

	/**
	 * 得到MD5码
	 * 
	 * @param temp
	 * @return
	 * @throws Exception
	 */
	private static String getMD5(String temp) throws Exception {
		// getBytes uses the platform default charset, so non-ASCII input hashes as that encoding.
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(temp.getBytes());
		byte b[] = md.digest();
		int i;
		StringBuffer buf = new StringBuffer("");
		for (int offset = 0; offset < b.length; offset++) {
			// Java bytes are signed; adding 256 maps, for example, -1 to 255, which is written as
			// "ff".
			i = b[offset];
			if (i < 0) {
				i += 256;
			}
			// Pads values below 16 to two digits, e.g. 10 becomes "0a", so the digest is always 32
			// hex characters.
			if (i < 16) {
				buf.append("0");
			}
			buf.append(Integer.toHexString(i));
		}
		return buf.toString();
	}

	/**
	 * 将Map转换为请求参数字符串
	 * 
	 * @param paramsMap
	 * @return
	 */
	private static String getMap2String(Map<String, Object> paramsMap) throws Exception {
		StringBuffer buffer = new StringBuffer();
		if (!IDFTextUtil.isNull(paramsMap)) {
			for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
				String key = entry.getKey();
				Object value = entry.getValue();
				// Each entry is written as "&key=value" with both parts URL-encoded in UTF-8; the
				// leading "&" is cut off below, so {a=1, b=null} gives "a=1&b=" in the map's
				// iteration order.
				buffer.append("&");
				buffer.append(URLEncoder.encode(key, "UTF-8"));
				buffer.append("=");
				// A null or empty value still sends its key, with nothing after "=".
				if (value != null && !value.equals("")) {
					buffer.append(URLEncoder.encode(value.toString(), "UTF-8"));
				}
			}
		} else {
			return "";
		}
		String str = buffer.toString();
		if (!IDFTextUtil.isNull(str)) {
			str = str.substring(1);
		}

		return str;
	}

	/**
	 * 得到一个线程安全的 HttpClient
	 * 
	 * @return
	 */
	private static synchronized HttpClient getHttpClient() {
		// Created once and shared by all requests; the method is synchronized so concurrent first
		// calls build only one client.
		if (null == customerHttpClient) {
			HttpParams params = new BasicHttpParams();
			// 设置一些全局参数
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, CHARSET);
			HttpProtocolParams.setUseExpectContinue(params, true);
			HttpProtocolParams
					.setUserAgent(
							params,
							"Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
			// The same agentConfig.timeout bounds the wait for a pooled connection, the connect
			// and each socket read.
			ConnManagerParams.setTimeout(params, agentConfig.timeout);
			HttpConnectionParams.setConnectionTimeout(params, agentConfig.timeout);
			HttpConnectionParams.setSoTimeout(params, agentConfig.timeout);

			// 编写Scheme
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			// A thread-safe connection manager lets the single client serve several AsyncTasks at
			// once, on ports 80 and 443.
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			customerHttpClient = new DefaultHttpClient(conMgr, params);
		}
		return customerHttpClient;
	}

}
