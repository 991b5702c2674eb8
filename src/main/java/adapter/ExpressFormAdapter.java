/*
 * Lists shipping forms as cards in a RecyclerView and reports a tap on a card to an
 * OnExpressClickListener. For each row of the caller's list, a card shows one time and a product
 * description joined from the row's parts. The timeMode given to the constructor decides, for
 * every card, whether the creation time or the ship time is shown. bind stores the row so the
 * card's click handler can pass it on when tapped.
 */
package adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.ExpressFormBean;

import java.util.List;

public class ExpressFormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The caller's list, read directly by getItemCount and onBindViewHolder.
     */
    private List<ExpressFormBean.RowsBean> items;
    private OnExpressClickListener listener;
    private int timeMode = 0; // 0 是创建时间 其他是发货时间

    /**
     * timeMode: 0 shows the creation time, and any other value shows the ship time.
     */
    public ExpressFormAdapter(List<ExpressFormBean.RowsBean> items, int timeMode) {
        this.items = items;
        this.timeMode = timeMode;
    }

    @Override
    public int getItemCount() {

        if (items.isEmpty()) return 0;

        return items.size();

    }

    /**
     * 0 for the first position, 2 for the last and 1 between; on an empty list, 3 for position 0
     * and 2 otherwise. The inflated layout does not depend on it.
     */
    @Override
    public int getItemViewType(int position) {

        if (items.isEmpty()) {

            if (position == 0) {
                return 3;
            } else {
                return 2;
            }

        }

        if (position == 0) {
            return 0;
        }

        if (position == getItemCount() - 1) {
            return 2;
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ExpressFormHolder) {

            ExpressFormBean.RowsBean item = items.get(position);
            ((ExpressFormHolder) holder).bind(item);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_manage_item_v2, parent, false);
        return new ExpressFormHolder(view);
    }

    private class ExpressFormHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private TextView productInfo;
        private TextView time;
        private TextView timeTitle;


        /**
         * Reads row at tap time, so it passes the row bound last; with no listener set, the tap
         * does nothing.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExpressClick(row);
                }
            }
        };

        private ExpressFormBean.RowsBean row;

        ExpressFormHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.itemView.setOnClickListener(clickListener);
            ImageView productType = this.itemView.findViewById(R.id.iv_product_type);
            productInfo = this.itemView.findViewById(R.id.tv_product_info);
            timeTitle = this.itemView.findViewById(R.id.tv_time_title);
            time = this.itemView.findViewById(R.id.tv_time);


        }

        /**
         * Sets both the time title and its value on every bind, so a recycled card never keeps the
         * other mode's label.
         */
        public void bind(ExpressFormBean.RowsBean item) {

            this.row = item;

            if (timeMode == 0) {
                timeTitle.setText("提交时间：");
                time.setText(row.getCreateTime());
            } else {
                timeTitle.setText("发货时间：");
                time.setText(row.getExpressTime());
            }

            // The product type always leads. Brand, model, size and color follow in that order,
            // each after a "/" and only if not empty. For example, type "Bag", brand "", model
            // "X1", size "M" and color "" give "Bag/X1/M".
            StringBuffer sb = new StringBuffer(item.getProductType());  //拼接名字

            if (!TextUtils.isEmpty(item.getProductBrand())) {
                sb.append("/").append(item.getProductBrand());
            }

            if (!TextUtils.isEmpty(item.getProductModel())) {
                sb.append("/").append(item.getProductModel());
            }

            if (!TextUtils.isEmpty(item.getProductSize())) {
                sb.append("/").append(item.getProductSize());
            }

            if (!TextUtils.isEmpty(item.getProductColor())) {
                sb.append("/").append(item.getProductColor());
            }


            productInfo.setText(sb.toString());
        }

    }


    /**
     * Replaces any earlier listener; null makes taps do nothing.
     */
    public void setOnExpressClickListener(OnExpressClickListener listener) {
        this.listener = listener;
    }

    public interface OnExpressClickListener {
        void onExpressClick(ExpressFormBean.RowsBean item);
    }

}
