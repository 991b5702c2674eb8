/*
 * Shows the numbered steps of a strategy guide as RecyclerView rows, each with a title, detail
 * text and a horizontal image strip. Each row holder owns a list of image URLs and its own
 * StrategyImageAdapter built on that list. On every bind, the holder refills the list from the
 * item's comma-separated images and notifies the inner adapter. Tapping the title toggles the
 * detail text and images. Tapping the row sends the item to StrategyGuideListener, and tapping an
 * image sends its URL to the same listener through the inner adapter.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.StrategyDetailBean;

import java.util.ArrayList;
import java.util.List;

public class StrategyGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StrategyDetailBean.DataBean.ItemsBean> items;
    private Context context;
    private StrategyGuideListener listener;

    public StrategyGuideAdapter(List<StrategyDetailBean.DataBean.ItemsBean> items, Context context) {
        this.items = items;
        this.context = context;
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
     * Gives position 0 the value 0, the last position 2 and the rest 1. A guide with one step
     * yields 0 only. onCreateViewHolder inflates strategy_guide_item whatever the value.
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
        // The cast has no type check because onCreateViewHolder only builds
        // StrategyGuideViewHolder.
        StrategyDetailBean.DataBean.ItemsBean item = items.get(position);
        ((StrategyGuideViewHolder) holder).bind(item, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.strategy_guide_item, parent, false);
        return new StrategyGuideViewHolder(view);
    }

    public void setOnStrategyGuideListener(StrategyGuideListener listener) {
        this.listener = listener;
    }

    private class StrategyGuideViewHolder extends RecyclerView.ViewHolder {
        // 内部视图
        private TextView titleView;
        private TextView contentView;
        private RecyclerView imageList;

        // 流程内引用
        private StrategyDetailBean.DataBean.ItemsBean item; // 用于传递内容数据
        /**
         * The holder owns this list and shares it with imageAdapter below. bind clears and refills
         * it in place rather than replacing it, so the inner adapter keeps seeing the same list
         * object.
         */
        private List<String> imageUrls = new ArrayList<>(); // 图片地址
        private StrategyImageAdapter imageAdapter;

        StrategyGuideViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_detail);
            imageList = itemView.findViewById(R.id.recycler);

            // 初始为未选中状态
            titleView.setSelected(false);
            // Title taps only toggle expansion. Taps elsewhere on the row go to clickListener.
            titleView.setOnClickListener(v -> toggleExpanded(v));
            itemView.setOnClickListener(clickListener);

            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imageList.setLayoutManager(manager);

            // Image taps from the inner adapter are routed through onImageClicked, so they reach
            // this adapter's listener only when one is set.
            imageAdapter = new StrategyImageAdapter(imageUrls, context);
            imageAdapter.setOnImageClickListener(url -> onImageClicked(url));
            imageList.setAdapter(imageAdapter);
        }

        // 点击整行
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStrategyClick(item);
                }

            }
        };

        /**
         * The title's selected flag holds the expanded state. Selected shows the content and
         * images, and unselected hides them. The two checks after that hide the image strip when
         * there are no URLs and hide the text when it is empty, even when the row is expanded.
         */
        private void toggleExpanded(View v) {
            titleView.setSelected(!titleView.isSelected());
            if (titleView.isSelected()) {
                contentView.setVisibility(View.VISIBLE);
                imageList.setVisibility(View.VISIBLE);
            } else {
                contentView.setVisibility(View.GONE);
                imageList.setVisibility(View.GONE);
            }
            if (imageUrls.size() == 0) {
                imageList.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(contentView.getText())) {
                contentView.setVisibility(View.GONE);
            }
        }

        private void onImageClicked(String url) {
            if (listener != null) {
                listener.onImageClick(url);
            }
        }

        public void bind(StrategyDetailBean.DataBean.ItemsBean item, int position) {
            this.item = item;
            String title = item.getTitle();
            String content = item.getContent();
            // Numbers titles from one, so the item at position 0 with title "A" shows as "1.A".
            titleView.setText((position + 1) + "." + title);
            contentView.setText(content);
            // 添加图片
            imageUrls.clear();
            // A value such as "a.jpg,b.jpg" becomes two URLs. An empty or null value leaves the
            // list empty, and toggleExpanded then keeps the strip hidden. The list is cleared
            // first so that a recycled holder does not keep the previous item's images.
            if (!TextUtils.isEmpty(item.getImages())) {
                for (String url : item.getImages().split(",")) {
                    imageUrls.add(url);
                }
            }
            // The inner adapter only sees the refilled list after this notify.
            imageAdapter.notifyDataSetChanged();
        }
    }

    public interface StrategyGuideListener {
        void onStrategyClick(StrategyDetailBean.DataBean.ItemsBean item);
        void onImageClick(String url);
    }
}
