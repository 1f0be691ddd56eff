package com.dradavia.gxjkz.youliantong.utils.database;

import android.content.Context;

/**
 * Reservation storage of NewYuyueActivity, which only creates it (parties are saved through the
 * greenDAO PartyListDao).
 */
public class ReservationHelper {

    private final Context context;

    public ReservationHelper(Context context) {
        this.context = context.getApplicationContext();
    }
}
