// Replacement for BRVAH (com.chad.library.adapter.base), written for this app: a small working
// version of the members the app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a list the caller owns (kept by reference). Rows are built from one layout (or, in
 * BaseMultiItemQuickAdapter, one layout per item type) and bound by convert(). While the list is
 * empty the empty view, if any, is the only row; otherwise a load-more footer may follow the data.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** Internal view types; negative, so they never clash with the item types of the app. */
    private static final int EMPTY_VIEW = -2;
    private static final int LOAD_MORE_VIEW = -3;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Context mContext;

    private final int layoutResId;
    private List<T> data;
    private Class<?> holderClass;

    private View emptyView;

    /**
     * Unlike BRVAH, which defaults to a SimpleLoadMoreView, there is no default here: without
     * setLoadMoreView no footer shows and no load is ever requested.
     */
    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled;
    private int loadMoreStatus = LoadMoreView.STATUS_DEFAULT;

    OnItemChildClickListener childClickListener;
    OnItemChildLongClickListener childLongClickListener;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this.layoutResId = layoutResId;
        this.data = new ArrayList<>();
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this.layoutResId = 0;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** The live list: changes made to it show after a notify call. */
    @NonNull
    public List<T> getData() {
        return data;
    }

    /** Takes the list itself (no copy) and starts paging over: load-more is on and idle again. */
    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreEnabled = loadMoreListener != null;
        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        int oldSize = data.size();
        data.addAll(newData);
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, newData.size());
        }
    }

    /**
     * After a removal BRVAH also notifies the rows behind position as changed; this stub does not
     * rebind them.
     */
    public void remove(int position) {
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
        }
    }

    /** Replaces any earlier empty view; it is shown as the only row while the data is empty. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        if (data.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    public void setOnItemChildLongClickListener(OnItemChildLongClickListener listener) {
        childLongClickListener = listener;
    }

    // ---- load more ----

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    /**
     * Turns load-more on. Whenever the footer row is bound while idle, the listener is called
     * (posted) and the footer shows "loading" until loadMoreComplete/End/Fail.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnabled = listener != null;
        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** Shows the end view; no more loads until the next setNewData. */
    public void loadMoreEnd() {
        setLoadMoreStatus(LoadMoreView.STATUS_END);
    }

    /** Shows the fail view; tapping the footer asks for the page again. */
    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
    }

    /**
     * Hides the footer now, and once the RecyclerView given to setOnLoadMoreListener has laid out,
     * brings it back only if the rows fill it (it can scroll).
     */
    public void disableLoadMoreIfNotFullPage() {
        final RecyclerView rv = recyclerView;
        if (rv == null || !loadMoreEnabled) {
            return;
        }
        loadMoreEnabled = false;
        notifyDataSetChanged();
        rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (rv.getAdapter() == BaseQuickAdapter.this && loadMoreListener != null && !loadMoreEnabled
                        && (rv.canScrollVertically(1) || rv.canScrollVertically(-1))) {
                    loadMoreEnabled = true;
                    notifyItemInserted(data.size());
                }
            }
        });
    }

    private void setLoadMoreStatus(int status) {
        loadMoreStatus = status;
        if (isFooterShown()) {
            notifyItemChanged(data.size());
        }
    }

    private boolean isFooterShown() {
        return loadMoreListener != null && loadMoreEnabled && loadMoreView != null && !data.isEmpty();
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // This stub has no header or footer views, unlike BRVAH, so adapter positions always equal
        // data indices.
        if (data.isEmpty()) {
            return emptyView != null ? 1 : 0;
        }
        return data.size() + (isFooterShown() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (data.isEmpty()) {
            return EMPTY_VIEW;
        }
        if (position == data.size()) {
            return LOAD_MORE_VIEW;
        }
        return getDefItemViewType(position);
    }

    /** View type of a data row. */
    int getDefItemViewType(int position) {
        return 0;
    }

    /** Layout of a data row of this view type. */
    int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == EMPTY_VIEW) {
            view = new FrameLayout(mContext);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (viewType == LOAD_MORE_VIEW) {
            view = LayoutInflater.from(mContext).inflate(loadMoreView.getLayoutId(), parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreStatus == LoadMoreView.STATUS_FAIL && loadMoreListener != null) {
                        setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            });
        } else {
            view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        }
        K holder = createHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == EMPTY_VIEW) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            if (emptyView.getParent() != frame) {
                if (emptyView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                }
                frame.removeAllViews();
                frame.addView(emptyView);
            }
        } else if (type == LOAD_MORE_VIEW) {
            if (loadMoreStatus == LoadMoreView.STATUS_DEFAULT) {
                loadMoreStatus = LoadMoreView.STATUS_LOADING;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadMoreStatus == LoadMoreView.STATUS_LOADING && loadMoreListener != null) {
                            loadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
            }
            loadMoreView.showStatus(holder.itemView, loadMoreStatus);
        } else {
            convert(holder, data.get(position));
        }
    }

    /** In a grid the empty view and the footer take the whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == EMPTY_VIEW || type == LOAD_MORE_VIEW) {
                        return grid.getSpanCount();
                    }
                    return old.getSpanSize(position);
                }
            });
        }
    }

    /**
     * Builds the holder type K named in the subclass's generic superclass, by reflection; a
     * non-static inner holder class gets this adapter as its outer instance.
     */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        if (holderClass == null) {
            holderClass = findHolderClass();
        }
        if (holderClass == BaseViewHolder.class) {
            return (K) new BaseViewHolder(view);
        }
        try {
            Constructor<?> ctor;
            Object holder;
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                ctor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                ctor.setAccessible(true);
                holder = ctor.newInstance(this, view);
            } else {
                ctor = holderClass.getDeclaredConstructor(View.class);
                ctor.setAccessible(true);
                holder = ctor.newInstance(view);
            }
            return (K) holder;
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            // BRVAH falls back to a plain BaseViewHolder when this construction fails; this stub
            // throws instead.
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }

    private Class<?> findHolderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return BaseViewHolder.class;
    }
}
