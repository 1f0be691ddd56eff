/*
 * Empty class with no fields, methods or declared constructor.
 */
package com.dradavia.gxjkz.youliantong.bean;

public class Interpersonals {
}
