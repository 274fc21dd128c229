/*
 * Hosts a Unity game and connects it to an ad SDK (AppConnect), a pay SDK (PayConnect) and the
 * system wallpaper. onCreate builds a banner row of an ad container plus a remove-ad button,
 * attached hidden only while the saved removal flag is 0. The package-private methods have no
 * caller in this code; they post show/hide messages to a handler, start ad and point calls, start
 * a payment, or return state fields. SDK callbacks store results in adCode and payState for the
 * getters and also push them to the "Main Camera" object through UnitySendMessage.
 */
package com.my.charmpt;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.waps.AppConnect;
import cn.waps.MiniAdView;
import cn.waps.UpdatePointsNotifier;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

import java.io.IOException;

public class CharmPTActivity extends UnityPlayerActivity implements UpdatePointsNotifier,View.OnClickListener {
	
	private int payNumber = 1;
	/**
	 * payState and adCode share this start value until a callback or InitPayInfo overwrites them.
	 */
	private int payState = 10870428;
	private int adCode = 10870428;
	String orderId = "";
	String userId = "";
    String goodsName = "";
    float price = 0;
    String time = "";
    String goodsDesc = "";
    String notifyUrl = "";
    
    int isAdDeled = 0;
    
    Button removeAdButton;
    LinearLayout linearLayout;
    LinearLayout adContainer;
    
    final Handler mHandler=new Handler();
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	AppConnect.getInstance(this).initAdInfo();
    	AppConnect.getInstance(this);
    	
    	//初始化全屏弹出窗口广告
    	AppConnect.getInstance(this).initPopAd(this);
    	
    	PayConnect.getInstance("YOUR_WAPS_APP_ID", "WAPS", this);

        DisplayMetrics metric = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		 float width = metric.widthPixels;  // 宽度（PX）
		 float height = metric.heightPixels;  // 高度（PX）  
		 // Clamps the usable area to a 9:16 portrait box. For 1080x2340 the ratio 0.46 is below
		 // 0.5625, so height becomes 16/9*1080 = 1920; the ad container is then 864 px wide and
		 // the button 216 px wide.
		 if(width/height>9f/16f)
			 width = 9f/16f*height;
		 else if(width/height<9f/16f)
			 height = 16f/9f*width;
		 
		 linearLayout = new  LinearLayout(this);
		 linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		 linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                 ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		 linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		 
		 adContainer = new  LinearLayout(this);
		 adContainer.setOrientation(LinearLayout.VERTICAL);
		 adContainer.setLayoutParams(new ViewGroup.LayoutParams(
                 (int)(0.8f*width), ViewGroup.LayoutParams.WRAP_CONTENT));
		 adContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		 
         removeAdButton = new Button(this);
         removeAdButton.setId(85);
         removeAdButton.setText("去除广告");
         removeAdButton.setLayoutParams(new ViewGroup.LayoutParams(
                 (int)(0.2f*width), (int)(60f*(height/976f))));
         // The id set above is the case value that onClick matches.
         removeAdButton.setOnClickListener(this);
         linearLayout.addView(adContainer); 
         linearLayout.addView(removeAdButton); 
         
         SharedPreferences sharedPreferences = getSharedPreferences("com.my.charmpt", MODE_PRIVATE); 
         int dele = sharedPreferences.getInt("isAdDeled", 0); 
   
