/*
 * Concrete activity that stacks the libGDX game view under an image overlay shown while loading,
 * in a full-screen landscape layout. onCreate loads saved data, builds the handler and views, and
 * prepares the Jinghai ad units. The handler is published through GameGlobal so game code can ask
 * this activity to show or hide the overlay or open the store page. showLoadingView sets
 * GameGlobal.showLoading, which AppleShoot.render reads to send HIDE_LOADING about 150 ms later;
 * onResume shows the overlay again each time.
 */
package com.solrotro.appleshoot;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solrotro.appleshoot.data.SaveData;
import com.solrotro.appleshoot.screens.versus.Logg;
import com.solrotro.appleshoot.screens.versus.VersusClient;

public class AppleShootActivity extends AdActivity{
		
	/**
	 * Message codes for the handler; only HIDE_LOADING, SHOW_LOADING and GOTO_MARKET have cases in
	 * MyHandler, so the others are ignored there.
	 */
	public static final int HIDE_LOADING = 6;	//hide loading view
	public static final int SHOW_LOADING =5; 	//show loading view
	public static final int GOTO_MARKET = 20;
	public static final int CHECK_BILLING = 21;
	public static final int PURCHASE199 = 100;
	public static final int PURCHASE499 = 101;
	public static final int PURCHASE999 = 102;
	public static final int PURCHASE1999 = 103;
	public static final int PURCHASE4999 = 104;
	public static final int PURCHASE9999 = 105;
	
	RelativeLayout mainLayout;
	View gameView;
	View loadingView;
	MyHandler myHandler;
    @Override
    public void onCreate (Bundle savedInstanceState)  {
    	
    	super.onCreate(savedInstanceState);    	
    	    
    	// Published before the views are built so game code can reach the activity.
    	GameGlobal.gameActivity = this;
    	GameGlobal.buyCoinsSuccess = false;
    	
        SaveData.LoadData();
        
        // The handler must exist before the game view starts rendering, since render sends
        // HIDE_LOADING through GameGlobal.handler.
        createMyHandler();
    	creatViews();
    	
    	m_JinghaiAds.prepareBannerAds(640313);
		m_JinghaiAds.prepareFullScreenAds(600744);
		m_JinghaiAds.prepareWallAds(745032);
    }
    
   
    public void creatViews(){
    	mainLayout = new RelativeLayout(this);
    	
    	//Hide Title Bar
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
    	//Hide Notification Bar
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    	  WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    	//game view
    	gameView = initializeForView(new AppleShoot(),false);
    	
    	mainLayout.addView(gameView);
    	
    	// The game view fills the content first; the overlay is added afterwards with fill-parent
    	// size, so it covers the game until hidden.
    	setContentView(mainLayout);
    	
    	ViewGroup.LayoutParams myparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    	LayoutInflater.from(this);

    	//loading view
    	loadingView = new ImageView(this);
    	loadingView.setBackgroundResource(R.drawable.loading);
    	// Showing the overlay here also sets the flag, so the first render frames start the 150 ms
    	// hide timer.
    	showLoadingView();
    	addContentView(loadingView,myparams);
    }
    
    /**
     * Opens the store listing for this app's own package; if starting the intent throws, for
     * example when no app handles that scheme, a toast is shown instead.
     */
    public void gotoMarket(){
    	Intent intent = new Intent(Intent.ACTION_VIEW);
        String package_url = "market://details?id=" + getPackageName();
        intent.setData(Uri.parse(package_url));
        try{
        	super.startActivity(intent);
        }
        catch (Exception ex){
        	Toast wait = Toast.makeText(this, "Market Not Work", Toast.LENGTH_LONG); wait.show();
        }
    }
    
    
    public void showLoadingView(){
    	// Every show request is consumed by AppleShoot.render, which schedules a hide, so the
    	// overlay always goes away on its own.
    	GameGlobal.showLoading = true;
   		loadingView.setVisibility(View.VISIBLE);
    }
    public void hideLoadingView(){
    	GameGlobal.showLoading = false;
    	loadingView.setVisibility(View.GONE);
    }
    public void createMyHandler(){
    	myHandler = new MyHandler();
    	GameGlobal.handler = myHandler;
    }
    
    /**
     * Created in onCreate on the main thread, so messages run there, where view visibility may be
     * changed.
     */
    public class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg){
        	switch(msg.what){
        	case GOTO_MARKET:
        		gotoMarket();
        		break;
        	case HIDE_LOADING:
        		hideLoadingView();
        		break;
        	case SHOW_LOADING:
        		showLoadingView();
        		break;
        	}
        }
    }   
    
    @Override
    public void onWindowFocusChanged (boolean hasFocus)    {     	
        // Kept in GameGlobal so game code can check focus.
        GameGlobal.hasFocus = hasFocus;
        super.onWindowFocusChanged(hasFocus);       
    }
    
    @Override
    protected void onResume() {
    	// Coming back to the activity shows the overlay again and re-arms the hide timer before
    	// the game resumes.
    	showLoadingView();
    	super.onResume();
    }
    @Override
    protected void onDestroy() {
    	// Errors from closing the versus client are logged and swallowed so super.onDestroy still
    	// runs.
    	try{
    		VersusClient.dispose();
    	}catch(Exception e){
    		Logg.e(e.toString());
    	}
    	super.onDestroy();
    }
}
