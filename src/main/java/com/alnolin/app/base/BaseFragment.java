/*
 * Base for pager pages. It inflates the layout a subclass names, registers with the default
 * EventBus once the view exists, runs initView, and then calls lazyLoad at most once per instance,
 * and only after the view is ready and the page is visible. onViewCreated and setUserVisibleHint
 * share the isViewPrepared and hasLoadData flags, so whichever of the two happens last triggers
 * the load. The user's id, openId and WeChat and music flags are read from and written to
 * SharedPreferences on every call; the fragment keeps no copy of them.
 */
package com.alnolin.app.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alnolin.app.App;
import com.alnolin.app.constant.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * A pager page: initView once its view exists, lazyLoad once when it is first shown. The user's
 * id, openId and flags live in SharedPreferences, so they outlive the process.
 */
public abstract class BaseFragment extends Fragment {

    private boolean isViewPrepared;
    private boolean hasLoadData;

    protected abstract int attachLayoutRes();

    protected abstract void initView();

    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(attachLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // this page has no @Subscribe method
        }
        initView();
        // Set only after initView, so lazyLoad never runs before the views are bound; a page that
        // is already visible, such as the first pager page, loads right here.
        isViewPrepared = true;
        lazyLoadDataIfPrepared();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoadDataIfPrepared();
        }
    }

    private void lazyLoadDataIfPrepared() {
        // Example: if setUserVisibleHint(true) arrives before the view exists, isViewPrepared is
        // false and nothing happens; onViewCreated later calls in again and loads. hasLoadData is
        // set before lazyLoad, so later visibility changes never load again.
        if (getUserVisibleHint() && isViewPrepared && !hasLoadData) {
            hasLoadData = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in onViewCreated, so events stop once the view is gone even while
        // the pager keeps the fragment instance.
        EventBus.getDefault().unregister(this);
    }

    private SharedPreferences sp() {
        return App.Companion.getContext().getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
    }

    public int getMUserId() {
        // Gives 0 when no user id has been stored yet.
        return sp().getInt(Constant.USER_ID, 0);
    }

    public String getOpenId() {
        return sp().getString(Constant.OPEN_ID, "");
    }

    public void setOpenId(String openId) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following getOpenId already sees the new value.
        sp().edit().putString(Constant.OPEN_ID, openId).apply();
    }

    public boolean isWxLogin() {
        return sp().getBoolean(Constant.IS_WX_LOGIN, false);
    }

    public void setWxLogin(boolean wxLogin) {
        sp().edit().putBoolean(Constant.IS_WX_LOGIN, wxLogin).apply();
    }

    public boolean isPlayMusic() {
        // Music counts as on until the user turns it off.
        return sp().getBoolean(Constant.IS_PLAY_MUSIC, true);
    }

    public void setPlayMusic(boolean playMusic) {
        sp().edit().putBoolean(Constant.IS_PLAY_MUSIC, playMusic).apply();
    }
}
