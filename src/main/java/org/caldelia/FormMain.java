/*
 * Runs the main screen: a bottom tab bar switches between a map WebView, a route WebView and
 * fragment-based tabs, and both WebViews share one JavaScript bridge. `$define` builds the
 * components, starts network location updates as a fallback fix and registers events.
 * `dispatchEvent` routes clicks, timers, picker choices and web replies to private handlers.
 * JavaScript calls the bridge on a non-UI thread, so bridge methods post UI work to `mHandler`.
 * Java answers the pages by loading `javascript:` URLs. Route coordinates, `routeShow`,
 * `pageLoaded`, picker `indexes` and the single-file tile cache are the state these paths share.
 */
package org.caldelia;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.xiledsystems.AlternateJavaBridgelib.components.Component;
import com.xiledsystems.AlternateJavaBridgelib.components.HandlesEventDispatching;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Button;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Clock;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Convert;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Form;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.FormFragment;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.ListPicker;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.LocationSensor;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Notifier;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.TinyDB;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.VerticalArrangement;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.Web;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.util.FileUtil;
import com.xiledsystems.AlternateJavaBridgelib.components.altbridge.util.NetworkUtil;
import com.xiledsystems.AlternateJavaBridgelib.components.events.EventDispatcher;
import com.xiledsystems.AlternateJavaBridgelib.components.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class  FormMain extends Form  implements HandlesEventDispatching 
{

  // define the form properties

  private LocationSensor locationsensor;
  private Notifier note;
  private Clock clock;
  private WebView mWebView;
  private WebView rWebView;
  private Button btnMap;
  private Button btnTimer;
  private Button btnSettings;
  private Button btnMore;
  private VerticalArrangement fragcontainer;
  private boolean DEBUG = false;
  private ListPicker picker;
  private TinyDB db;
  /**
   * Time of the last back press that showed the exit hint; a second press within 2000 ms of it
   * quits.
   */
  private long exitTime = 0; 
  private String StartLat;
  private String StartLng;
  private String EndLat;
  private String EndLng;
  /**
   * Last raw sensor values, kept so `locationUpdate` only pushes a position when something
   * changed.
   */
  private double lastLat;
  private double lastLng;
  private double lastAccur = 0;
  /**
   * Fallback fix from the network provider, filled in `$define` and by `locationListener`, used
   * when the sensor gives a zero integer part.
   */
  private double netLat;
  private double netLng;
  private double netAccur = 0;
  /**
   * Ensures `map.html` is loaded into `mWebView` only on the first visit to the map tab.
   */
  private boolean pageLoaded = false;
  /**
   * Chooses which WebView the map tab shows: `rWebView` when true, `mWebView` otherwise.
   */
  private boolean routeShow = false;
  /**
   * Point ids from the last `showPoints` call, parallel to the picker labels; `afterPicking` reads
   * entry index-1 and casts it to String.
   */
  private List indexes;
  private String Maptype = "";
  private Web stationInfoFetcher;
  /**
   * Created with the activity, so posted Runnables run on the UI thread even when posted from
   * bridge methods.
   */
  private Handler mHandler = new Handler();
  private Clock clockWaitRoute;
  /**
   * Content of the last tile file read, with `tilecacheid` holding its "zoom_x" key; the empty
   * initial id never equals a real key.
   */
  private String tilecache;
  private String tilecacheid = "";
  
@Override protected void $define()
  {
    // The layout must be set before the components below are bound to its view ids.
    setContentView(R.layout.formmain);
    fragcontainer = new VerticalArrangement(this,R.id.fragcontainer);
    btnMap = new Button(this,R.id.buttonMap);
    btnTimer = new Button(this,R.id.buttonTimer);
    btnSettings = new Button(this,R.id.buttonSettings);
    btnMore = new Button(this,R.id.buttonMore);
    locationsensor = new LocationSensor(this);
    note=new Notifier(this);
    clock=new Clock(this);
    clockWaitRoute=new Clock(this);
    mWebView=findViewById(R.id.webViewMap);
    rWebView=findViewById(R.id.webViewRoute);
    picker=new ListPicker(this);
    db=new TinyDB(this);
    stationInfoFetcher=new Web(this);

    // initialize form properties

    picker.Visible(false);
    // Location polling stays off until the page calls `startLoc`; each 2000 ms tick runs
    // `locationUpdate`.
    clock.TimerEnabled(false);
    clock.TimerInterval(2000);
    
    locationsensor.Enabled(true);

    // Route timeout: `showRoute` enables it, `getRoute` or `RetToMap` disables it, and firing
    // after 30000 ms returns to the map.
    clockWaitRoute.TimerEnabled(false);
    clockWaitRoute.TimerInterval(30000);
    
    // fetch backup coords
    LocationManager loc = (LocationManager)getSystemService(LOCATION_SERVICE);
    String provider = LocationManager.NETWORK_PROVIDER;
    // No cached network fix leaves the fallback at 0, 0 with accuracy 0.
    Location currentLocation = loc.getLastKnownLocation(provider);
    if ( currentLocation != null)
    {
        netLat = currentLocation.getLatitude();
        netLng = currentLocation.getLongitude();
        netAccur = currentLocation.getAccuracy();
    }
    // Zero time and distance limits ask for every network update; `onDestroy` removes this
    // listener.
    loc.requestLocationUpdates(provider, 0, 0, locationListener);
    
    // register given events for delegation

    EventDispatcher.registerEventForDelegation(this, "ScreenInitialization", "Initialize");
    // Each registration routes that event to `dispatchEvent` under the given event name.
    EventDispatcher.registerEventForDelegation(this, "ClockTimer", "Timer");
    EventDispatcher.registerEventForDelegation(this, "ButtonClicked", "Click");
    EventDispatcher.registerEventForDelegation(this, "WebGotText", "GotText");
    EventDispatcher.registerEventForDelegation(this, "ErrorOccurred", "ErrorOccurred");
    EventDispatcher.registerEventForDelegation(this, "picked", "AfterPicking");

}

  // event dispatching is handled here:

public boolean dispatchEvent(Component component,String componentName,String eventName,Object[] params)
  {
    // screen initialization: component is called "Form" and event is called "Initialize"

    if (component.equals(this) && eventName.equals("Initialize"))
    {
    	// Each handled branch returns true; unmatched events fall through to false.
    	screenInitialized();
	return true;
    }
    if (component.equals(btnMap) && eventName.equals("Click"))
    {
      changeTab(D.ID_TAB_MAP);
      return true;
    }
    else if (component.equals(btnTimer) && eventName.equals("Click"))
    {
    	changeTab(D.ID_TAB_TIMER);
    	return true;
    }
    else if (component.equals(btnSettings) && eventName.equals("Click"))
    {
    	changeTab(D.ID_TAB_SETTINGS);
    	return true;
    }
    else if (component.equals(btnMore) && eventName.equals("Click"))
    {
    	changeTab(D.ID_TAB_MORE);
    	return true;
    }
    else if (component.equals(clock) && eventName.equals("Timer"))
    {
        locationUpdate();
        return true;
    }
    else if (component.equals(clockWaitRoute) && eventName.equals("Timer"))
    {
        // Timeout path: warns that the route fetch timed out, closes the loading screen and
        // restores the map view.
        note.ShowAlert("路线获取超时！");
        StopLoading();
        RetToMap();
        return true;
    }
    else if (component.equals(picker) && eventName.equals("AfterPicking"))
    {
        afterPicking();
        return true;
    }
    else if (component.equals(stationInfoFetcher) && eventName.equals("GotText"))
    {
        // The reply's second parameter is used as the status code and its fourth as the body.
        GotStationInfo(Convert.Int(params[1]),Convert.string(params[3]));
    	return true;
    }
    else if ( (component.equals(this) && eventName.equals("ErrorOccurred") && 
    		params[0].equals(stationInfoFetcher)) &&
    		Convert.string(params[1]).equals("Get") )
    {
    	// A failed Get on the station fetcher is reported as status 404, so the page receives the
    	// same empty string as any other non-200 reply.
    	GotStationInfo(404,"");
    	return true;
    }

    else return false;
  }
  
  /**
   * Disables the route timeout at once, then on the UI thread blanks the route page and clears
   * `routeShow` before `changeTab`, so the map tab shows `mWebView`.
   */
  private void RetToMap()
  {
	  clockWaitRoute.TimerEnabled(false);

	  	mHandler.post(new Runnable()  
		    {
				@Override
				public void run() 
		    	{
					rWebView.loadUrl("about:blank");
					routeShow=false;
					changeTab(D.ID_TAB_MAP);
		    	}
	
		    });
	  
  }
  
  
  @Override public boolean onCreateOptionsMenu(Menu menu) 
  { 
      super.onCreateOptionsMenu(menu);
      // Clearing the menu leaves it empty while still returning true.
      menu.clear();
      return true; 
  } 
  
  @Override 
  public boolean onKeyDown(int keyCode, KeyEvent event) 
  { 
      boolean result; 
      // Double-press exit: `exitTime` starts at 0, so the first press always shows the hint.
      // Example: a press at t=10000 stores 10000; a press at 11500 is 1500 ms later, which is not
      // over 2000, so the app finishes and exits the process.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) 
      { 
          if (System.currentTimeMillis() - exitTime > 2000) 
          { 
              note.ShowAlert("再按一次返回键退出"); 
              exitTime = System.currentTimeMillis(); 
          } 
          else 
          { 
              finish();
              System.exit(0);
          } 
          result = true; 
      } 
      else 
      { 
          result = super.onKeyDown(keyCode, event); 
      } 
      return result; 
  } 
  
  @Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both location sources started in `$define`.
		locationsensor.Enabled(false);
		((LocationManager)getSystemService(LOCATION_SERVICE)).removeUpdates(locationListener);
	}
  
  private void screenInitialized()
  {
	  // A stored value whose string form is "null" counts as unset and falls back to the default
	  // orientation.
	  String ori = db.GetValue(D.TAG_SCREEN_ORIENTATION).toString().trim();
	  
	  if (ori.equals("null"))
	  {
		  ori = D.DEFAULT_SCREEN_ORIENTATION;
	  }
	  
	  ScreenOrientation(ori);
	  
	  
     WebSettings webSettings = mWebView.getSettings();
     webSettings.setJavaScriptEnabled(true);
     // Links that are not app pages are handed to `openOutsideApp` instead of loading inside the
     // WebView; the route view below gets the same handling.
     mWebView.setWebViewClient(new WebViewClient() {    
     
         @Override    
         public boolean shouldOverrideUrlLoading(WebView view, String url) {    
             return openOutsideApp(url);    
         }    
     });
     
     WebSettings rwebSettings = rWebView.getSettings();
     rwebSettings.setJavaScriptEnabled(true);
     rWebView.setWebViewClient(new WebViewClient() {    
     
         @Override    
         public boolean shouldOverrideUrlLoading(WebView view, String url) {    
             return openOutsideApp(url);    
         }    
     });
	  
	  // The bridge must be attached here, before `changeTab` first loads `map.html`, so the page
	  // finds `caldelia` when it runs.
	  WebviewJSInit();
	  
	  Intent intent = getIntent();
	  // The launching intent may choose the starting tab through its "tabid" extra.
	  changeTab(intent.getIntExtra("tabid",D.ID_TAB_DEFAULT));
  }
  
  private boolean isAppPage(String url)
  {
	  if (url == null) return false;
	  // Bundled asset pages always count as app pages; the dev folder counts only when DEBUG is
	  // set.
	  if (url.startsWith("file:///android_asset/")) return true;
	  return DEBUG && url.startsWith("file:///sdcard1/caldelia_dev/");
  }

  private boolean openOutsideApp(String url)
  {
	  // Returning false lets the WebView load app pages itself. Any other URL goes to an
	  // ACTION_VIEW intent and returns true, even when starting that intent throws.
	  if (isAppPage(url)) return false;
	  try
	  {
		  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	  }
	  catch (Exception e)
	  {
		  e.printStackTrace();
	  }
	  return true;
  }

  /**
   * Reformats a value so only a number literal or `null` is spliced into JavaScript. Example: "
   * 31.20 " gives "31.2"; "abc" or a null value, which throws on trim, gives "null".
   */
  private String jsNumber(String value)
  {
	  try
	  {
		  return String.valueOf(Double.parseDouble(value.trim()));
	  }
	  catch (Exception e)
	  {
		  return "null";
	  }
  }

