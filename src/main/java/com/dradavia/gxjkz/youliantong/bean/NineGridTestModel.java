/*
 * Serializable holder of a list of URL strings, a show-all flag that starts false, and references
 * to a CircleOfFriendsBean and one of its InfoBean entries.
 */
package com.dradavia.gxjkz.youliantong.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NineGridTestModel implements Serializable {
    /**
     * A fixed ID keeps serialized forms readable after compatible field changes.
     */
    private static final long serialVersionUID = 2189052605715370758L;

    public List<String> urlList = new ArrayList<>();
    public boolean       isShowAll=false;
    public CircleOfFriendsBean circleOfFriendsBean;
    public CircleOfFriendsBean.InfoBean infoBean;

}
