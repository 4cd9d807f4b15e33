/*
 * Personal tab with two clickable rows. One opens the cached about-us page through
 * WebViewLauncher, and the other runs an update check on the host activity.
 */
package com.alvonia.app.ui.tabpersonal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvonia.app.R;
import com.alvonia.app.cache.DataStore;
import com.alvonia.app.ui.base.BaseFragment;
import com.alvonia.app.util.UpdateChecker;
import com.alvonia.app.util.WebViewLauncher;

/**
 * 个人中心: about us (the cached about-us page) and check update.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_personal, container, false);
        // The fragment listens to both rows itself, so onClick tells them apart by view id.
        root.findViewById(R.id.tv_about_us).setOnClickListener(this);
        root.findViewById(R.id.tv_check_update).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        // A switch on R ids compiles only while the ids are constants; in an Android library
        // module they are not final, and this would have to become if-else.
        switch (v.getId()) {
            case R.id.tv_about_us:
                WebViewLauncher.open(getContext(), DataStore.getInstance().getAboutUs(), null, null);
                break;
            case R.id.tv_check_update:
                // A new UpdateChecker is created on each click, built on the host activity rather
                // than on the fragment.
                new UpdateChecker(getActivity()).checkUpdate(true);
                break;
        }
    }
}
