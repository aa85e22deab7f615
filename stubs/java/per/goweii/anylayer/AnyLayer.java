/*
 * Stand-in for the AnyLayer dialog library: shows contentView in a full-screen layer over the
 * activity, with its background colour, gravity, click and dismiss handlers, data binding and
 * animations.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AnyLayer {
    private final Activity activity;
    private final FrameLayout layer;
    private View content;
    private int contentViewId;
    private int gravity;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private long animDuration = -1;
    private LayerManager.IAnim contentAnim;
    private LayerManager.IDataBinder dataBinder;
    private final List<LayerManager.OnLayerDismissListener> dismissListeners = new ArrayList<>();
    private final List<Object[]> clicks = new ArrayList<>();
    private boolean dismissing;

    private AnyLayer(Activity activity) {
        this.activity = activity;
        this.layer = new FrameLayout(activity);
    }

    public static AnyLayer with(Activity activity) {
        return new AnyLayer(activity);
    }

    public AnyLayer contentView(int layoutId) {
        contentViewId = layoutId;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        layer.setBackgroundColor(color);
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        animDuration = duration;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        contentAnim = anim;
        return this;
    }

    public AnyLayer onLayerDismissListener(LayerManager.OnLayerDismissListener listener) {
        dismissListeners.add(listener);
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        dataBinder = binder;
        return this;
    }

    public AnyLayer onClick(LayerManager.OnLayerClickListener listener, int... viewIds) {
        for (int id : viewIds) clicks.add(new Object[]{id, listener, false});
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        return onClick(listener, viewId);
    }

    public AnyLayer onClickToDismiss(LayerManager.OnLayerClickListener listener, int... viewIds) {
        for (int id : viewIds) clicks.add(new Object[]{id, listener, true});
        return this;
    }

    public AnyLayer onClickToDismiss(int... viewIds) {
        return onClickToDismiss(null, viewIds);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) content.findViewById(viewId);
    }

    public void show() {
        content = LayoutInflater.from(activity).inflate(contentViewId, layer, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(content.getLayoutParams());
        params.gravity = gravity;
        layer.addView(content, params);
        content.setClickable(true);
        layer.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        layer.setFocusableInTouchMode(true);
        layer.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (cancelableOnClickKeyBack && event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });
        for (Object[] click : clicks) {
            LayerManager.OnLayerClickListener listener = (LayerManager.OnLayerClickListener) click[1];
            boolean toDismiss = (Boolean) click[2];
            content.findViewById((Integer) click[0]).setOnClickListener(v -> {
                if (toDismiss) dismiss();
                if (listener != null) listener.onClick(this, v);
            });
        }
        if (dataBinder != null) dataBinder.bind(this);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(layer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layer.requestFocus();
        if (contentAnim != null) start(contentAnim.inAnim(content));
    }

    public void dismiss() {
        if (dismissing || layer.getParent() == null) return;
        dismissing = true;
        for (LayerManager.OnLayerDismissListener l : dismissListeners) l.onDismissing(this);
        Animator out = contentAnim == null ? null : contentAnim.outAnim(content);
        if (out == null) {
            remove();
            return;
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove();
            }
        });
        start(out);
    }

    private void remove() {
        ((ViewGroup) layer.getParent()).removeView(layer);
        for (LayerManager.OnLayerDismissListener l : dismissListeners) l.onDismissed(this);
    }

    private void start(Animator animator) {
        if (animDuration >= 0) animator.setDuration(animDuration);
        animator.start();
    }
}
