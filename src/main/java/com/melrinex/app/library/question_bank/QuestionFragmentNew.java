/*
 * Fragment that supplies R.layout.fragment_question as its layout; its init and initView overrides
 * are empty, so they add no setup of their own.
 */
package com.melrinex.app.library.question_bank;

import android.view.View;

import com.melrinex.app.R;
import com.melrinex.app.library.NewBaseFragment;

public class QuestionFragmentNew extends NewBaseFragment {
    @Override
    protected int getLayoutView() {
        return R.layout.fragment_question;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView(View view) {

    }
}
