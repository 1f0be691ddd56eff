/*
 * Wraps a list of Interpersonals; the field is public as well as behind a getter and setter, so
 * both routes reach the same list.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.util.List;

public class InterpersonalBean {

        public List<Interpersonals> interpersonalses;

        public List<Interpersonals> getInterpersonalses() {
            return interpersonalses;
        }

        public void setInterpersonalses(List<Interpersonals> interpersonalses) {
            this.interpersonalses = interpersonalses;
        }

}
