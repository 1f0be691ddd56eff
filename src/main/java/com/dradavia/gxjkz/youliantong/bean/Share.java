/*
 * Declares an empty class with no fields or methods; instances carry no data.
 */
package com.dradavia.gxjkz.youliantong.bean;

public class Share {
}
