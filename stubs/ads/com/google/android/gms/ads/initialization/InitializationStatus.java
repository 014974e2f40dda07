/*
 * Stand-in for the mobile ads SDK: the status handed to OnInitializationCompleteListener.
 */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
