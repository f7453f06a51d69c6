// Stand-in for BaseRecyclerViewAdapterHelper's quick adapter (not served), under the names its
// callers use: i(holder, item) binds a row, f(ids) marks clickable child views, L(listener) takes
// their clicks, J(list) replaces the data, w(position) returns an item.
package g.a.a.a.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class a<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public interface OnItemChildClickListener {
        void onItemChildClick(a<?, ?> adapter, View view, int position);
    }

    private final int layoutResId;
    private final List<T> data = new ArrayList<>();
    private int[] childClickViewIds = new int[0];
    private OnItemChildClickListener childClickListener;

    public a(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void i(VH helper, T item);

    public void f(int... viewIds) {
        childClickViewIds = viewIds;
    }

    public void L(OnItemChildClickListener listener) {
        childClickListener = listener;
    }

    public void J(Collection<? extends T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public T w(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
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
        i(holder, data.get(position));
    }
}
