// Stand-in for BaseRecyclerViewAdapterHelper's quick adapter (not served), with the members its
// callers use: convert(holder, item) binds a row, addChildClickViewIds(ids) marks clickable child
// views, setOnItemChildClickListener(listener) takes their clicks, setList(list) replaces the
// data, getItem(position) returns an item.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
    }

    private final int layoutResId;
    private final List<T> data = new ArrayList<>();
    private int[] childClickViewIds = new int[0];
    private OnItemChildClickListener childClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(VH helper, T item);

    public void addChildClickViewIds(int... viewIds) {
        // Each call replaces the earlier ids here, whereas the library adds them to those already
        // set.
        childClickViewIds = viewIds;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    public void setList(Collection<? extends T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always a plain BaseViewHolder here, while the library builds the adapter's own holder
        // subclass, so a subclass VH fails at its first use.
        VH holder = (VH) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        for (int id : childClickViewIds) {
            holder.getView(id).setOnClickListener(view -> {
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && childClickListener != null) {
                    childClickListener.onItemChildClick(this, view, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, data.get(position));
    }
}
