/*
 * Callback interface that hands a single int result to its caller.
 */
package com.dradavia.gxjkz.youliantong.main.Main;

public interface IntCallback {
    void onResult(int result);
}
