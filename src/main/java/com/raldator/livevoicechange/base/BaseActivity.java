/*
 * Shared base for the app's activities, built on BFYBaseActivity. Subclasses supply a layout id
 * through getLayout and set up their views in initView, and the base class's layout and view hooks
 * call these two methods. It also offers a 500 ms click debounce, helpers that wire clicks and add
 * a press-scale effect, and an EventBus bridge. In that bridge, createEventBus registers the
 * activity and stores a listener, onMessageEvent hands each MessageEvent to that listener on the
 * main thread, and onDestroy unregisters the activity. The listener is only set in createEventBus,
 * so that call must come before any event arrives.
 */
package com.raldator.livevoicechange.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.raldator.livevoicechange.activity.MainActivity;
import com.raldator.livevoicechange.activity.VoiceDetailActivity;
import com.raldator.livevoicechange.utils.MessageEvent;
import com.raldator.livevoicechange.utils.WaitDialog;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.lky.toucheffectsmodule.factory.TouchEffectsFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends BFYBaseActivity {

    /**
     * Static, so the debounce window is shared by every activity instance rather than kept per
     * screen.
     */
    private static long lastClickTime;//最近一次点击的时间
    private OnEventBusListener onEventBusListener;
    private WaitDialog mWaitDialog;

    @Override
    protected void onPrepareCreate() {
        // These two activities, and any subclass of them, skip the global touch effects set up
        // below.
        if (this instanceof VoiceDetailActivity || this instanceof MainActivity) {
            return;
        }
        TouchEffectsFactory.initTouchEffects(this);
    }

    protected abstract int getLayout();

    @Override
    protected int getBaseLayout() {
        return getLayout();
    }

    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void initAnylayerShow() {

    }

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guarded because an activity that never called createEventBus was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns true when called less than 500 ms after the last accepted click, and only accepted
     * clicks move the timestamp. For example, clicks at 0, 300 and 600 ms relative to an accepted
     * one give false, true, false, because 600 is measured from 0 and not from 300.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void createEventBus(OnEventBusListener onEventBusListener) {
        // EventBus allows a subscriber to be registered only once, so calling this twice on the
        // same instance throws.
        EventBus.getDefault().register(this);
        this.onEventBusListener = onEventBusListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Every registered BaseActivity and BaseFragment receives every posted MessageEvent, so
        // each listener filters by message code.
        onEventBusListener.onMessageEvent(event);
    }

    public void postEventBus(int message, Object result) {
        // Goes to all registered subscribers, including the posting activity itself if it is
        // registered.
        EventBus.getDefault().post(new MessageEvent(message, result));
    }

    // 添加点击缩放效果
    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        view.animate().scaleX(1f).scaleY(1f).setDuration(50).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs after the scale animation starts.
                return false;
            }
        });
    }

    public void addClick(int[] ids, final ClickListener listener) {
        for (int id : ids) {
            // findViewById returns null for an id that is not in this activity's layout, which
            // makes this line throw; every id gets the same listener.
            findViewById(id).setOnClickListener(listener::onClick);
        }
    }


    /**
     * 打开dialog
     */
    private void showDialog() {
        if (mWaitDialog != null && !mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    /**
     * 关闭dialog
     */
    private void hideDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }


    public interface ClickListener {
        void onClick(View view);
    }


    public void tencentAnalyze(String keyForConfig) {

    }

    public interface OnEventBusListener {
        void onMessageEvent(MessageEvent event);
    }

}
