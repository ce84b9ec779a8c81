/*
 * An ImageView that loads its picture through the shared Universal Image Loader instance, from
 * either a web address or a local file path. Web loads that are empty or that fail fall back to
 * the default poster drawable.
 */
package com.galtedex.dvbott.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.galtedex.ott.phone.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class CustormImageView extends ImageView {

    public CustormImageView(Context context) {
        super(context);
    }

    public CustormImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null or empty addresses show the default poster at once. Otherwise the loader fills the view
     * later, and the failure callback swaps in the same poster. The lock covers only the call, not
     * the load that follows.
     */
    public synchronized void setImageHttpUrl(String url){
    	if (url != null && !url.equals("")) {
			ImageLoader.getInstance()
					.displayImage(
							url,
							CustormImageView.this,
							new SimpleImageLoadingListener(){
								 @Override  
					           	  public void onLoadingFailed(String imageUri, View view,FailReason failReason) { 
					           	   setImageResource(R.drawable.default_poster);
					           	  } 
							});
		} else {
			setImageResource(R.drawable.default_poster);
		}
    }
    
    public synchronized void setImageLocalUrl(String localUrl){
    	if(localUrl.contains("file://")){
    		ImageLoader.getInstance().displayImage(localUrl, CustormImageView.this);
    	}else{
    		ImageLoader.getInstance().displayImage("file://" + localUrl, CustormImageView.this);
    	}
    }
}
