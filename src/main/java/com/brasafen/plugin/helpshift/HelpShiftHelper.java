/*
 * Connects the game's plugin layer to the Helpshift support SDK. The constructor installs the SDK
 * with in-app notifications turned on and registers this object as the support delegate; after
 * that, login, logout and the show methods turn the caller's JSON parameters into SDK calls. All
 * four show methods build an optional config map through parseParams and pass it only when it is
 * not empty. The screens open on mActivity, a field inherited from PluginListener.
 */
package com.brasafen.plugin.helpshift;

import android.app.Application;
import android.net.Uri;
import android.util.Log;

import com.helpshift.Core;
import com.helpshift.HelpshiftUser;
import com.helpshift.InstallConfig;
import com.helpshift.delegate.AuthenticationFailureReason;
import com.helpshift.exceptions.InstallException;
import com.helpshift.support.Support;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.brasafen.plugins.PluginListener;

public class HelpShiftHelper extends PluginListener implements Support.Delegate {

    public String TAG = "HelpShiftHelper";

    public HelpShiftHelper(Application application, String apiKey, String domainName, String appId) {
        // Core.init must run before Core.install. An InstallException is only logged, so the
        // object is still built and the delegate is still set when installation fails.
        Core.init(Support.getInstance());

        InstallConfig config = new InstallConfig.Builder().setEnableInAppNotification(true).build();
        try {
            Core.install(application, apiKey, domainName, appId, config);
        } catch (InstallException e) {
            Log.e(TAG, "install call : ", e);
        }

        Log.d(TAG, "7.6.3 - is the version for gradle");
        Support.setDelegate(this);

    }

    /**
     * The Support.Delegate callbacks below have empty bodies, so survey, conversation,
     * notification, authentication, attachment and session events arrive here but cause no action.
     */
    @Override
    public void userCompletedCustomerSatisfactionSurvey(int rating, String feedback) {

    }

    @Override
    public void newConversationStarted(String newConversationMessage) {

    }

    @Override
    public void userRepliedToConversation(String newMessage) {

    }

    @Override
    public void didReceiveNotification(int count) {

    }

    @Override
    public void conversationEnded() {

    }

    @Override
    public void authenticationFailed(HelpshiftUser user, AuthenticationFailureReason reason) {

    }

    @Override
    public void displayAttachmentFile(File file) {

    }

    @Override
    public void displayAttachmentFile(Uri screenshot) {

    }

    @Override
    public void sessionBegan() {

    }

    @Override
    public void sessionEnded() {

    }

    public void login(JSONObject params) {
        // If user_id or user_email is absent, it becomes an empty string before the HelpshiftUser
        // is built.
        String identifier = params.optString("user_id", "");
        String email = params.optString("user_email", "");
        String name = params.optString("user_name");

        HelpshiftUser user = new HelpshiftUser.Builder(identifier, email)
                .setName(name).build();
        Core.login(user);

    }

    public void logout(JSONObject params) {
        Core.logout();
    }

    public void showConversation(JSONObject params) {
        HashMap<String, Object> cfg = parseParams(params);
        // An empty map means the params held neither "tags" nor "metadata", so the overload
        // without a config is used.
        if (cfg.isEmpty()) Support.showConversation(mActivity);
        else Support.showConversation(mActivity, cfg);
    }

    public void showFAQs(JSONObject params) {
        HashMap<String, Object> cfg = parseParams(params);
        if (cfg.isEmpty()) Support.showFAQs(mActivity);
        else Support.showFAQs(mActivity, cfg);
    }

    public void showFAQSection(JSONObject params) {
        HashMap<String, Object> cfg = parseParams(params);
        // The explicit null default makes a missing publish-id detectable. In that case only an
        // error is logged and no screen opens.
        String sectionId = params.optString("publish-id", null);
        if (sectionId != null) {
            if (cfg.isEmpty()) Support.showFAQSection(mActivity, sectionId);
            else Support.showFAQSection(mActivity, sectionId, cfg);
        } else {
            Log.e(TAG, "Invalid publish-id");
        }
    }

    public void showSingleFAQ(JSONObject params) {
        HashMap<String, Object> cfg = parseParams(params);
        // Same rule as showFAQSection: without publish-id only an error is logged.
        String questionId = params.optString("publish-id", null);
        if (questionId != null) {
            if (cfg.isEmpty()) Support.showSingleFAQ(mActivity, questionId);
            else Support.showSingleFAQ(mActivity, questionId, cfg);
        } else {
            Log.e(TAG, "Invalid publish-id");
        }
    }

    /**
     * Builds the SDK config: a "tags" array becomes a list of strings under hs-tags, and a
     * "metadata" object becomes a string map under hs-custom-metadata. A key absent from params is
     * left out, so {} yields an empty map. For example, {"tags":["vip",3]} gives hs-tags =
     * ["vip","3"], because optString converts the number.
     */
    private HashMap<String, Object> parseParams(JSONObject params) {
        HashMap<String, Object> cfg = new HashMap<>();
        JSONArray jarray = params.optJSONArray("tags");
        if (jarray != null) {
            ArrayList<String> tags = new ArrayList<>();
            for (int i=0; i<jarray.length(); i++)
                tags.add(jarray.optString(i));

            cfg.put("hs-tags", tags);
        }

        JSONObject jobj = params.optJSONObject("metadata");
        if (jobj != null) {
            HashMap<String, String> map = new HashMap<>();
            Iterator<String> it = jobj.keys();
            while (it.hasNext()) {
                String key = it.next();
                // Each metadata value is stored in its string form, so {"level":5} becomes level
                // -> "5".
                String val = jobj.optString(key, "unknown");
                map.put(key, val);
            }
            cfg.put("hs-custom-metadata", map);
        }

        return cfg;
    }
}
