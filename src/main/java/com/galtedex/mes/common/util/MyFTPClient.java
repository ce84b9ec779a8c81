package com.galtedex.mes.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

/**
 * FTP客户端
 * <br/><b>文件名：</b>MyFTPClient.java
 * <br/><b>功能：</b>提供常用的FTP客户端操作功能
 */
public class MyFTPClient {
	
	/**
	 * Created by login and cleared by bye; every other method uses it, so login must run first.
	 */
	private FTPClient ftp;
	
	/**
	 * 连接并登陆到服务器
	 * @param hostName 
	 * @param port 
	 * @param userName
	 * @param password 
	 * @return true:登陆成功， false:登陆失败
	 * @throws IOException
	 */
	public boolean login(String hostName, int port, String userName, String password)throws IOException{
		ftp = new FTPClient();
		ftp.connect(hostName, port);
		ftp.login(userName, password);
		// The last reply code, from the login command, decides the result; on failure the
		// connection is closed.
		int reply = ftp.getReplyCode();
		if (FTPReply.isPositiveCompletion(reply)) {
			return true;
		} else {
			ftp.disconnect();
			return false;
		}
	}
	
	/**
	 * 注销并断开连接
	 */
	public void bye(){
		try{
			// Safe to call before login or more than once; IO errors during logout are ignored.
			if(ftp != null && ftp.isConnected()){
				try{
					ftp.logout();
				}catch(IOException e){
					//忽略异常
				}
				ftp.disconnect();
				ftp = null;
			}
		}catch(IOException e){
			//忽略异常
		}
	}
	/**
	 * 切换到目录下
	 * @param pathname 目录名
	 * @return true：切换成功，false：切换失败
	 * @throws IOException
	 */
	public boolean cd(String pathname)throws IOException{
		return this.cd(pathname, false);
	}
	/**
	 * 切换到目录下
	 * @param pathname 目录名
	 * @param mkdir	目录如果不存在是否自动创建该目录
	 * @return true：切换成功，false：切换失败
	 * @throws IOException
	 */
	public boolean cd(String pathname, boolean mkdir)throws IOException{
		boolean b = ftp.changeWorkingDirectory(pathname);
		// When the change fails and mkdir is set, the path is created level by level from the
		// current directory.
		if(!b && mkdir){
			b = this.mkdir(pathname);
		}
	    return b;
	}
	/**
	 * 创建目录并切换到刚创建的目录下
	 * @param pathname 目录名
	 * @return true:创建成功， false：创建失败
	 * @throws IOException
	 */
	public boolean mkdir(String pathname)throws IOException{
		String[] temp = null;
		// Splits only when '/' appears after the first character; "a/b" becomes ["a","b"], but
		// "/a/b" is passed whole to a single makeDirectory call.
		if(pathname.indexOf("/") > 0){
			temp = pathname.split("/");
		}else{
			temp = new String[]{pathname};
		}
		boolean b = false;
		int len = temp.length;
		for(int i = 0; i < len; i++){
			// The makeDirectory result is ignored, so levels that already exist are fine; only the
			// final changeWorkingDirectory decides the result, leaving the session inside the last
			// level.
			ftp.makeDirectory(temp[i]);
			b = ftp.changeWorkingDirectory(temp[i]);
		}
		return b;
	}
	/**
	 * 删除目录
	 * @param pathname 目录名
	 * @return true:删除成功， false：删除失败
	 * @throws IOException
	 */
	public boolean rmdir(String pathname)throws IOException{
		return ftp.removeDirectory(pathname);
	}
	/**
	 * 删除文件
	 * @param pathname 文件名
	 * @return true：删除成功，false：删除失败
	 * @throws IOException
	 */
	public boolean deleteFile(String pathname)throws IOException{
		return ftp.deleteFile(pathname);
	}
	/**
	 * 获取工作目录名（当前目录名）
	 * @return 完整的当前目录名
	 * @throws IOException
	 */
	public String pwd() throws IOException{
		return ftp.printWorkingDirectory();
	}
	/**
	 * 上传文件到服务器
	 * @param filepath 本地文件地址
	 * @param filename 本地文件名
	 * @return true：上传成功，false：上传失败
	 * @throws IOException
	 */
	public boolean put(String filepath, String filename)throws IOException{
		return this.uploadFile(filepath,filename);
	}
	/**
	 * 上传文件到服务器
	 * @param filepath 本地文件地址
	 * @param filename 本地文件名
	 * @return true：上传成功，false：上传失败
	 * @throws IOException
	 */
	public boolean mput(String filepath, String[] filename)throws IOException{
		// Only the last file's result is returned; earlier failures are lost, and an empty array
		// returns false.
		boolean b = false;
		int fileNums = filename.length;
		for(int i = 0; i < fileNums; i++){
			b = this.uploadFile(filepath,filename[i]);
		}
		return b;
	}
	/**
	 * 从服务器上下载文件并保存到本地目录下
	 * @param filepath 本地文件存放地址
	 * @param filename 服务器文件名
	 * @return true：下载成功，false：下载失败
	 * @throws IOException
	 */
	public boolean get(String filepath, String filename)throws IOException{
		return this.downLoadFile(filepath, filename);
	}
	/**
	 * 从服务器上下载当前目录下的所有文件并保存到本地目录下
	 * @param filepath 本地文件存放地址
	 * @return true：下载成功，false：下载失败
	 * @throws IOException
	 */
	public boolean mget(String filepath)throws IOException{
		return this.downLoadFile(filepath, null);
	}
	
