/*
 * Fragment counterpart of BaseActivity, built on BFYBaseFragment. getLayoutId and initView feed
 * the base class's layout and view hooks, and the same debounce, click wiring and EventBus bridge
 * are offered. Here the EventBus unregistration happens in onDestroyView rather than in onDestroy.
 */
package com.raldator.livevoicechange.base;

import android.os.Bundle;
import android.view.View;

import com.raldator.livevoicechange.utils.MessageEvent;
import com.raldator.zh.bafenyilib.base.BFYBaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BFYBaseFragment {

    /**
     * Separate from BaseActivity's timestamp, so a fragment click and an activity click within 500
     * ms do not debounce each other.
     */
    private static long lastClickTime;//最近一次点击的时间
    private OnEventBusListener onEventBusListener;

    protected abstract int getLayoutId();

    @Override
    protected int getBaseLayoutId() {
        return getLayoutId();
    }

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Because the fragment is unregistered when its view is destroyed, it must call
        // createEventBus again after the view is recreated to keep receiving events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void addClick(int[] ids, final ClickListener listener) {
        for (int id : ids) {
            // Looks the ids up in the host activity's whole view hierarchy rather than in this
            // fragment's root view; an id that is not found makes this line throw a
            // NullPointerException.
            requireActivity().findViewById(id).setOnClickListener(listener::onClick);
        }
    }

    protected void createEventBus(OnEventBusListener onEventBusListener) {
        EventBus.getDefault().register(this);
        this.onEventBusListener = onEventBusListener;
    }

    public void postEventBus(int message, Object result) {
        EventBus.getDefault().post(new MessageEvent(message, result));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Runs on the main thread and hands the event to the listener stored by createEventBus.
        onEventBusListener.onMessageEvent(event);
    }

    public interface ClickListener {
        void onClick(View view);
    }

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }

    public void tencentAnalyze(String keyForConfig) {

    }
}
