/*
 * Carries one ad configuration: a main ad id, a separate interstitial id, and three flags for
 * overall use, banner and interstitial. Unlike ItemAdStartApp, every value comes from the
 * constructor, with no defaults.
 */
package nvn.apk.Objects;

public class ItemAdmob {

	String adId, adIdInterstitial;
	boolean use, adBanner, adInterstitial;
	
	public ItemAdmob(String adId, String adIdInterstitial, boolean use, boolean adBanner, boolean adInterstitial) {
		this.adId = adId;
		this.adIdInterstitial = adIdInterstitial;
		this.use = use;
		this.adBanner = adBanner;
		this.adInterstitial = adInterstitial;
	}
	
	public void setAdId(String adId) {this.adId = adId;}
	public String getAdId() {return adId;}
	
	public void setAdIdInterstitial(String adIdInterstitial) {this.adIdInterstitial = adIdInterstitial;}
	public String getAdIdInterstitial() {return adIdInterstitial;}
	
	/**
	 * setAdUse and getAdUse work on the field named use.
	 */
	public void setAdUse(boolean use) {this.use = use;}
	public boolean getAdUse() {return use;}
	
	public void setAdBanner(boolean adBanner) {this.adBanner = adBanner;}
	public boolean getAdBanner() {return adBanner;}
	
	public void setAdInterstitial(boolean adInterstitial) {this.adInterstitial = adInterstitial;}
	public boolean getAdInterstitial() {return adInterstitial;}
}