	/**
	 * 检查服务器上当前目录下是否存在指定文件
	 * @param filename 文件名
	 * @return true：存在，false：不存在
	 * @throws IOException
	 */
	public final boolean hasFile(String filename)throws IOException{
		boolean b = false;
		FTPFile[] fs = ftp.listFiles();
		if(fs == null || fs.length <= 0){
			return b;
		}
		int len = fs.length;
		for(int i = 0; i< len; i++){
			FTPFile f = fs[i];
			// Directories with a matching name are not counted.
			if(f.isFile() && f.getName().equals(filename)){
				b = true;
			}
		}
		return b;
	}
	/**
	 * 上传文件到服务器
	 * @param filepath 本地存储目录
	 * @param filename 本地文件名
	 * @return  true：上传成功，false：上传失败
	 * @throws IOException
	 */
	private boolean uploadFile(String filepath, String filename)throws IOException{
    	boolean b = false;
    	InputStream is = null;
    	try{
	        File f = new File(filepath,filename);
	        // A missing local file returns false without contacting the server; the upload keeps
	        // the bare file name in the current remote directory.
	        if(f.exists()){
	        	is = new FileInputStream(f);
	            // Binary mode, so file bytes are not altered by line-ending translation.
	            ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
	            b = ftp.storeFile(filename, is);
	        }
    	}finally{
    		CloseResource.closeIO(is);
    	}
        return b;
    }
    
    /**
     * 从服务器上下载给定文件名的文件到指定的本地目录下
     * 如果文件名为NULL则下载当前目录下的所有文件(如果存在同名文件则被后下载的文件所覆盖)
     * @param filepath 本地目录
     * @param filename 给定的文件名
     * @return true：下载成功，false：下载失败
     * @throws IOException
     */
	private boolean downLoadFile(String filepath, String filename)throws IOException{
		boolean b = false;
		OutputStream os = null;
		try{
			FTPFile[] fs = null;
			// A null name lists and downloads every entry in the current remote directory.
			if(filename == null){
				fs = ftp.listFiles();
			}else{
				fs = ftp.listFiles(filename);
			}
		    ftp.setFileType(FTPClient.BINARY_FILE_TYPE);
		    File baseDir = new File(filepath, ".");
		    for (FTPFile ff : fs) {
		        File localFile = new File(filepath, ff.getName());
		        // Names from the listing that resolve outside filepath, such as "../x", are
		        // skipped, so only files under filepath are written.
		        if (ff.isDirectory() || !isInside(baseDir, localFile)) {
		        	continue;
		        }
		        os = new FileOutputStream(localFile);
		        // b keeps only the last file's result; an empty listing returns false.
		        b = ftp.retrieveFile(ff.getName(), os);
		        // Each stream is closed before the next is opened; the finally block closes the
		        // one left open if retrieveFile throws.
		        CloseResource.closeIO(os);
		    }
		}finally{
			CloseResource.closeIO(os);
		}
        return b;
	}

	/**
	 * 判断文件是否位于给定目录之下
	 */
	private static boolean isInside(File base, File file) throws IOException {
		String basePath = base.getCanonicalPath();
		// The trailing separator stops "/data/ab" from counting as inside "/data/a".
		if (!basePath.endsWith(File.separator)) {
			basePath += File.separator;
		}
		return file.getCanonicalPath().startsWith(basePath);
	}
}
