package org.brasafen.plugins;

/**
 * The "event_key" values that the game script gives to trackEvent.
 */
public class TrackEventName {
    public static final String EVENTNAME_REGISTER = "register";
    public static final String EVENTNAME_LOGIN = "login";
    public static final String EVENTNAME_PURCHASE = "purchase";
    public static final String EVENTNAME_FINISHTUTORIAL = "finish_tutorial";
    /**
     * For "custom", the "name" field is the logged event name and the other fields become its
     * parameters.
     */
    public static final String EVENTNAME_CUSTOME = "custom";
}
