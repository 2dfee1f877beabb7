/*
 * Runs in-app purchasing for the game: it maps numeric store item ids to store SKU strings,
 * fetches localized prices, converts them to US dollars, starts purchases, validates and restores
 * them, and reports each outcome to native code through the static native callbacks. The
 * constructor must run first: it creates mHelper and fills the items, reverseItems and prices maps
 * that every other method reads. GetAllPrices then fills prices and skuPrices on a worker thread
 * and calls ChangeToUSD, which fills USDPrices either directly or through LongOperation. A
 * purchase goes Buy, then mPurchaseFinishedListener, then purchaseQueue, then
 * callBackAfterValidate, which reports the result and appends it to a SharedPreferences log.
 */
package bubbles.bounce.outsource;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import bubbles.bounce.R;
import bubbles.bounce.analytics.AppsFlyerAnalytics;
import bubbles.bounce.main.BubbleShooterOriginal;

import com.nortarix.crosspromotion.CrossPromotion;
import com.nortarix.monetization.Logger;

import f.a.a.d_2;
import f.a.a.e_2;
import f.a.a.f_2;
import f.a.a.g_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchases {

	/**
	 * Created once in the constructor. Buy and RestorePurchases do nothing while it is still null.
	 */
	public static d_2 mHelper;
    
    /**
     * Assigned in the constructor just before mHelper is built from it.
     */
    public static String base64EncodedPublicKey;
    
 // (arbitrary) request code for the purchase flow
    private static final int RC_REQUEST = 10001;
    
    private static String bundleId = "bundle";
    /**
     * Store item id to SKU string. reverseItems below must hold the exact inverse, because
     * purchases and restores map a SKU back to its id through it.
     */
    public static ConcurrentHashMap<Integer, String> items;	
    public static ConcurrentHashMap<String, Integer> reverseItems;
    /**
     * Store item id to the price string as the store formats it. skuPrices maps the SKU to the
     * numeric amount in the store's local currency.
     */
    public static ConcurrentHashMap<Integer, String> prices;			
    public static ConcurrentHashMap<String, Double> skuPrices;		
    /**
     * Set once, from the first SKU details entry that GetAllPrices parses. Later entries never
     * overwrite it.
     */
    public static AtomicBoolean has_currency = new AtomicBoolean(false);
    public static AtomicReference<String> current_currency = new AtomicReference<String>("");
    /**
     * ConvertedRateToUSD multiplies a local amount to get USD, and exchangeRate is its inverse.
     * Both start at 1.0, and ConvertedRateToUSD is set to 0.0 when conversion fails.
     */
    public static AtomicReference<Double> ConvertedRateToUSD = new AtomicReference<Double>(1.0);
    public static AtomicReference<Double> exchangeRate = new AtomicReference<Double>(1.0);
    public static double price;
    /**
     * Record the SKU and currency of the most recent validated purchase that has a known price.
     */
    public static String productId = "";
    public static String currentCurrency = "USD";
    
    /**
     * SKU to price in USD. ChangeToUSD clears it, and it is refilled either at once or after the
     * rate request completes.
     */
    public static ConcurrentHashMap<String, Double> USDPrices;
    
    /**
     * These initializers read resources from BubbleShooterOriginal._activity when the class loads,
     * so that activity must already be set before InAppPurchases is first touched.
     */
    public static String starter_pack_discount_id = BubbleShooterOriginal._activity.getResources().getString(R.string.starter_pack_discount_id);
	public static Integer starter_pack_coins_amount = BubbleShooterOriginal._activity.getResources().getInteger(R.integer.starter_pack_coins_amount);
	public static Integer starter_pack_discount_percentage = BubbleShooterOriginal._activity.getResources().getInteger(R.integer.starter_pack_discount_percentage);
	public static Integer starter_pack_timing = BubbleShooterOriginal._activity.getResources().getInteger(R.integer.starter_pack_timing);
	
    //store items enums
	public static final Integer NO_ADS_ID 		= 22;
	public static final Integer CHALLENGE_XSMALL 		= 36;
	public static final Integer CHALLENGE_SMALL 		= 37;
	public static final Integer CHALLENGE_BIG 		= 38;
	public static final Integer CHALLENGE_XBIG 		= 39;
	public static final Integer CLAS_EXTRA_MOVES 		= 27;
	public static final Integer CHALLENGE_XBIG_BEFORE_SALE		= 40;
	public static final Integer BEGINNER_BUNDLE 		= 48;
	public static final Integer SHOOTER_BUNDLE 		= 49;
	public static final Integer SUPER_BUNDLE 		= 50;
	public static final Integer MEGA_BUNDLE 		= 51;
	public static final Integer GIANT_BUNDLE 		= 52;
	public static final Integer LEGEND_BUNDLE 		= 53;
	public static final Integer MINI_COIN_PACK 		= 54;
	public static final Integer SMALL_COIN_PACK 		= 55;
	public static final Integer MEDIUM_COIN_PACK 		= 56;
	public static final Integer LARGE_COIN_PACK 		= 57;
	public static final Integer HUGE_COIN_PACK 		= 58;
	public static final Integer XL_COIN_PACK 		= 59;
	
	/**
	 * Purchases waiting for validation, in FIFO order. The listener appends to it and
	 * callBackAfterValidate removes the head.
	 */
	public static LinkedList<g_2> purchaseQueue = new LinkedList<g_2>();
	
	/**
	 * Fetches the rate between USD and current_currency off the UI thread, then rewrites the
	 * conversion fields and USDPrices in onPostExecute.
	 */
	public class LongOperation extends AsyncTask<String , Void , String> {        

        @Override
        protected String doInBackground(String... params) {

        	String result = "";
        	try {
            	
        		Log.i("Dorin","ChangeToUSD before url" + result);
            	// Concatenating the AtomicReference uses its string form, which is the current
            	// currency code.
            	URL url = new URL("http://api.fixer.io/latest?base=USD"+"&symbols=" +current_currency);
            	Log.i("Dorin","ChangeToUSD after url" + url);
            	BufferedReader in = new BufferedReader(new InputStreamReader(
            															url.openStream()));
            	Log.i("Dorin","ChangeToUSD after reader" + in);
                // Only the first line of the response is kept, so the JSON must arrive on a single
                // line.
                result = in.readLine();

                Log.i("Dorin","ChangeToUSD after result " + result);
                in.close();
                return result;
            } 
        	catch (MalformedURLException ex) {
        		
        		Log.i("ChangeToUSD","throw MalformedURLException :" + ex.toString());
            } 
        	catch (IOException ex) {

        		Log.i("ChangeToUSD","throw IOException :" + ex.toString());
            }
        	catch (Exception ex){

        		Log.i("ChangeToUSD","throw Exception :" + ex.toString());
        	}	
        	Log.i("Dorin","ChangeToUSD result" + result);
        	// Any failure returns "0.0", which is not a JSON object, so onPostExecute lands in its
        	// catch and sets ConvertedRateToUSD to 0.0.
        	return "0.0";
    }

        @Override
    protected void onPostExecute(String result) {

    	String obj_str = "";
    	
    	Log.i("Dorin","ChangeToUSD result : " + result);
        	JSONObject a;
			try {
				a = new JSONObject(result);
			
				Log.i("Dorin","ChangeToUSD a : " + a);
				    	obj_str = a.get("rates").toString();
				    	Log.i("Dorin","ChangeToUSD obj_str : " + obj_str);
			    	JSONObject c = new JSONObject(obj_str);
			    	Log.i("Dorin","ChangeToUSD c : " + c);
		
				    	// If "USD" is missing from rates, getDouble throws and the rate becomes
				    	// 0.0. For example, USD=1.0 and EUR=0.9 give exchangeRate 0.9 and
				    	// ConvertedRateToUSD about 1.111, so a 0.90 EUR SKU becomes about 1.00
				    	// USD.
				    	Double doub_usd = c.getDouble("USD");
				    	Log.i("Dorin","ChangeToUSD doub_usd : " + doub_usd);
				    	Double doub_curr =  c.getDouble(current_currency.get());
				    	Log.i("Dorin","ChangeToUSD doub_curr : " + doub_curr);
				   		exchangeRate.set(doub_curr/doub_usd);  
				   		ConvertedRateToUSD.set(doub_usd/doub_curr);
				   		
			    	Log.i("Dorin","ChangeToUSD ConvertedRateToUSD : " + ConvertedRateToUSD);	    	
				   		// Recomputes every SKU's USD price from skuPrices with the new rate.
				   		for (String item : skuPrices.keySet()) {
						   	Log.i("Dorin","ChangeToUSD item : " + item + " skuPrices: " + skuPrices);
						   	Log.i("Dorin","ChangeToUSD skuPrices.get(item) : " + skuPrices.get(item));
						 	Double res = ConvertedRateToUSD.get()*skuPrices.get(item);
						 	Log.i("Dorin","ChangeToUSD res : " + res);
						 	USDPrices.put(item, res);
						 	Log.i("Dorin","ChangeToUSD USDPrices : " + USDPrices);
					   	}
			} catch (JSONException e1) {
				// 0.0 marks that no usable rate was obtained.
				ConvertedRateToUSD.set(0.0);
			}
			catch (Exception e1){
				
				ConvertedRateToUSD.set(0.0);
			}        	

        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {}

    @Override
    protected void onProgressUpdate(Void... values) {}
}
	
	
	static d_2.f_2 mPurchaseFinishedListener;
	static final String DEVELOPER_PAYLOAD = "Z8khQdF7KxDr8jCJ";
	public static AppsFlyerAnalytics _AppsFlyerAnalytics = null;
	
	static
	{
		
	// When result.c() is true, the outcome is reported on the UI thread: status 2 for code -1005,
	// a restore for code 7, and status 1 otherwise. When it is false, the payload is checked
	// before the purchase is queued for validation.
	mPurchaseFinishedListener= new d_2.f_2()
	  { 
		public void onIabPurchaseFinished(e_2 result,   g_2 purchase) 
		  {
				   if (result.c())
				   {
					   	BubbleShooterOriginal._activity.runOnUiThread(new Runnable()
					    {
							@Override
							public void run() 
							{
								// -1005: user cancelled the purchase
								if(result.b() == -1005)
								{
									Log.i("DORIN", "WTF? 4");
									callBackPurchaseSuccess(0,2,"","");
									return;
								}
								// 7: item already owned
								else if(result.b() == 7)
								{
									// The owned item is reported through the restore path, with
									// status 4, instead of as a new purchase.
									RestorePurchases();
								}
								else
								{
									Log.i("DORIN", "WTF? 5");
									callBackPurchaseSuccess(0,1,"","");	
									// Runs after the status 1 callback, on the UI thread.
									mHelper.b();
								}		
							}
					    }
					   	);						   		
				    }
			   
				   
		    else if (!verifyDeveloperPayload(purchase))
		    {
		    	// callBackAfterValidate(false) still removes the queue head if one exists, then
		    	// reports status 2.
		    	callBackAfterValidate(false);
		      return;
		    }
		    else
		    {
		    	// Queued before validation starts, because callBackAfterValidate takes its
		    	// purchase from this queue rather than from a parameter.
		    	purchaseQueue.add(purchase);    	
		    	
		    	if(_AppsFlyerAnalytics.isEnabled())
		        {
		    		_AppsFlyerAnalytics.verifyDeveloperPayloadByApsFlayer(purchase);	    		
		        }
		    	else
		    	{
		    		// Without AppsFlyerAnalytics enabled, the payload match alone counts as
		    		// validation.
		    		callBackAfterValidate(true);
		    	}
		    }
		  }
	};

	}

	/**
	 * Builds the helper, fills the id and SKU maps, starts helper setup and, when
	 * AppsFlyerAnalytics is enabled, checks its validation callback.
	 */
	public InAppPurchases()
	{
    	InAppPurchases.base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAppNDq70W3UuS307LHFbv8ap3nugKlcDCt/epezgfuTuVnRuMMq1iK6D47fe6aL8QI3NCIIAZLR1eq33Ais/buPvcWgMPaVLmcvl0nJzXIupVo7qo5p90oIjUWsdbnrt2P4jyr7LcuajmD3dxFWgyALXtN+r2Vk3xzWAs+zp3GoN/XcKMsv1pp6MZeTkMVRbuF7pw4ox1nqYbh5U2AUSdPKihszt1QQrZyW5+xF/vOvRb7/S0S2eSzj9455prLJxWy9uOxzHm+ZR/a57LHju5G3wOzI98Si4vS63frhVdJXYRyBcsxod1zJFPg32xKH5g8DZSgrSamzSzb5K8/kyUuwIDAQAB";
        mHelper = new d_2(BubbleShooterOriginal._activity, base64EncodedPublicKey);
		
		// debug logging off
        mHelper.a(false);
		USDPrices = new ConcurrentHashMap<String, Double>();
		// Must run before GetAllPrices, Buy or RestorePurchases, since they all iterate or index
		// these maps.
		FillConstDict();	

		// The setup listener returns in both cases, so a failed setup is not reported anywhere.
		mHelper.a(new d_2.g_2()
        {
			public void onIabSetupFinished(e_2 result)
			{
				if(!result.d())
		        {
		        	return;
		        }	            
			}		
        });
        
		_AppsFlyerAnalytics = AppsFlyerAnalytics.getInstance();
        if(_AppsFlyerAnalytics.isEnabled())
        {
        	_AppsFlyerAnalytics.checkAppsflyerValidationCallBack();
        }
	}
	
	/**
	 * Fills items and reverseItems as exact mirrors and creates an empty prices map. Ids that
	 * appear in neither map have no SKU here.
	 */
	private void FillConstDict()
	{
		items = new ConcurrentHashMap<Integer, String>();
	    
	    items.put(NO_ADS_ID,"noads.bundle.premium");
	    // bundleId is "bundle", so this SKU is "bundle30coins".
	    items.put(10, bundleId + "30coins");
	    items.put(17, starter_pack_discount_id);
	    items.put(9, bundleId + "9coins"); 
	    items.put(11,bundleId + "95coins"); 
	    items.put(12,bundleId + "200coins"); 
	    items.put(13,bundleId + "630coins"); 
	    items.put(23,bundleId + "1500coins");
	    items.put(CHALLENGE_XSMALL, "challenge_xsmall");
	    items.put(CHALLENGE_SMALL, "challenge_small");
	    items.put(CHALLENGE_BIG, "challenge_big");
	    items.put(CHALLENGE_XBIG, "challenge_xbig");  
	    items.put(CHALLENGE_XBIG_BEFORE_SALE, "StoreCoinPack_15USD");  
	    reverseItems = new ConcurrentHashMap<String, Integer>();
	    reverseItems.put("noads.bundle.premium", NO_ADS_ID);
	    reverseItems.put(starter_pack_discount_id, 17);
	    reverseItems.put(bundleId + "30coins", 10);
	    reverseItems.put(bundleId + "9coins", 9);
	    reverseItems.put(bundleId + "95coins",11);
	    reverseItems.put(bundleId + "200coins",12);
	    reverseItems.put(bundleId + "630coins",13);
	    reverseItems.put(bundleId + "1500coins",23);   
	    reverseItems.put("challenge_xsmall", CHALLENGE_XSMALL);   
	    reverseItems.put("challenge_small", CHALLENGE_SMALL);   
	    reverseItems.put("challenge_big", CHALLENGE_BIG);   
	    reverseItems.put("challenge_xbig", CHALLENGE_XBIG);  
	    reverseItems.put("StoreCoinPack_15USD", CHALLENGE_XBIG_BEFORE_SALE);  
	    // Left empty here; GetAllPrices fills it from the store response.
	    prices = new ConcurrentHashMap<Integer, String>();
	}
	
	/**
	 * Implemented in native code. The Java side sends status 1 for a failed purchase, 2 for a
	 * cancelled, invalid or empty result, 3 for a validated purchase and 4 for a restored item.
	 */
	public static native void callBackRestorePurchases(boolean found);
	

	public static native void callBackPurchaseSuccess(int prod, int status, String receipt,String productId );
	public static native void callBackPurchaseFailed();
	 
	
	/**
	 * Replaces skuPrices with a new map, then queries the store for every SKU in items on a new
	 * thread so the UI thread is not blocked.
	 */
	public void GetAllPrices()
	{
		skuPrices = new ConcurrentHashMap<String, Double>();
		Thread thread = new Thread(new Runnable() {
	        @Override
	        public void run() {
	        	ArrayList<String> skuList = new ArrayList<String> ();
	        	
			   	for (Integer item : items.keySet()) 
			   	{
			   		skuList.add(items.get(item));
			   	}
	        	Bundle querySkus = new Bundle();
	        	querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
	        	
	        	try 
	        	{
	        		// Billing API version 3, requesting details for one-time "inapp" products.
	        		Bundle skuDetails = BubbleShooterOriginal.mService.getSkuDetails(3,BubbleShooterOriginal._activity.getPackageName(), "inapp", querySkus);

	        		final String purchaseData = skuDetails.getString("INAPP_PURCHASE_DATA");
	        		// Details are parsed only for response code 0, but ChangeToUSD below runs
	        		// either way.
	        		if (skuDetails.getInt("RESPONSE_CODE") == 0) 
	        		{
	        			ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
	        			            
	        			for (String thisResponse : responseList) {
	        				JSONObject object;
	        				try {
	        					object = new JSONObject(thisResponse);
	        					
	        					Log.i("dorin", "dorin object " + object.toString());
	        					String sku = object.getString("productId");
	        					String price = object.getString("price");
	        					// A SKU missing from reverseItems gives a null key, which
	        					// ConcurrentHashMap rejects. The outer catch then ends the thread
	        					// and ChangeToUSD is skipped.
	        					prices.put(reverseItems.get(sku), price);
	        					
	        					long priceAmountMicros = Long.parseLong(object.getString("price_amount_micros"));
	        					
	        					// Micros are millionths of the currency unit, so 990000 becomes
	        					// 0.99.
	        					Double priceAmount = priceAmountMicros / 1000000.0;
	        					
	        					skuPrices.put(sku, priceAmount);
	        					
	        					if(!has_currency.get())
	        					{
	        						current_currency.set( object.getString("price_currency_code"));
	        						has_currency.set(true);
	        					}
	        					
	        				} catch (JSONException e) {
	        					e.printStackTrace();
	        				}
	        			}
	        		}
	        		
	        		ChangeToUSD();	       		
	        	} 
	        	catch (Exception e) 
	        	{
	        		// Any failure in the query or the conversion ends the thread silently, leaving
	        		// maps partly filled.
	        		return;
	        	}
	        }
		  });
		
		try
		{
			thread.start();
		}
		catch (Exception e1){}
	}
	
	/**
	 * Queries owned items on the UI thread and reports each owned SKU with status 4. When nothing
	 * is owned, it reports status 2. When the query itself succeeds, it always finishes with
	 * callBackRestorePurchases.
	 */
	public static void RestorePurchases()
	{
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable()
	    {
			@Override
			public void run() 
			{
				try
				{
				    if (mHelper != null && mHelper.c())
				    {
			    		mHelper.a(new d_2.h()
			    		{
			                @Override
			                public void onQueryInventoryFinished(e_2 result,
			                                                     f_2 inventory) 
			                {
			                	// On this branch neither native callback fires, so the native side
			                	// gets no restore result.
			                	if (result.c()) 
			                	{                          	
			                		Log.i("base64Key_bug", "wrong base64EncodedPublicKey");
			                		return;	
			                	}
		
			                	boolean bPaidItems = false;
				                for (String item : items.values()) 
				                {   
				                	// Looks up each known SKU in the inventory. SKUs outside items
				                	// are never seen.
				                	if(inventory.b(item) != null)
			                		{
				                		if(reverseItems.get(inventory.b(item).d()) != NO_ADS_ID)
				                			mHelper.a(inventory.b(item), null);
				                		
				                		Log.i("DORIN", "WTF? 2");
						          		// The id comes from reverseItems by SKU, and the extra
						          		// arguments are taken from the inventory entry.
						          		callBackPurchaseSuccess(reverseItems.get(item),4, inventory.b(item).e(), inventory.b(item).d());   		
						          		bPaidItems = true;
						          		Logger.logmsg("StudioQaLogs>>>>", "restoring the item:" + item);
			                		}
				                }
				                if(!bPaidItems)
				                {
				                	Log.i("DORIN", "WTF? 3");
				                	callBackPurchaseSuccess(0,2,"","");
				                }
				                else
				                {
				                	Log.i("Dorin", "WTF?");
				                }
				                
						        // true when at least one known SKU was found in the inventory.
						        callBackRestorePurchases(bPaidItems);  
			    	         }
			    	     });
					}
				}
				catch (Exception e) 
				{
					Log.d("RestorePurchases", "exception on RestorePurchases");
				}
			}
	    }
	    );
			
	}
	
	// starts the purchase flow for the given store item
	public static void Buy(final int item) 
	{
		// The purchase flow is started on the UI thread. An IllegalStateException from mHelper is
		// swallowed, so no native callback follows in that case.
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable()
	    {
			@Override
			public void run() 
			{
				if(mHelper != null)
				{
					try
					{
						CrossPromotion.nativeOpened();
						// The request code and DEVELOPER_PAYLOAD passed here are what
						// mPurchaseFinishedListener and verifyDeveloperPayload later rely on.
						mHelper.a(BubbleShooterOriginal._activity, items.get(item),
								RC_REQUEST, mPurchaseFinishedListener, DEVELOPER_PAYLOAD);   
					}
					catch(IllegalStateException e)
					{
					}
				}
			}
	    }
	    );		
	}

	/**
	* Verifies the developer payload of a purchase.
	*/
	static boolean verifyDeveloperPayload(g_2 p)
	{
		String payload = p.a();
		
	    // Exact, case-sensitive match against the constant sent in Buy.
	    return payload.equals(DEVELOPER_PAYLOAD);
	}
	
	/**
	 * Fills USDPrices from skuPrices. A USD store needs no lookup; any other currency triggers the
	 * asynchronous LongOperation.
	 */
	public void ChangeToUSD()
	{
		// Cleared first, so GetUSDPrice returns 0.0 until one of the branches below refills the
		// map.
		USDPrices.clear();
		
		try
		{
		  
		  if("USD".equals(current_currency.get()))
		  {
			  ConvertedRateToUSD.set(1.0);
			   	for (String item : skuPrices.keySet()) 
			   	{
			   		Log.i("Dorin","ChangeToUSD item : " + item + " skuPrices: " + skuPrices);
			   		Log.i("Dorin","ChangeToUSD skuPrices.get(item) : " + skuPrices.get(item));
				 	Double res = ConvertedRateToUSD.get()*skuPrices.get(item);
				 	Log.i("Dorin","ChangeToUSD res : " + res);
				 	USDPrices.put(item, res);
				 	Log.i("Dorin","ChangeToUSD USDPrices : " + USDPrices);
			   	}
		  }
		  else
		  {
			  // Returns at once; USDPrices stays empty until onPostExecute runs.
			  new LongOperation().execute("");
		  }		  
		}
		catch (Exception e1)
		{
			ConvertedRateToUSD.set(0.0);
		}		
	}
	
	/**
	 * These instance wrappers post the native callbacks to the UI thread for callers on other
	 * threads.
	 */
	public void CallBackPurchaseSuccess(final int prod, final int status, final String token, final String sku) {
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("DORIN", "WTF? 11");
				callBackPurchaseSuccess(prod, status, token, sku);

			}
		});
	}
	
	public void CallBackPurchaseFailed() {
		BubbleShooterOriginal._activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callBackPurchaseFailed();

			}
		});
	}

	/**
	 * Empty until GetAllPrices has parsed at least one details entry.
	 */
	public static String GetCurrency()
	{
		return current_currency.get();
	}
	/**
	 * Stays 1.0 unless a rate lookup succeeded.
	 */
	public static double GetExchangeRate()
	{

		return exchangeRate.get();
	}
	
	public static int GetStPackCoinsAmount()
	{
		return starter_pack_coins_amount;
	}
	
	public static int GetStPackPercentage()
	{
		return starter_pack_discount_percentage;
	}
	
	public static int GetStPackTiming()
	{
		return starter_pack_timing;
	}
	
	/**
	 * Returns the USD price for a store item id, or 0.0 when USDPrices is empty, the id has no
	 * SKU, or the SKU has no price. The unboxing of a null raises an exception that the catch
	 * absorbs.
	 */
	public static double GetUSDPrice(int coin_id)
	{
		try{
			Log.i("Dorin","GetUSDPrice coin_id:" + coin_id + " USDPrices.size():" + USDPrices.size());
			if(USDPrices.size() > 0)
			{
				double  usdPrice = USDPrices.get(items.get(coin_id));
				
				Log.i("Dorin","GetUSDPrice value" + usdPrice);
				
				return usdPrice;
			}
		}
		catch (Exception e)  {}
	
		return 0.0;
	}
	
	/**
	 * Returns an empty string until GetAllPrices has stored a price for this id.
	 */
	public static String GetLocalePrice(int coin_id)
	{
		String res = "";
		
		if(prices.containsKey(coin_id))
			res = prices.get(coin_id);

		return res;
	}
	
	/**
	 * Takes the oldest queued purchase. A false result or an empty queue sends status 2. Otherwise
	 * a known SKU is reported with status 3, passed on to mHelper and logged, all on the UI
	 * thread.
	 */
	public static void callBackAfterValidate(boolean result)
	{
		g_2 purchase = null;
		
		if(purchaseQueue.size() > 0)
			purchase = purchaseQueue.remove();
	    		
		// Both failure cases report the same status 2 with empty strings.
		if(!result || purchase == null)
		{
			BubbleShooterOriginal._activity.runOnUiThread(new Runnable()
		    {
				@Override
				public void run() 
				{
					Log.i("DORIN", "WTF? 6");
					callBackPurchaseSuccess(0,2,"","");	
				}
		    }
		    );	
			
			return;
		}
		
		if(result)
	    {
			// A SKU not present in items gets no callback at all.
			if(purchase != null && items.containsValue(purchase.d()))
	    	{
				final g_2 fpurchase = purchase;
				
			  	BubbleShooterOriginal._activity.runOnUiThread(new Runnable()
			    {
					@Override
					public void run() 
					{
						Log.i("DORIN", "WTF? 7");
						callBackPurchaseSuccess(reverseItems.get(fpurchase.d()),3, fpurchase.e(), fpurchase.d());
						
						// Every item except NO_ADS_ID is passed to mHelper.a after it is reported.
						if(reverseItems.get(fpurchase.d()) != NO_ADS_ID)
				        	mHelper.a(fpurchase, null);
						
						// Appends the item id and fpurchase.c() to the persistent purchase log.
						AddItemToLog(reverseItems.get(fpurchase.d()), fpurchase.c());
				        
						try
				        {
							// productId and currentCurrency are updated only when a price for this
							// SKU was fetched.
							if(skuPrices.get(fpurchase.d()) != null)
					        {  	
					        	final double bone = skuPrices.get(fpurchase.d());
					        	productId = fpurchase.d();
					        	currentCurrency = current_currency.get();
					        }
				        }
				        catch (NullPointerException e)
				        {}
					}
			    }
			    );						   		
	    	}
	    }
	}
	
	/**
	 * Logs every entry of the "Purchases_Log" preferences, skipping slots whose stored id is 0.
	 */
	public static void ShowItemsLog()
	{
		SharedPreferences prefs = BubbleShooterOriginal._activity.getSharedPreferences("Purchases_Log",Context.MODE_PRIVATE);
		int items_count = prefs.getInt("Items_count", 0);
		Log.i("Dorin","ShowItemsLog items_count:" + items_count);
		for(int i =0; i< items_count; ++i)
		{
			int this_item_id = prefs.getInt("Item_Id_" + i, 0);
			if(this_item_id != 0)
			{
				long this_purchase_time = prefs.getLong("Purchase_Time_" + i, 0);
				Log.i("Dorin","ShowItemsLog item_id_" + i + ":" + this_item_id + " PurchaseTime_" + i + ":" + this_purchase_time);
			}
		}
	}
	
	/**
	 * Appends at index Items_count and then increments it. With a count of 2, it writes Item_Id_2
	 * and Purchase_Time_2 and sets the count to 3.
	 */
	public static void AddItemToLog(Integer item_id, long purchase_time)
	{
		Log.i("Dorin","AddItemToLog item_id:" + item_id + " PurchaseTime:" + purchase_time);
		
		SharedPreferences prefs = BubbleShooterOriginal._activity.getSharedPreferences("Purchases_Log",Context.MODE_PRIVATE);
		int items_count = prefs.getInt("Items_count", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("Item_Id_" + (items_count), item_id);
		editor.putLong("Purchase_Time_" + (items_count), purchase_time);
		
		editor.putInt("Items_count", (items_count+1));
		// commit writes synchronously, so the count and the new entry are stored together before
		// the method returns.
		editor.commit();
	}
}
