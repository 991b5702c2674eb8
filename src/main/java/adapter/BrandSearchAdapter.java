/*
 * Shows brand search results as a RecyclerView list, inflating the same row layout at every
 * position and putting each item's name into it. A tap on a row passes the bound item to the
 * listener set through setOnBrandClickListener, and taps are ignored while no listener is set. The
 * adapter keeps the caller's list reference rather than copying it, so the caller's later changes
 * appear once RecyclerView is told to refresh.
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
import com.elvino.jiumao.bean.BrandSearchResultBean;

import java.util.List;

public class BrandSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BrandSearchResultBean.DataBean.ItemsBean> items;
    private OnBrandClickListener listener;

    public interface OnBrandClickListener {
        void onBrandClick(BrandSearchResultBean.DataBean.ItemsBean item);
    }

    /**
     * The Context argument is accepted here but is not stored.
     */
    public BrandSearchAdapter(List<BrandSearchResultBean.DataBean.ItemsBean> items, Context context) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        if (items.isEmpty()) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Tags the first row 0, the last row 2 and the rows between them 1. With three items,
     * positions 0, 1 and 2 give 0, 1 and 2; with one item, position 0 gives 0 because the
     * first-position test runs first. onCreateViewHolder receives this value and inflates the same
     * layout whatever it is.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.isEmpty()) {
            if (position == 0) {
                return 3;
            }
            return 2;
        } else if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only builds BrandViewHolder, so every holder from this adapter passes
        // this check.
        if (holder instanceof BrandViewHolder) {
            BrandSearchResultBean.DataBean.ItemsBean item = items.get(position);
            ((BrandViewHolder) holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_search_list_item, parent, false);
        return new BrandViewHolder(view);
    }

    public void setOnBrandClickListener(OnBrandClickListener listener) {
        this.listener = listener;
    }

    private class BrandViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView nameView;
        private BrandSearchResultBean.DataBean.ItemsBean item;

        BrandViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = itemView.findViewById(R.id.tv_value);
        }

        /**
         * Reads the holder's item field when the tap happens, so a recycled row reports whatever
         * bind stored most recently.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBrandClick(item);
                }
            }
        };

        /**
         * Stores the item for the click handler before filling the name, then attaches the shared
         * click listener to the whole row.
         */
        public void bind(BrandSearchResultBean.DataBean.ItemsBean item) {
            this.item = item;
            nameView.setText(item.getName());
            itemView.setOnClickListener(clickListener);
        }
    }
}
