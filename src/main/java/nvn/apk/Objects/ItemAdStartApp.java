/*
 * Holds one set of ad settings: two identifier strings plus eight on/off flags, one overall use
 * flag and one flag per ad placement. Callers build it from the two identifiers and then switch
 * placements on through the setters. Each getter returns its field unchanged.
 */
package nvn.apk.Objects;

public class ItemAdStartApp {
	
	String adId, adDevId;
	boolean use, adSplash, adExitModeBack, adExitModeHome, adInterstitial, adBanner, adNative, adSlider;
	
	/**
	 * Only the two identifiers come from the caller. Every flag starts false, so a new object
	 * enables no placement until a setter turns it on.
	 */
	public ItemAdStartApp(String adId, String adDevId) {
		this.adId = adId;
		this.adDevId = adDevId;
		use = false;
		adSplash = false;
		adExitModeBack = false;
		adExitModeHome = false;
		adInterstitial = false;
		adBanner = false;
		adNative = false;
		adSlider = false;
	}
	
	public void setAdId (String adId) {this.adId = adId;}
	public String getAdId () {return adId;}
	
	public void setAdDevId (String adDevId) {this.adDevId = adDevId;}
	public String getAdDevId () {return adDevId;}
	
	/**
	 * The pair is named AdUse but reads and writes the field use.
	 */
	public void setAdUse (boolean use) {this.use = use;}
	public boolean getAdUse () {return use;}
	
	public void setAdSplash (boolean adSplash) {this.adSplash = adSplash;}
	public boolean getAdSplash () {return adSplash;}
	
	public void setAdExitModeBack (boolean adExitModeBack) {this.adExitModeBack = adExitModeBack;}
	public boolean getAdExitModeBack () {return adExitModeBack;}
	
	public void setAdExitModeHome (boolean adExitModeHome) {this.adExitModeHome = adExitModeHome;}
	public boolean getAdExitModeHome () {return adExitModeHome;}
	
	public void setAdInterstitial (boolean adInterstitial) {this.adInterstitial = adInterstitial;}
	public boolean getAdInterstitial () {return adInterstitial;}
	
	public void setAdBanner (boolean adBanner) {this.adBanner = adBanner;}
	public boolean getAdBanner () {return adBanner;}
	
	public void setAdNative (boolean adNative) {this.adNative = adNative;}
	public boolean getAdNative () {return adNative;}
	
	public void setAdSlider (boolean adSlider) {this.adSlider = adSlider;}
	public boolean getAdSlider () {return adSlider;}
}
