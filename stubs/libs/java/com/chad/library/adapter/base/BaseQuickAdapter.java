// Stand-in for BaseRecyclerViewAdapterHelper 2.x: one-layout adapter over the caller's own list.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    private final int layoutResId;
    private final List<T> data;
    OnItemChildClickListener childClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setOnItemChildClickListener(OnItemChildClickListener l) { childClickListener = l; }

    public List<T> getData() { return data; }

    /**
     * Counts data rows only. The real BaseQuickAdapter 2.x also counts header, footer, empty and
     * load-more views.
     */
    @Override
    public int getItemCount() { return data.size(); }

    // Callers use BaseViewHolder itself as K.
    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        BaseViewHolder h = new BaseViewHolder(v);
        h.adapter = this;
        return (K) h;
    }

    @Override
    public void onBindViewHolder(K holder, int position) { convert(holder, data.get(position)); }
}