         // With the flag set, the row is never attached, so later show/hide messages change only a
         // detached view.
         if(dele == 0){
        	 // 在LinearLayout容器中创建广告视图
       		 
       		 MiniAdView adView = new MiniAdView(this,adContainer);
       		 //  设置广告轮播时间
       		 
       		 adView.DisplayAd(10);
       		//   将广告容器添加到界面中
       		 
       		 this.addContentView(linearLayout, new ViewGroup.LayoutParams(
       				 ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)); 
       		 
       		 // The row starts hidden; a later ShowAdView call makes it visible.
       		 linearLayout.setVisibility(View.INVISIBLE);
         }	 
    }
    
    void ShowAdView(){
    	// View changes go through myHandler, so the visibility update runs on the thread that
    	// created the activity, not the caller's.
    	Message message = new Message();
   		message.what = 1;
   		myHandler.sendMessage(message);
    }
    
    void HideAdView(){
    	Message message = new Message();
   		message.what = 0;
   		myHandler.sendMessage(message);
    }
    //获得当前可用积分
    void GetCode(){
    	// The result comes back asynchronously through getUpdatePoints or getUpdatePointsFailed.
    	AppConnect.getInstance(this).getPoints(this);
    }
    
	//消费掉一定的积分
    void UseCode(int code[]){
    	// Only the first array element is used, and an empty array throws.
    	AppConnect.getInstance(this).spendPoints(code[0],this);
    }
    
    void ShowAdWall(){
    	AppConnect.getInstance(this).showOffers(this);
    }
    
    void ShowTuanAdWall(){
    	AppConnect.getInstance(this).showTuanOffers(this);
    }
    
    void ShowPopAd(){
    	AppConnect.getInstance(this).showPopAd(this);
    }
    
    void AwardPoints(int code[]){
    	AppConnect.getInstance(this).awardPoints(code[0],this);
    }
    
    /**
     * Messages with what 1 show the banner row and 0 hide it; any other value is ignored.
     */
    Handler myHandler = new Handler() {  
        public void handleMessage(Message msg) {   
             switch (msg.what) {   
                  case 1:   
                       linearLayout.setVisibility(View.VISIBLE);
                       break;   
                  case 0:   
                	  linearLayout.setVisibility(View.INVISIBLE);
                	 break;
             }   
             super.handleMessage(msg);   
        }   
   };  
   
	@Override
	public void getUpdatePoints(String currencyName, int code) {
		// Stored for polling through GetAdCode and also sent to Unity as text.
		adCode = code;
		UnityPlayer.UnitySendMessage("Main Camera", "MsgGetUpdatePoints", ""+code);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		// -1 marks a failed point query for GetAdCode; Unity gets no message in this case.
		adCode = -1;
	}
	 
     public void onClick(View v) {    
	          if(v instanceof Button){   
		           switch (v.getId()) { 
		           case 85:   
		           {
		        	   // Checks the field isAdDeled, which is separate from the stored preference
		        	   // read in onCreate.
		        	   if(isAdDeled == 0)
		                   UnityPlayer.UnitySendMessage("Main Camera", "MsgDeleAd", "dele ad");
		        	   else
		        		   linearLayout.setVisibility(View.INVISIBLE);
		           }
		        	   break; 
		           }   
	          }   
     }    
    
	void CustomerPay(String priceText){ 
		try {
        	// Long plus String concatenates, giving the millisecond time followed by the price
        	// text.
        	orderId = System.currentTimeMillis()+priceText;
	        userId = PayConnect.getInstance(this).getDeviceId(this);
	        if (!"".equals(priceText)) {
	        	// Non-numeric text throws here, so pay is skipped, while orderId and userId are
	        	// already set.
	        	price = Float.valueOf(priceText);
	        } else {
	        	price = 0;
	        }
	        // Points granted per price: for price 6 this is 6000 + 500 = 6500, and for price 1 it
	        // is exactly 1000.
	        payNumber = (int)(1000.0f*price+(price-1.0f)*100.0f);
	        // Uses the float sum, so price 6 gives the name "6500.0积分".
	        goodsName = ""+(1000.0f*price+(price-1.0f)*100.0f)+"积分";
	        goodsDesc = "用于打开游戏中的常规关卡以及限制关卡";
	        PayConnect.getInstance(this).pay(this, orderId, userId, price, goodsName, goodsDesc, 
	                notifyUrl, new MyPayResultListener());
	             
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
	}
	 
	/**
	 * Polled value; it changes only in onPayFinish and InitPayInfo.
	 */
	int GetPayState(){
		return payState;
	}
	
	int GetCodeNumber(){
		return payNumber;
	}
	
	void InitPayInfo(){
		// Resets both values before a new purchase.
		payState = 0;
		payNumber = 0;
	}
	
	int GetAdCode(){
		return adCode;
	}
	
	//设置壁纸
    boolean SetWallpaper(String path){
        boolean b = true;
        WallpaperManager wallpaperManager=WallpaperManager.getInstance(this);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile yields null for a missing or undecodable file, so false is returned without
        // touching the wallpaper.
        if (bitmap == null) return false;
    	try { 
			  wallpaperManager.setBitmap(bitmap);
		  } 
		  catch (IOException e) { 
			  b = false; 
			  e.printStackTrace(); 
		  } 
		  return b;
	}
	 
    @Override
    protected void onDestroy() { 
        // The pay connection is closed before the activity finishes tearing down.
        PayConnect.getInstance(this).close();
        super.onDestroy();
    }
 
    /*
     * 实现PayResultListener接口：获取易接口支付执行状态。
     */
    private class MyPayResultListener implements PayResultListener {
		/*
		 * 重写PayResultListener的onPayFinish方法，获取支付执行状态。
		 * 参数orderId表示商户传入的订单号
		 * 参数resultCode表示pay执行状态
		 * 参数resultString表示pay执行结果
		 * 参数payType表示支付类型
		 * 参数amount表示商品的成交金额
		 * 参数goodsName表示商品的名称
		 */
		@Override
		public void onPayFinish(Context payViewContext, String orderId, int resultCode, 
				String resultString, int payType, float amount, String goodsName) {
			// Every result code is stored for GetPayState, whether or not it is 0.
			payState = resultCode;
			// 支付执行状态码
			if (resultCode == 0) {
				// Code 0 is treated as success: show the amount, close the pay view, then confirm
				// the order.
				Toast.makeText(getApplicationContext(), resultString + "：" + amount + "元", 
						Toast.LENGTH_LONG).show();
				// 关闭支付窗口
				PayConnect.getInstance(CharmPTActivity.this).closePayView(payViewContext);
				
				/*
				 * 将resultCode为0的交易数据通过confirm接口提交给易接口。
				 * 参数orderId表示商户传入的订单号
				 * 参数payType表示支付类型
				 */
				PayConnect.getInstance(CharmPTActivity.this).confirm(orderId, payType);
				
			} else {
				Toast.makeText(getApplicationContext(), resultString, 
						Toast.LENGTH_LONG).show();
			}
			
			// Unity gets the raw result code in both branches, so it must tell success from
			// failure itself.
			UnityPlayer.UnitySendMessage("Main Camera", "MsgMyPayResult", ""+resultCode);
			 
			Log.i("android send msg","the pay msg is send --------------------------------------------------*******************"+resultCode);
		}
	}
}
