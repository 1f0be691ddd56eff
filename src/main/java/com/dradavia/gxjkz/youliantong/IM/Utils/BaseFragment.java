/*
 * Builds a fragment of a given class through its no-argument constructor and attaches a bundle to
 * it, and for subclasses caches that bundle in args during onCreate.
 */
package com.dradavia.gxjkz.youliantong.IM.Utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    protected Bundle args;

    public static <T extends Fragment> T newInstance(Class clazz, Bundle bundle) {
        Fragment fragment = null;
        try {
            // The class needs an accessible no-argument constructor.
            fragment = (Fragment) clazz.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        fragment.setArguments(bundle);
        return (T) fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
    }

}
