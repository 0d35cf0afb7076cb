/*
 * Stand-in for Play services' Place (play-services-places is not served): the place that the
 * picker, a host service, hands back.
 */
package com.google.android.gms.location.places;

public interface Place {
    CharSequence getAddress();
}
