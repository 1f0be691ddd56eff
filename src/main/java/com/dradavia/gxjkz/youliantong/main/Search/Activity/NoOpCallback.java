/*
 * A single shared ContactRequests.FindCallback that adds no behaviour of its own; the private
 * constructor keeps INSTANCE the only object.
 */
package com.dradavia.gxjkz.youliantong.main.Search.Activity;

import com.dradavia.youliantong.network.ContactRequests;

final class NoOpCallback implements ContactRequests.FindCallback {

    static final ContactRequests.FindCallback INSTANCE = new NoOpCallback();

    private NoOpCallback() {
    }
}
