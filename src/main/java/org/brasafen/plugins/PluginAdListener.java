/*
 * Base for ad plugins. Subclasses implement loading, showing, hiding, validity checks and native
 * clicks, each taking a JSON request. The protected strings name ad kinds and ad events for
 * subclasses to use when notifying. initSdk stores the two event names that the config supplies.
 */
package org.brasafen.plugins;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PluginAdListener extends PluginListener {
    //广告类型
    protected String AD_BANNER = "banner";
    protected String AD_INTERSTITIAL = "interstitial";
    protected String AD_VIEDO = "video";
    protected String AD_NATIVE = "nativeAd";
    //广告事件
    protected String AD_RECEIVE = "receive";
    protected String AD_CLICK = "click";
    protected String AD_LOADED = "loaded";
    protected String AD_START = "start";
    protected String AD_CLOSE = "close";
    protected String AD_COMPLETE = "complete";
    protected String AD_OPEN = "open";
    protected String AD_LOADERROR = "loadError";

    protected String mAdInitEvent;//初始化成功事件
    protected String mAdEvent; // 广告通用事件

    /**
     * Both keys are read in order; if "ad_event" is missing, mAdInitEvent is already set but
     * mAdEvent stays null.
     */
    public void initSdk(JSONObject config) {
        try {
            mAdInitEvent = config.getString("ad_init_event");
            mAdEvent = config.getString("ad_event");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All five methods below are public and take a JSONObject, so PluginManager's reflective
     * invoke can reach them by name.
     */
    public abstract void clickNativeAd(JSONObject data);

    public abstract boolean isAdVaild(JSONObject data);

    public abstract void showAd(JSONObject data);

    public abstract void loadAd(JSONObject data);

    public abstract void hideAd(JSONObject data);

}
