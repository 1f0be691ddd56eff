package com.dradavia.gxjkz.youliantong.main.Contacts.Fragment;

/**
 * Questions tab "visible to me": the questions whose askers let the user see them.
 */
public class MyCanSeeQuestionFragment extends MyAnswerQuestionFragment {

    @Override
    protected String getType() {
        return "cansee";
    }
}
