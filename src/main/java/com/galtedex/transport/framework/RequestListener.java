package com.galtedex.transport.framework;

import com.galtedex.transport.dto.BaseJsonBean;
import com.galtedex.transport.util.IDFError;

/**
 * 服务请求回调监听类
 * 
 */
public abstract class RequestListener {
	
	/**
	  * <p>请求开始运行时，调用的方法.<p>
	*/
	public void onStart(){
		
	}
	
	/**
	  * <p>访问错误时，调用的方法.<p>
	  * @param idfError  错误对象信息
	 */
	public void onError(IDFError idfError){
		
	}
	
	/**
	  * <p>缓存数据解析完成后，调用的方法.<p>
	  * @param baseJsonBean  解析后的Json对象
	 */
	public void onCache(BaseJsonBean baseJsonBean){
	}
	
	/**
	  * <p>访问正常并解析数据成功，调用的方法.<p>
	  * @param baseJsonBean  解析后的Json对象
	 */
	public void onComplete(BaseJsonBean baseJsonBean){
	}
	
}
