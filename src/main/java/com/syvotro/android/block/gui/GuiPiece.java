/*
 * Base piece for Android views. onCreateView stores weak references to the parent and the context
 * and then builds the view: by default it inflates the layout resource from layout(), or leaves
 * the view null when layout() is not positive. Activity requests are forwarded to the owning box
 * and skipped when there is none. The two background hooks return null, so
 * CompositeBackgroundProvider falls back to its default.
 */
package com.syvotro.android.block.gui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotro.android.block.Box;
import com.syvotro.android.block.OverridingMethodsMustInvokeSuper;
import com.syvotro.android.block.Piece;
import com.melvenex.canteen.activity.ActivityResultReceiver;

import java.lang.ref.WeakReference;

public abstract class GuiPiece extends Piece<GuiPiece> {
    /**
     * Null until onCreateView runs; GuiTable uses this to decide whether it must build the view.
     */
    protected View view;

    /**
     * Held weakly so the piece does not keep the parent or context alive; the getters return null
     * before onCreateView or after collection.
     */
    private WeakReference<ViewGroup> parentReference;
    private WeakReference<Context> contextReference;

    public View getView() {
        return view;
    }

    @Override
    @OverridingMethodsMustInvokeSuper
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected GuiPiece self() {
        return this;
    }

    @Override
    @OverridingMethodsMustInvokeSuper
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @OverridingMethodsMustInvokeSuper
    public void onShown() {
        super.onShown();
    }

    @Override
    @OverridingMethodsMustInvokeSuper
    public void onHidden() {
        super.onHidden();
    }

    public abstract int layout();

    @OverridingMethodsMustInvokeSuper
    public void onCreateView(ViewGroup parent, Context context) {
        setParent(parent);
        setContext(context);

        // Parent and context are stored before createView, so subclasses can read them while
        // building the view.
        view = createView(parent, context);
    }

    protected View createView(ViewGroup parent, Context context) {
        int layoutResourceId = layout();
        if (layoutResourceId > 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // attachToRoot is false because GuiTable adds the view itself, at the piece's order.
            return inflater.inflate(layoutResourceId, parent, false);
        }

        return null;
    }

    protected ViewGroup getParent() {
        if (parentReference != null) {
            return parentReference.get();
        }

        return null;
    }

    private void setParent(ViewGroup parent) {
        parentReference = new WeakReference<>(parent);
    }

    public Context getContext() {
        if (contextReference != null) {
            return contextReference.get();
        }

        return null;
    }

    private void setContext(Context context) {
        contextReference = new WeakReference<>(context);
    }

    public void startActivityForResult(Intent intent, int requestId, ActivityResultReceiver receiver) {
        Box<GuiPiece> box = getBox();
        if (box != null) {
            box.startActivityForResult(intent, requestId, receiver);
        }
    }

    public void startActivity(Intent intent) {
        Box<GuiPiece> box = getBox();
        if (box != null) {
            box.startActivity(intent);
        }
    }

    /**
     * 只能在onCreateView之后调用
     *
     * @param resourceId 资源id
     * @param <V>        视图类型
     * @return 视图
     */
    public <V extends View> V findViewById(int resourceId) {
        // Returns null before the view exists, or when the view has no child with that id.
        if (view != null) {
            return view.findViewById(resourceId);
        }

        return null;
    }

    /**
     * null lets the box's background provider choose by type; override this to supply a specific
     * background piece.
     */
    public GuiPiece getBackgroundPiece(GuiBox guiBox) {
        return null;
    }

    /**
     * null makes CompositeBackgroundProvider use a blur background.
     */
    public BackgroundType getBackgroundType(GuiBox guiBox) {
        return null;
    }

}
