/*
 * Calls HTTP endpoints through Apache HttpClient: get appends parameters to the URL as a query
 * string, the three-argument post sends them as a UTF-8 form body, post(url) hands back the raw
 * response stream, and downLoadFile writes that stream to a local file. get and the form post each
 * create their own DefaultHttpClient and shut its connection manager down in finally. Any status
 * other than 200 yields null from the request methods instead of an error.
 */
package com.galtedex.mes.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 客户端操作
 */
public class MyHttpClient {

    /**
     * Written only by get when a request fails; this class never assigns it, so it must be set
     * before such a failure.
     */
    protected Log log;

    // http连接分割符
    private static final String HTTP_SEPARATOR = "/";
    // http链接起始号
    private static final String QUESTION_SIGN = "?";
    // 参数连接符
    private static final String PARAM_JOIN_SIGN = "&";
    // 等号
    private static final String EQUAL_SIGN = "=";
    
    private static final int BUFFER_SIZE = 8192;
    
    /**
     * get方式调用HTTP接口
     * @param url 接口地址
     * @param paramsKey  参数的key数组
     * @param paramsValue 参数的value数组
     * @return
     * @throws HttpException
     * @throws IOException
     */
    public final String get(String url, String[] paramsKey, String[] paramsValue)throws HttpException,IOException{
        String resultString = null;
        DefaultHttpClient client = null;
        HttpGet request = null;
        try{
            if (url == null || url.trim().length() == 0) {
                throw new NullPointerException("The url of HTTP is null, but it can't null");
            }

            // The lengths are compared only when both arrays are given; if either is null, no
            // parameters are sent at all.
            if (paramsKey != null && paramsValue != null && paramsValue.length != paramsKey.length) {
                throw new HttpException("The paramsValue.length must more than the paramsKey.");
            }
        	request = new HttpGet(this.joinUrlAndParams(url, paramsKey, paramsValue));
        	try{
                client = new DefaultHttpClient();         
                HttpResponse response = client.execute(request);
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    resultString = EntityUtils.toString(response.getEntity());
                }
            }catch(Exception e){
            	// Errors from executing the request or reading the body are printed and logged
            	// rather than thrown, so the caller gets null, as for a non-200 status.
            	e.printStackTrace();
            	this.log.error("请求异常", e);
            }
        }finally{
        	 // Runs even when validation throws, in which case both client and request are still
        	 // null.
        	 if (client != null) {
        		 client.getConnectionManager().shutdown();
        	 }
        	 if (request != null) {
        		 request.abort();
        	 }
        }
         return resultString;
    }
    
    /**
     * HTTP访问接口(post方式)
     * @param url 接口地址
     * @param paramsKey 参数的key数组
     * @param paramsValue 参数的value数组
     * @return
     * @throws HttpException
     * @throws IOException
     */
    public final String post(String url,String[] paramsKey,String[] paramsValue)throws HttpException,IOException {
        	if (url == null || url.trim().length() == 0) {
                throw new NullPointerException("The url of HTTP is null, but it can't null");
           }
           if (paramsKey != null && paramsValue != null && paramsValue.length != paramsKey.length) {
                throw new HttpException("The paramsValue.length must more than the paramsKey.");
           }
           String rtnValue = null;
           HttpPost post = null;
           DefaultHttpClient client = null;
           try{
	            post = new HttpPost(url);
	            List<NameValuePair> list = generateNVPList(paramsKey, paramsValue);
	            // With no keys the list is empty and so is the body.
	            post.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
	            client = new DefaultHttpClient();
	            HttpResponse response = client.execute(post);
	            // The finally block still shuts the client down on this early return.
	            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
	                return rtnValue;
	            }
	            rtnValue = EntityUtils.toString(response.getEntity());
           }finally{
        	   if (client != null) {
        		   client.getConnectionManager().shutdown();
        	   }
        	   if (post != null) {
        		   post.abort();
        	   }
           }
        return rtnValue;
    }
    /**
     * 该方法实现：当URL中含有空格的处理
     * @param url
     * @return
     * @throws HttpException
     * @throws IOException
     */
    public InputStream post(String url)throws HttpException,IOException{
        if (url == null || url.trim().length() == 0) {
            throw new NullPointerException("The url of HTTP is null, but it can't null");
       }
        
        String nurl=url.replace(" ", "%20");
        HttpPost post = new HttpPost(nurl);
        // This client is not shut down, because the returned stream is read over its connection;
        // the caller must close the stream.
        DefaultHttpClient client = new DefaultHttpClient();
        HttpResponse response = client.execute(post);
        InputStream in=null;
        // A non-200 status returns null, which downLoadFile turns into an IOException.
        if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        	in=response.getEntity().getContent();
        }
        return in;
    }
    
    /**
     * 下载文件
     * @param fileDir	文件本地保存路径
     * @param httpUrl	文件下载地址
     * @return
     * @throws HttpException
     * @throws IOException
     */
    public final boolean downLoadFile(String fileDir,String httpUrl)throws HttpException,IOException{
    	if (fileDir == null || fileDir.trim().length() == 0) {
            throw new NullPointerException("The directory of file is null, but it can't null");
    	}
       if (httpUrl == null || httpUrl.trim().length() == 0) {
            throw new NullPointerException("The url of http is null, but it can't null");
       }
       
       OutputStream out = null;
       BufferedInputStream in = null;
       
       try{
    	   File dir = new File(fileDir);
           if(!dir.exists()){
               dir.mkdirs();
           }
           String filename="";
           int index = httpUrl.lastIndexOf(HTTP_SEPARATOR);
           if(index >= 1){
                filename = httpUrl.substring(index + 1, httpUrl.length());
           }
           filename = FileUtil.mergePath(fileDir,filename);
           File file = new File(filename);
           // The old file is deleted before the request, so a failed download leaves no old copy
           // behind.
           if(file.exists()){
                file.delete();
           }
           // The file is fetched with POST, not GET.
           InputStream body = post(httpUrl);
           if (body == null) {
                throw new IOException("Download failed, no content returned from: " + httpUrl);
           }
           in = new BufferedInputStream(body);
           out = new BufferedOutputStream(new FileOutputStream(file));
           byte[] buffer = new byte[BUFFER_SIZE];
           int len;
           // read returns -1 at end of stream, ending the loop; each pass copies up to BUFFER_SIZE
           // bytes.
           while ((len = in.read(buffer)) > 0) {
             out.write(buffer, 0, len);
           }
           out.flush();
      }finally{
    	  // Closing in also closes the response body it wraps.
    	  CloseResource.closeIO(out);
    	  CloseResource.closeIO(in);
      }
      // Always true on return; every failure surfaces as an exception instead.
      return true;
    }
	
    /**
     * 连接url和参数，生成get方式访问的URL
     * @param url 接口地址
     * @param paramsKey 参数名数组
     * @param paramsValue 参数值数组
     * @return
     */
    private String joinUrlAndParams(String url, String[] paramsKey, String[] paramsValue){
    	StringBuffer sbUrl = new StringBuffer(url);
        if(paramsKey != null && paramsValue != null && paramsKey.length > 0) {
            int position = url.indexOf(QUESTION_SIGN);
            if (position > 0) {
                if (position < url.length() - 1) {
                    sbUrl.append(PARAM_JOIN_SIGN);
                }
            } else {
                sbUrl.append(QUESTION_SIGN);
            }
            int length = paramsKey.length;
            for (int i = 0; i < length; i++) {
                // Keys and values are appended as given, without URL encoding.
                sbUrl.append(paramsKey[i]).append(EQUAL_SIGN).append(paramsValue[i]);
                if (i < length - 1) {
                    sbUrl.append(PARAM_JOIN_SIGN);
                }
            }
        }
        return sbUrl.toString();
    }
    
    /**
     * 根据参数名和参数值生成NameValuePair
     * @param paramsKey 参数名数组
     * @param paramsValue 参数值数组
     * @return
     */
    private List<NameValuePair> generateNVPList(String[] paramsKey, String[] paramsValue) {
       List<NameValuePair> params = new ArrayList<NameValuePair>();
       if (paramsKey != null && paramsValue != null && paramsKey.length > 0) {
           int length = paramsKey.length;
           for (int i = 0; i < length; i++) {
              // Values pair with keys by index; post has already rejected arrays of different
              // length.
              params.add(new BasicNameValuePair(paramsKey[i],paramsValue[i]));
           }
       }
       return params;
    }
}
