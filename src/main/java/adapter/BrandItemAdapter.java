/*
 * Displays a list of model beans that the caller owns as a grid. onCreateViewHolder inflates
 * brand_item and caches its name view. onBindViewHolder fills in the name and attaches a click
 * handler that passes the bound bean to whichever listener is set when the tap happens. The
 * adapter reads the list in place, so the caller must notify it after any change.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.BrandCateBean;

import java.util.List;

/** The valuation tab's model grid: one cell per model; a tap reports it to the OnItemSelectListener. */
public class BrandItemAdapter extends RecyclerView.Adapter<BrandItemAdapter.ItemViewHolder> {

    /**
     * Receives the bean of the tapped cell.
     */
    public interface OnItemSelectListener {
        void onItemSelected(BrandCateBean.DataBean.ItemsBean item);
    }

    /**
     * Holds the caller's list by reference, not a copy; the number and order of cells follow it.
     */
    private final List<BrandCateBean.DataBean.ItemsBean> items;
    private OnItemSelectListener listener;

    public BrandItemAdapter(List<BrandCateBean.DataBean.ItemsBean> items, Context context) {
        this.items = items;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        BrandCateBean.DataBean.ItemsBean item = items.get(position);
        holder.tvName.setText(item.getName());
        // The lambda captures the item from this bind, so a recycled holder reports the item of
        // its latest bind. It reads listener at tap time, so a listener set after binding still
        // gets the taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemSelected(item);
            }
        });
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder so that binding needs no findViewById.
         */
        final TextView tvName;

        ItemViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
