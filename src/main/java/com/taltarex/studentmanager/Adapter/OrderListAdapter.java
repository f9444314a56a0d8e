/*
 * A RecyclerView adapter that shows OrderEntity rows from a list the caller owns, with the time,
 * title, price, status text and picture, plus a cancel/pay button row whose visibility depends on
 * the status string. A tap on a row goes to an optional OnItemClickListener with its position. The
 * pay button only posts an EventBus event tagged "OrderListActivity" with the order tid. The
 * cancel button calls ServerUtil.ordercancle, and when the response code is 200 it posts a
 * "Fragment_Order" event carrying liststatus.
 */
package com.taltarex.studentmanager.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.taltarex.studentmanager.Bean.BaseBean;
import com.taltarex.studentmanager.Entity.EventBusEntity;
import com.taltarex.studentmanager.Entity.OrderEntity;
import com.taltarex.studentmanager.R;
import com.taltarex.studentmanager.Utils.CommenUtils;
import com.taltarex.studentmanager.Utils.JsonOkGoCallback;
import com.taltarex.studentmanager.Utils.ServerUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list is held by reference, so getItemCount and onBindViewHolder see the
     * caller's later edits, which need matching notify calls.
     */
    private List<OrderEntity> mData;
    /**
     * The adapter does not read this value itself; it is only sent as the payload of the event
     * posted after a successful cancel.
     */
    public String liststatus;
    public OrderListAdapter(Context context, List<OrderEntity> mData, String liststatus) {
        this.context = context;
        this.mData = mData;
        this.liststatus = liststatus;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the parent's layout params apply while
        // RecyclerView does the attaching itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order,parent,false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the holder is created, so
                // this one listener per holder reports the current row after the holder is reused.
                int position = holder.getLayoutPosition();
                // The listener is optional, and taps are ignored while none is set.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The entity is final so the button listeners below capture this row's order; each bind
        // replaces them, so a reused holder never acts on an old order.
        final OrderEntity searchEntity = mData.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.tx_time_ido.setText(searchEntity.getAddtime());
        myViewHolder.tx_title.setText(searchEntity.getDetail().getTitle());
        // The price gets a yuan sign in front, e.g. a price of "12.5" shows as "¥12.5".
        myViewHolder.tx_price.setText("¥"+searchEntity.getDetail().getPrice());
        myViewHolder.tx_status.setText(searchEntity.getStatusname());
        // The context is cast to Activity, so the adapter must be built with an Activity; the
        // image load is skipped when CommenUtils.isDestroy returns true.
        if (!CommenUtils.isDestroy((Activity) context))
            Glide.with(context).load(searchEntity.getDetail().getPicurl()).into(myViewHolder.img_pic);

        // Every branch sets both the colour and the button-row visibility, because a reused holder
        // would otherwise keep the last row's state. The unpaid status and any status not listed
        // here show the buttons. The cancelled, placed and completed statuses hide them, and only
        // completed uses the f3ecd90 colour.
        if (searchEntity.getStatusname().equals("已下单,未支付"))
        {
            myViewHolder.tx_status.setTextColor(context.getResources().getColor(R.color.ff6600));
            myViewHolder.rl_btn.setVisibility(View.VISIBLE);
        }else if(searchEntity.getStatusname().equals("已取消") || searchEntity.getStatusname().equals("已下单")){
            myViewHolder.tx_status.setTextColor(context.getResources().getColor(R.color.ff6600));
            myViewHolder.rl_btn.setVisibility(View.GONE);
        }else if(searchEntity.getStatusname().equals("已完成")){
            myViewHolder.tx_status.setTextColor(context.getResources().getColor(R.color.f3ecd90));
            myViewHolder.rl_btn.setVisibility(View.GONE);
        }else{
            myViewHolder.tx_status.setTextColor(context.getResources().getColor(R.color.ff6600));
            myViewHolder.rl_btn.setVisibility(View.VISIBLE);
        }

        myViewHolder.btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle(searchEntity.getTid());
            }
        });

        myViewHolder.btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Paying is not done here; the tid is handed to whichever subscriber handles the
                // "OrderListActivity" tag.
                EventBus.getDefault().post(new EventBusEntity("OrderListActivity",searchEntity.getTid()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches each view of item_order once per inflated item, so binding avoids repeated
     * findViewById lookups.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
          TextView tx_time_ido;
          ImageView img_pic;
          TextView tx_title;
          TextView tx_price;
          TextView tx_status;
          RelativeLayout rl_btn;
          Button btn_cancle;
          Button btn_pay;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tx_time_ido = itemView.findViewById(R.id.tx_time_ido);
            img_pic = itemView.findViewById(R.id.img_pic);
            tx_title = itemView.findViewById(R.id.tx_title);
            tx_price = itemView.findViewById(R.id.tx_price);
            tx_status = itemView.findViewById(R.id.tx_status);
            rl_btn = itemView.findViewById(R.id.rl_btn);
            btn_cancle = itemView.findViewById(R.id.btn_cancle);
            btn_pay = itemView.findViewById(R.id.btn_pay);
        }
    }

    //声明一个监听的接口
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Replaces any earlier listener; passing null turns tap reporting off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Sends the cancel request for one order. The adapter's own list is not changed; the refresh
     * is left to the subscriber of the "Fragment_Order" event.
     */
    private void cancle(String orderid)
    {
        ServerUtil.ordercancle(context, orderid, new JsonOkGoCallback<BaseBean>(context) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                super.onSuccess(response);
                // super.onSuccess runs first. Any error code other than 200 posts no event, so the
                // list stays as it is.
                if (response.body().getErrcode() == 200)
                {
                    EventBus.getDefault().post(new EventBusEntity("Fragment_Order",liststatus));
                }
            }
        });
    }
}
