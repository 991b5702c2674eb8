/*
 * Shows one notice fetched by its id and, when the back-end reports it unread, marks it read.
 * onCreate takes the id from the "msg" extra and calls loadMessage. A "200" answer goes to
 * showMessage, then to markRead for an unread message, and markRead's own "200" answer posts
 * "message" on RxBus. layoutId and showMessage are the two steps a subclass overrides to reuse
 * this flow with another layout and more fields.
 */
package com.elvino.jiumao.ui;

import api.ApiClient;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.elvino.jiumao.R;
import com.elvino.jiumao.bean.BaseBean;
import com.elvino.jiumao.bean.MessageBean;
import com.elvino.jiumao.bean.MsgListBean;
import com.elvino.jiumao.view.BlueHeaderView;

import rx.Subscriber;
import util.RxBus;
import util.ToastUtil;

/**
 * A message (the "msg" extra, a MsgListBean.RowsBean) as member/getMessage answers it. An unread
 * one is marked read (member/setMessageReaded), then "message" goes on RxBus so that the unread
 * badge and the message tab reload.
 */
public class MsgForNoticeDetailActivity extends BaseActivity {
    @BindView(R.id.header)
    BlueHeaderView header;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from layoutId() rather than a fixed id, so a subclass such as
        // MsgForPayActivity can add views while the header and text ids stay the same.
        setContentView(layoutId());
        header.bind(this);
        header.setTitle("消息详情");
        MsgListBean.RowsBean msg = (MsgListBean.RowsBean) getIntent().getSerializableExtra("msg");
        // Only the id of the passed row is used; title, time and content are always taken from the
        // fresh answer.
        loadMessage(msg.getId());
    }

    protected int layoutId() {
        return R.layout.activity_msg_notice_detail;
    }

    private void loadMessage(String id) {
        ApiClient.getInstance().getMessage(id, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(MsgForNoticeDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(Object o) {
                MessageBean bean = (MessageBean) o;
                // Any code other than "200" shows the server's message, leaves the texts unset and
                // does not mark the message read.
                if (!"200".equals(bean.getCode())) {
                    ToastUtil.show(MsgForNoticeDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT);
                    return;
                }
                showMessage(bean.getData());
                // An enable value other than "1", null included, counts as unread; the text is
                // shown first, so it appears even if the mark-read call then fails.
                if (!"1".equals(bean.getData().getEnable())) {
                    markRead(bean.getData().getId());
                }
            }
        });
    }

    protected void showMessage(MessageBean.DataBean message) {
        tvTitle.setText(message.getTitle());
        tvTime.setText(message.getCreateTime());
        tvContent.setText(message.getContent());
    }

    private void markRead(String id) {
        ApiClient.getInstance().setMessageRead(id, new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            // A failed mark-read call is dropped without a message, and nothing is posted on
            // RxBus.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                if ("200".equals(((BaseBean) o).getCode())) {
                    RxBus.getInstance().post("message");
                }
            }
        });
    }
}
