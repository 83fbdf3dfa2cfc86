/*
 * Android activity base that hosts the libGDX game and routes every ad request the game makes.
 * onCreate builds the ad objects, so the m_ fields are null until super.onCreate has run in a
 * subclass. The Unity and AppLovin adapters serve reward videos, and the Jinghai manager backs the
 * banner, full-screen and more-games methods. onStart and onStop open and close an analytics
 * session around the visible lifetime.
 */
package com.solrotro.appleshoot;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.flurry.android.FlurryAgent;
import com.rediron.game.ads.ApplovinAdAdapter;
import com.rediron.game.ads.JinghaiAdsManager;
import com.rediron.game.ads.UnityAdAdapter;

public class AdActivity extends AndroidApplication{
	
	static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

	protected UnityAdAdapter m_UnityAd;
    protected ApplovinAdAdapter m_ApplovinAd;
    protected JinghaiAdsManager m_JinghaiAds;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
 		// One handler instance goes to both reward-video adapters, so reward callbacks from either
 		// network reach the same object.
 		RewardVideoHandler adHandler = new RewardVideoHandler();
 		m_UnityAd = new UnityAdAdapter(this, "YOUR_UNITY_GAME_ID", adHandler);
		m_ApplovinAd = new ApplovinAdAdapter(this, adHandler);
		m_JinghaiAds = new JinghaiAdsManager(this);
    }
	
	@Override
	protected void onStart()   
	{
		super.onStart();

		FlurryAgent.onStartSession(this, FLURRY_API_KEY);   
	}
	
	@Override
	protected void onStop()   
	{
		// The session is ended before super.onStop, mirroring onStart, which opens it after
		// super.onStart.
		FlurryAgent.onEndSession(this);
	
		super.onStop();
	}
	

    public void showBannerAd()
    {
    	 
        m_JinghaiAds.kBannerAds.show();
    }
    public void hideBannerAd()
    {

        m_JinghaiAds.kBannerAds.hide();
    }


    public boolean isFullScreenAdReceived()
    {
        return m_JinghaiAds.kFullScreenAds.received();
    }
    public boolean isFullScreenAdShowing()
    {
        return m_JinghaiAds.kFullScreenAds.isShowing();
    }
    /**
     * Shows only when received() reports a loaded ad; otherwise the call does nothing.
     */
    public void showFullScreenAd()
    {
        if (m_JinghaiAds.kFullScreenAds.received())
        {
            m_JinghaiAds.kFullScreenAds.show();
        }
    }
    public void hideFullScreenAd()
    {
        m_JinghaiAds.kFullScreenAds.hide();
    }

    /**
     * Same guard as the full-screen case: nothing happens until the more-games unit reports it has
     * received content.
     */
    public void showMoreGames()
    {
        if (m_JinghaiAds.kMoreGameAds.received())
        {
            m_JinghaiAds.kMoreGameAds.show();
        }

    }
    public boolean isMoreGamesShowing()
    {
        return m_JinghaiAds.kMoreGameAds.isShowing();
    }

    public void showRewardVideo()
    {
         // Prefer Unity; fall back to AppLovin when Unity has nothing or fails to show
         if (m_UnityAd.received())
         {
             if (m_UnityAd.show())
                 return; 
         } 
         // Reached when Unity had no ad or its show() returned false; if AppLovin has none either,
         // no video plays and the caller is not told.
         if (m_ApplovinAd.received())
             m_ApplovinAd.show();
     }
}