private void changeTab(int tabid)
  {
	  int currtab = getCurrId();
	  FormFragment currfrag = getFormFragment(R.id.fragcontainer);
	  
	  // The map branch runs even when the map is already showing. It removes any fragment, shows
	  // the WebView chosen by `routeShow` and loads `map.html` once.
	  if (tabid==D.ID_TAB_MAP)
	  {  
		  if (currfrag!=null) RemoveFormFragment(currfrag);
		  fragcontainer.Visible(false);
		  
		  if (!routeShow)
		  {
			  rWebView.setVisibility(View.GONE);
			  mWebView.setVisibility(View.VISIBLE);
		  }
		  else
		  {
			  mWebView.setVisibility(View.GONE);
			  rWebView.setVisibility(View.VISIBLE);
		  }
		  
		  
		  
		  if (!pageLoaded)
		  {

			  if(DEBUG) mWebView.loadUrl("file:///sdcard1/caldelia_dev/map.html");
			  else mWebView.loadUrl("file:///android_asset/map.html");
			  
			  pageLoaded = true;
		  }
	  }
	  else if (currtab!=tabid)
	  {
		  mWebView.setVisibility(View.GONE);
		  rWebView.setVisibility(View.GONE);
		  fragcontainer.Visible(true);
		  ReplaceFormFragment(R.id.fragcontainer, getFragById(tabid));

	  }
	  
	  // Button highlighting is refreshed on every call, whichever branch ran.
	  changeButton(tabid);
  }
  
  private void changeButton(int tabid)
  {
	  // Resets all four buttons to inactive, then activates only the one matching `tabid`; an
	  // unknown id leaves all four inactive.
	  btnMap.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.button_map_inactive));
	  btnTimer.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.button_timer_inactive));
	  btnSettings.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.button_setup_inactive));
	  btnMore.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.button_more_inactive));

	  switch(tabid)
	  {
	  case D.ID_TAB_MAP:
		  btnMap.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.button_map_active));
		  break;
	  case D.ID_TAB_TIMER:
		  btnTimer.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.button_timer_active));
		  break;
	  case D.ID_TAB_SETTINGS:
		  btnSettings.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.button_setup_active));
		  break;
	  case D.ID_TAB_MORE:
		  btnMore.getView().setBackgroundDrawable(getResources().getDrawable(R.drawable.button_more_active));
		  break;
	  default:
		  break;
	  }
  }
  
  private FormFragment getFragById(int tabid)
  {
	  // Builds a new fragment on every call. An id with no fragment shows an internal-error dialog
	  // and returns null.
	  FormFragment back = null;
	  
	  if (tabid==D.ID_TAB_TIMER)
	  {
		  back = new FragTimer();
	  }
	  else if (tabid==D.ID_TAB_SETTINGS)
	  {
		  back = new FragSettings();
	  }
	  else if (tabid==D.ID_TAB_MORE)
	  {
		  back = new FragMore();
	  }
	  else
	  {
		  note.ShowDialog("内部错误！", "我们的错", "确定");
	  }
	  
	  return back;
  }
  
  private int getCurrId()
  {
	  int back = -1;
	
	  // Only a visible `mWebView` counts as the map tab. With the route view showing, the result
	  // depends on the fragment check, and it stays -1 when no known fragment is found.
	  if (mWebView.getVisibility() == View.VISIBLE ) back = D.ID_TAB_MAP;
	  else
	  {
		  FormFragment frag = getFormFragment(R.id.fragcontainer);
		  
		  if (frag instanceof FragTimer)
		  {
			  back = D.ID_TAB_TIMER;
		  }
		  else if (frag instanceof FragSettings)
		  {
			  back = D.ID_TAB_SETTINGS;
		  }
		  else if (frag instanceof FragMore)
		  {
			  back = D.ID_TAB_MORE;
		  }
		  
	  }

	  return back;
  }

  private void afterPicking()
  {
	 int index = picker.SelectionIndex();
	 // The index-1 lookup treats the selection as 1-based with 0 for nothing picked. Example:
	 // choosing the second label reads `indexes.get(1)` and calls `GotoAPoint` with that raw
	 // value.
	 if (index > 0) 
	 {
		 final String goindex = (String) indexes.get(index-1);
		 
	 	mHandler.post(new Runnable()  
	      {
				@Override
				public void run() 
	    	{
	    		mWebView.loadUrl("javascript:GotoAPoint("+goindex+")");
	    	}

	      });
	 }
  }
  
  /**
	 * 注入Java类供js控制
	 */
	private void WebviewJSInit() {
		
		// Bridge methods run on a non-UI thread, so those touching views or components post to
		// `mHandler`. The getters read storage directly and return synchronously.
		Object jsgate=new Object() {
			
			@JavascriptInterface
			public void fixbug() {
				
				mHandler.post(new Runnable() 
	    		{
					@Override
					public void run() 
	    			{
	    				// Shrinks the map to 400 px, then in a later message restores full size.
	    				// The second post runs only after the first has been processed, which
	    				// forces a relayout.
	    				mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
	    						400));
	    				
	    				mHandler.post(new Runnable() 
	    		    		{
	    						@Override
	    						public void run() 
	    		    			{
	    		    				mWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
	    		    						LinearLayout.LayoutParams.FILL_PARENT));
	    		    			}
	    		    	});
	    			}
	    	});
			}
					
			@JavascriptInterface
			public void startLoc() {
				
				
	    		mHandler.post(new Runnable() 
	    		{
					@Override
					public void run() 
	    			{
	    				// Starts the 2000 ms clock whose ticks call `locationUpdate`; `stopLoc`
	    				// below stops it.
	    				clock.TimerEnabled(true);
	    			}
	    		});
			}
		
			@JavascriptInterface
			public void stopLoc() {
				
				mHandler.post(new Runnable() 
	    		{
					@Override
					public void run() 
	    			{
	    				clock.TimerEnabled(false);
	    			}
	    		});
			}
			
			@JavascriptInterface
			public void pushAlert(final String str) {
				
				mHandler.post(new Runnable() 
	    		{
					@Override
					public void run() 
	    			{
	    				// `pushAlert` shows a dialog needing confirmation, while `pushPopup` shows
	    				// a transient alert.
	    				note.ShowDialog(str, "提示","确定");
	    			}
	    		});
			}
			
			@JavascriptInterface
			public void pushPopup(final String str) {
				
				mHandler.post(new Runnable() 
	    		{
					@Override
					public void run() 
	    			{
	    				note.ShowAlert(str);
	    			}
	    		});
			}
			
			@JavascriptInterface
			public void showLoading(final String strNote) {
				
				mHandler.post(new Runnable() 
	    		{
					@Override
					public void run() 
	    			{
	    				ShowLoading(strNote);
	    			}
	    		});
			}
			
			@JavascriptInterface
			public void stopLoading() {
				
				mHandler.post(new Runnable() 
	    		{
					@Override
					public void run() 
	    			{
	    				StopLoading();
	    			}
	    		});
			}
			
			@JavascriptInterface
			public void showRoute(final String latA, final String lngA, final String latB, final String lngB, final String maptype)
			{

		    	mHandler.post(new Runnable()  
			      {
						@Override
						public void run() 
			    	{
			    		// Coordinates are kept as raw strings and checked only when `getRoute`
			    		// passes them through `jsNumber`.
			    		StartLat=latA;
			    		StartLng=lngA;
			    		EndLat=latB;
			    		EndLng=lngB;
			    		Maptype=maptype;
			    		
			    		
			    		// `routeShow` must be set before `changeTab`, so the map tab shows
			    		// `rWebView`. The 30 s timeout then waits for `route.html` to call
			    		// `getRoute`.
			    		routeShow=true;
			    		changeTab(D.ID_TAB_MAP);
			    		
			    		if (DEBUG)rWebView.loadUrl("file:///sdcard1/caldelia_dev/route.html");
			    		else rWebView.loadUrl("file:///android_asset/route.html");
			    		
			  		  	clockWaitRoute.TimerEnabled(true);
			    		
			    	}

			      });
			}
			
			@JavascriptInterface
			public void getRoute() 
			{
		    	mHandler.post(new Runnable()  
			      {
						@Override
						public void run() 
			    	{
			    		// Example: start "31.2", "121.5" and end "31.3", "x" give
			    		// `calcRoute(31.2,121.5,31.3,null)`. Sending the command also cancels the
			    		// timeout.
			    		String cmd = "javascript:calcRoute("+jsNumber(StartLat)+","+jsNumber(StartLng)+","+jsNumber(EndLat)+","+jsNumber(EndLng)+")";
			    		rWebView.loadUrl(cmd);
						clockWaitRoute.TimerEnabled(false);
			    	}

			      });

			}
			@JavascriptInterface
			public void retToMap() 
			{
				RetToMap();
			}
			
			@JavascriptInterface
			public String getSearchRadius() {
				// A missing radius or interval returns the default, as a string, to the page.
				String rad = db.GetValue(D.TAG_SEARCH_RADIUS).toString().trim();
				if (rad.equals("null")) rad=D.DEFAULT_SEARCH_RADIUS;
				return rad;
			}
			
			@JavascriptInterface
			public String getUpdateInterval() {
				String interv = db.GetValue(D.TAG_UPDATE_INTERVAL).toString().trim();
				if (interv.equals("null")) interv=D.DEFAULT_UPDATE_INTERVAL;
				return interv;
			}
			
			@SuppressWarnings("unchecked")
			@JavascriptInterface
			public void showPoints(final String strList) {
			
				mHandler.post(new Runnable() 
     			{
     					
    						@Override
    						public void run() 
    						{
    							 
    							
    							
    							List ret;
    					    	try
    					    	{
    					    		// Expects a JSON array: element 0's second item is the id list
    					    		// and element 1's second item is the label list. "&" in a
    					    		// label becomes a line break in the picker. An empty string
    					    		// does nothing, and any parse or cast failure shows the
    					    		// exception message in a dialog.
    					    		if (!strList.isEmpty()) 
    					    		{
    					    			ret = (List) JsonUtil.getObjectFromJson(strList);
    					        		indexes = (List) ((List) ret.get(0)).get(1);
    					        		List orgplist = (List) ((List) ret.get(1)).get(1);
    					        		
    					        		ArrayList<String> plist = new ArrayList<String>();
    					        		
    					        		for(int i=0; i<orgplist.size(); i++)
    					        		{
    					        			plist.add(i,((String)orgplist.get(i)).replace("&", "\n"));
    					        		}
    					        		
    					        		picker.Elements(plist);
										picker.Open();
    					    		}
    					    		
									
								}
								catch (Exception e)
								{
						    		note.ShowDialog("技术信息：\n"+e.getMessage(), "出错了", "确定");
								}
								 
    						}
    							
	 			});
			}
			
			@JavascriptInterface
			public void saveData(final String tag, final String data) {
			
				mHandler.post(new Runnable() 
     			{
     					
    						@Override
    						public void run() 
    						{	
    							
    							// Values are stored under the trimmed tag; a blank tag is ignored.
    							String ntag = tag.trim();
    							if (!ntag.isEmpty())
    								db.StoreValue(ntag, data);
    							
    						}
	 			});
			}
			
			@JavascriptInterface
			public String getData(final String tag) {
				
				// A missing tag returns "" rather than "null".
				String data=db.GetValue(tag.trim()).toString().trim();
				if(data.equals("null")) data="";
				
				return data;

			}
			
			@JavascriptInterface
			public String getMapTile(final String zoom, final String x, final String y) {
				
				// Runs synchronously on the bridge thread, including any file read done by
				// `fetchMapTile`.
				return fetchMapTile(zoom, x, y);

			}
			
			@JavascriptInterface
			public boolean isNetConnected() {
				
				return NetworkUtil.isConnected($context());

			}
			
			@JavascriptInterface
			public void fetchStationInfo(final String url) {
				
				mHandler.post(new Runnable() 
     			{
     					
    						@Override
    						public void run() 
    						{	
    							// The reply comes back asynchronously as a GotText or
    							// ErrorOccurred event, which ends in `GotStationInfo`.
    							stationInfoFetcher.Url(url);
    							stationInfoFetcher.Get();
    						}
	 			});
			}
		};

		//与js交互
		mWebView.addJavascriptInterface(jsgate, "caldelia");
		// The same bridge object is exposed as "caldelia" in both pages, so they share the stored
		// route and picker state.
		rWebView.addJavascriptInterface(jsgate, "caldelia");
	}
	
	private void GotStationInfo(final int responseCode, final String responseContent) {
		
		// Only a 200 body is forwarded; any other code sends an empty string. Backslashes are
		// escaped first, so the escapes added afterwards are not doubled. Example: it's becomes
		// it\'s. A null body becomes "null".
		String content = "";
		// escape the response for use inside a single-quoted JS string literal
		if (responseCode == 200) content=String.valueOf(responseContent)
				.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
		
		final String ret=content;
		
		mHandler.post(new Runnable() 
		{
				@Override
				public void run() 
				{		
					// The page must define `window.caldelia_callback.gotStationInfo` before the
					// reply arrives.
					mWebView.loadUrl("javascript:window.caldelia_callback.gotStationInfo('"+ret+"')");
				}
		});
	}

	//定位结包
	private void locationUpdate() {
		
		double lat = locationsensor.Latitude();
		double lng = locationsensor.Longitude();
		double accur = locationsensor.Accuracy();
		
		// The change check compares raw sensor readings, which are stored before the fallback
		// swap, so an unchanged zero fix is not resent.
		if (lat != lastLat || lng != lastLng || accur != lastAccur)
		{
			lastLat = lat;
			lastLng = lng;
			lastAccur = accur;

			// A fix whose latitude or longitude truncates to 0, such as 0.4, is replaced by the
			// network fix.
			if ((int)lat == 0 || (int)lng == 0)
			{
				lat = netLat;
				lng = netLng;
				accur = netAccur;
			}

			final double golat = lat;
			final double golng = lng;
			final double goaccur = accur;
			
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					// Latitude and longitude are sent as quoted strings and accuracy as a number,
					// e.g. `RedrawCurrPoint("31.2","121.5",20.0);`, to both pages.
					String cmd = "javascript:RedrawCurrPoint(\"" + 
    			    		golat + "\",\"" + golng + "\"," + goaccur + ");";
					
					
					mWebView.loadUrl(cmd);
					rWebView.loadUrl(cmd);
				}
			});
			

		}
	}

	private void ShowLoading(String str) {
		// Opens `FormLoading` as a separate activity with the hint text passed in the
		// "LoadingHint" extra.
		Intent intent =new Intent(this, FormLoading.class);
		intent.putExtra("LoadingHint", str);
	    startActivity(intent);
	}
	
	private void StopLoading() {
		
		// Waits one second on a background thread, then finishes `FormLoading.instance`.
		new Thread(new Runnable() {

			@Override
            public void run() {
                try {
                    Thread.sleep(1*1000); // 延时1秒

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                FormLoading.instance.finish();
            }
        }).start();
		
	}  
    	
    
	private String fetchMapTile(String zoom, String x, String y)
	{
		// Tiles are grouped one file per zoom and x column. Example: zoom "15", x "27000", y
		// "13000" read `<data path>/maptile/15/27000.dat` and look for the entry tagged
		// "tile15_27000_13000".
		String fileid = zoom.trim()+"_"+x.trim();
		String tag = "tile"+zoom.trim()+"_"+x.trim()+"_"+y.trim();
		String ret = "";
		
		try
		{
			
			String filedata;
			
			// Consecutive requests in the same column reuse the cached file text. The cache is
			// updated even when the file is empty.
			if (tilecacheid.equals(fileid)) filedata = tilecache;
			else
			{
				String filepath = db.GetValue(D.TAG_DATA_PATH).toString().trim();
				if (filepath.equals("null")) filepath=D.DEFAULT_DATA_PATH;
				
				filedata = FileUtil.loadFileAsString(filepath+"/maptile/"+zoom.trim()+"/"+x.trim()+".dat").trim();
				
				tilecache = filedata;
				tilecacheid = fileid;
			}
			
			
			if (!filedata.isEmpty())
			{
				
					// The file's first JSON element is a list of [tag, data] pairs, and the first
					// matching tag wins. No match or any exception returns "".
					List obj = (List) ((List) JsonUtil.getObjectFromJson(filedata)).get(0);
					for(int i=0; i < obj.size(); i++)
					{
						List item = (List) obj.get(i);
						
						if (tag.equals(item.get(0)))
						{
							ret = (String) item.get(1);
							break;
						}
					}
				

			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return ret;
	}
    
    /* 网络定位回调函数 */
	private LocationListener locationListener = new LocationListener()
	{

		@Override
		public void onLocationChanged(Location location) {
			netLat = location.getLatitude();
			netLng = location.getLongitude();
			netAccur = location.getAccuracy();
		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	};

}
