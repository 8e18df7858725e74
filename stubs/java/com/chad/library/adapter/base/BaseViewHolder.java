// Replacement for BRVAH (com.chad.library.adapter.base), written for this app: a small working
// version of the members the app calls.
package com.chad.library.adapter.base;

import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of one row. Child views registered with addOnClickListener/addOnLongClickListener report
 * to the adapter's child listeners with the data position of the row.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /** The adapter that created this holder; set in BaseQuickAdapter.onCreateViewHolder. */
    BaseQuickAdapter adapter;

    private final View.OnClickListener childClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (adapter != null && adapter.childClickListener != null && position != RecyclerView.NO_POSITION) {
                adapter.childClickListener.onItemChildClick(adapter, v, position);
            }
        }
    };

    private final View.OnLongClickListener childLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            return adapter != null && adapter.childLongClickListener != null && position != RecyclerView.NO_POSITION
                    && adapter.childLongClickListener.onItemChildLongClick(adapter, v, position);
        }
    };

    public BaseViewHolder(View view) {
        super(view);
    }

    /** Reports clicks on the child with this id; an id missing from the row is ignored. */
    public BaseViewHolder addOnClickListener(@IdRes int viewId) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(childClick);
        }
        return this;
    }

    /** Reports long clicks on the child with this id; an id missing from the row is ignored. */
    public BaseViewHolder addOnLongClickListener(@IdRes int viewId) {
        View view = itemView.findViewById(viewId);
        if (view != null) {
            view.setOnLongClickListener(childLongClick);
        }
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        return (V) itemView.findViewById(viewId);
    }
}
