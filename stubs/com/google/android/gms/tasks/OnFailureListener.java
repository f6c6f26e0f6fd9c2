/*
 * Stand-in for Google Play services' listener of a Task's failure.
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
