/*
 * Shows a list of image URLs as RecyclerView rows, loading each into the row's ImageView with
 * Glide using the constructor's Context. A tap on the image passes that row's URL to the listener
 * set through setOnImageClickListener. StrategyGuideAdapter uses it for each step's horizontal
 * image strip: that adapter owns the list given here and notifies this adapter after changing it.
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

import java.util.List;

public class StrategyImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> images;
    private ImageClickListener listener;
    private Context context;

    public StrategyImageAdapter(List<String> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (images.isEmpty()) {
            return 0;
        } else {
            return images.size();
        }
    }

    /**
     * First position gives 0, last gives 2 and any other gives 1; two URLs give 0 and 2.
     * onCreateViewHolder inflates strategy_guide_image_item for all of them.
     */
    @Override
    public int getItemViewType(int position) {
        if (images.isEmpty()) {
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
        // The cast relies on onCreateViewHolder only creating StrategyImageViewHolder.
        String image = images.get(position);
        ((StrategyImageViewHolder) holder).bind(image, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.strategy_guide_image_item, parent, false);
        return new StrategyImageViewHolder(view);
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        this.listener = listener;
    }

    private class StrategyImageViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView imageView;
        private String imageUrl;

        StrategyImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.image);
            // Taps are caught on the image view itself, and the handler reports the URL most
            // recently stored by bind.
            imageView.setOnClickListener(clickListener);
        }

        // 点击图片
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(imageUrl);
                }
            }
        };

        /**
         * Stores the URL for the click handler first, then starts an asynchronous Glide load into
         * the image view.
         */
        public void bind(String image, int position) {
            this.imageUrl = image;
            Glide.with(context).load(image).into(imageView);
        }
    }

    public interface ImageClickListener {
        void onImageClick(String url);
    }
}
