/*
 * Stand-in for Play services' PlacePicker (play-services-places is not served). The picker is a
 * host service: this builds the intent that asks for it, and reads the picked place's address
 * back from the result intent that whoever plays the picker returns.
 */
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

public class PlacePicker {
    private static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    private static final String EXTRA_ADDRESS = "address";

    public static Place getPlace(Context context, Intent data) {
        final String address = data.getStringExtra(EXTRA_ADDRESS);
        return new Place() {
            @Override
            public CharSequence getAddress() {
                return address;
            }
        };
    }

    public static class IntentBuilder {
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE);
        }
    }
}
