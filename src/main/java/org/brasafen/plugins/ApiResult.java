package org.brasafen.plugins;

/**
 * The result key of an event sent to the game script, and its values.
 */
public class ApiResult {
    /**
     * Every event to the script carries one of the three values below under this key.
     */
    public static final String kResult = "result";
    public static final String successed = "success";
    public static final String failure = "failure";
    public static final String cancel = "cancel";
}
