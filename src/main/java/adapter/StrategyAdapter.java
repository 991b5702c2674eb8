/*
 * Shows strategy entries as a RecyclerView of images, loading each entry's image URL into the row
 * with Glide using the Context given to the constructor. A tap on the image, not on the rest of
 * the row, passes the bound StrategyBean to the listener set through setOnStrategyClickListener.
 * The holder stores the bean in bind and the click handler reads it when the image is tapped.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.StrategyBean;

import java.util.List;

public class StrategyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StrategyBean> strategies;
    private Context context;
    private StrategyClickListener listener;

    public StrategyAdapter(List<StrategyBean> strategies, Context context) {
        this.strategies = strategies;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (strategies.isEmpty()) {
            return 0;
        } else {
            return strategies.size();
        }
    }

    /**
     * Returns 0 at position 0, 2 at the last position and 1 elsewhere; three entries give 0, 1 and
     * 2. Every value leads to the same strategy_item layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (strategies.isEmpty()) {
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
        // The holder is cast without a type check; this works because onCreateViewHolder only
        // returns StrategyViewHolder.
        StrategyBean strategy = strategies.get(position);
        ((StrategyViewHolder) holder).bind(strategy, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.strategy_item, parent, false);
        return new StrategyViewHolder(view);
    }

    public void setOnStrategyClickListener(StrategyClickListener listener) {
        this.listener = listener;
    }

    private class StrategyViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView imageView;
        private StrategyBean strategy;

        StrategyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.image);
            // The listener is attached to the image view, so only taps on the image report a
            // click.
            imageView.setOnClickListener(clickListener);
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStrategyClick(strategy);
                }
            }
        };

        public void bind(StrategyBean strategy, int position) {
            this.strategy = strategy;
            String imageUrl = strategy.getImageUrl();
            // Uses the adapter's stored Context, so Glide ties the load to that Context's
            // lifecycle and not to the row view.
            Glide.with(context).load(imageUrl).into(imageView);
        }
    }

    public interface StrategyClickListener {
        void onStrategyClick(StrategyBean strategy);
    }
}
