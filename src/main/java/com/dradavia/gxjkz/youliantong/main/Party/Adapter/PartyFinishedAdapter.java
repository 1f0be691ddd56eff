package com.dradavia.gxjkz.youliantong.main.Party.Adapter;

import android.content.Context;

import com.dradavia.gxjkz.youliantong.entity.PartyItem;

import java.util.List;

/**
 * Rows of the parties whose time has come, shown like the coming ones.
 */
public class PartyFinishedAdapter extends PartyAppointingAdapter {

    public PartyFinishedAdapter(Context context, List<PartyItem> items) {
        super(context, items);
    }
}
