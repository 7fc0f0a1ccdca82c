/*
 * Stand-in for the ad SDK's mediation adapter creator (the ad service is not rebuilt here):
 * this stand-in mediates nothing, so it holds nothing.
 */
package com.google.android.gms.internal.ads;

public class zzaje {
}
