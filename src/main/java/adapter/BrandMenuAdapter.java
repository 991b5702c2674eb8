/*
 * Displays a brand list that the caller owns as a single-choice menu, with selectedPosition as its
 * only state. onBindViewHolder compares each row's position with selectedPosition to choose the
 * text and background colours. A tap first moves the selection through setSelectedPosition, which
 * redraws the rows, and then tells the listener. Callers can also move the highlight themselves
 * without the listener being called.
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
import com.elvino.jiumao.bean.BrandBean;

import java.util.List;

import androidx.core.content.ContextCompat;

/**
 * The valuation tab's brand menu: one row per brand, the selected one in the app colour on white.
 * A tap selects the row and reports its brand to the OnMenuSelectListener.
 */
public class BrandMenuAdapter extends RecyclerView.Adapter<BrandMenuAdapter.MenuViewHolder> {

    public interface OnMenuSelectListener {
        void onMenuSelected(BrandBean.DataBean.ItemsBean item);
    }

    private final List<BrandBean.DataBean.ItemsBean> items;
    private final Context context;
    private OnMenuSelectListener listener;
    /**
     * Starts at 0, so the first row is highlighted before any tap. It is never checked against the
     * list size, so with an empty list nothing is highlighted.
     */
    private int selectedPosition = 0;

    public BrandMenuAdapter(List<BrandBean.DataBean.ItemsBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnMenuSelectListener(OnMenuSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row, because both the old and the new selected row change colour. The listener
     * is not called here.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_menu_item, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        BrandBean.DataBean.ItemsBean item = items.get(position);
        boolean selected = position == selectedPosition;
        holder.tvName.setText(item.getName());
        // Also sets the view's selected state, so state-dependent resources in the layout can
        // follow the highlight.
        holder.tvName.setSelected(selected);
        holder.tvName.setTextColor(ContextCompat.getColor(context, selected ? R.color.app_main : R.color.light_black_text));
        holder.tvName.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.menu_bg));
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time instead of capturing the bound one, because rows can
            // move after binding. NO_POSITION means the row is leaving or the data is changing, so
            // the tap is dropped.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // The highlight moves before the listener runs, so a listener that reads the selection
            // sees the tapped row.
            setSelectedPosition(pos);
            if (listener != null) {
                listener.onMenuSelected(items.get(pos));
            }
        });
    }

    static class MenuViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        MenuViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
