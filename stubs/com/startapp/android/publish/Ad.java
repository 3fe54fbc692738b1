/*
 * Stand-in for the StartApp ad SDK, which no registry here serves: an ad that was loaded.
 */
package com.startapp.android.publish;

public interface Ad {
}
