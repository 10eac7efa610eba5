/*
 * Shows an order's progress as a vertical list of steps, each step with its own time. Each step
 * stays hidden until the order's status selects it. On view creation the fragment binds its views
 * and takes the order from the host activity. It then builds three parallel arrays, holding the
 * step containers, their time labels and the formatted times. initView picks step indexes from the
 * status code, and showState reveals each chosen step with its time.
 */
package com.telbetra.food.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telbetra.food.R;
import com.telbetra.food.base.BaseFragment;
import com.telbetra.food.bean.OrderDetail;
import com.telbetra.food.utils.TimeUtils;
import com.telbetra.food.view.activity.OrderContentActivity;

/**
 * Must be hosted by OrderContentActivity, because init casts the base fragment's activity to that
 * type.
 */
public class OrderStateFragment extends BaseFragment {

    /**
     * These fields are filled in by ButterKnife's bind and set to null again by unbind. They are
     * valid only between onCreateView and onDestroyView.
     */
    @Bind(R.id.tv_submit_time)
    TextView tvSubmitTime;
    @Bind(R.id.llyt_submit)
    LinearLayout llytSubmit;
    @Bind(R.id.tv_pay_time)
    TextView tvPayTime;
    @Bind(R.id.llyt_pay)
    LinearLayout llytPay;
    @Bind(R.id.tv_cook_confirm_time)
    TextView tvCookConfirmTime;
    @Bind(R.id.llyt_confirm)
    LinearLayout llytConfirm;
    @Bind(R.id.tv_complete_time)
    TextView tvCompleteTime;
    @Bind(R.id.llyt_complete)
    LinearLayout llytComplete;
    @Bind(R.id.tv_succ_time)
    TextView tvSuccTime;
    @Bind(R.id.llyt_succ)
    LinearLayout llytSucc;
    @Bind(R.id.tv_refuse_time)
    TextView tvRefuseTime;
    @Bind(R.id.llyt_refuse)
    LinearLayout llytRefuse;
    @Bind(R.id.tv_comment_time)
    TextView tvCommentTime;
    @Bind(R.id.llyt_comment)
    LinearLayout llytComment;
    @Bind(R.id.tv_refunding_time)
    TextView tvRefundingTime;
    @Bind(R.id.llyt_refunding)
    LinearLayout llytRefunding;
    @Bind(R.id.tv_refunded_time)
    TextView tvRefundedTime;
    @Bind(R.id.llyt_refunded)
    LinearLayout llytRefunded;
    @Bind(R.id.tv_useless_time)
    TextView tvUselessTime;
    @Bind(R.id.llyt_useless)
    LinearLayout llytUseless;
    @Bind(R.id.tv_submit_countdown)
    TextView tvSubmitCountdown;
    @Bind(R.id.tv_pay_countdown)
    TextView tvPayCountdown;

    /**
     * Set in init and used only during that setup pass. Nothing refreshes them if the order
     * changes later.
     */
    private OrderContentActivity orderContentActivity;
    private OrderDetail orderDetail;
    /**
     * The three arrays share one index per step, so index 4 means the comment step in each of
     * them. This order differs from the field order, with comment before success.
     */
    private LinearLayout[] llytStates;
    private TextView[] tvTimes;
    private String[] times;

    /**
     * Binding must come before init, since init reads the bound fields to build the arrays.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the container's layout parameters are not
        // applied to the root.
        View view = inflater.inflate(R.layout.fragment_order_state, null);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Every getter used below returns a Date that is dereferenced at once. The submit, pay,
     * confirm, complete, success and refuse times must all be non-null, whatever the status.
     */
    private void init() {
        orderContentActivity = (OrderContentActivity) mActivity;
        orderDetail = orderContentActivity.getOrderDetail();
        llytStates = new LinearLayout[]{llytSubmit, llytPay, llytConfirm, llytComplete, llytComment, llytSucc,
                llytRefuse, llytRefunding, llytRefunded, llytUseless};
        tvTimes = new TextView[]{tvSubmitTime, tvPayTime, tvCookConfirmTime, tvCompleteTime, tvCommentTime,
                tvSuccTime, tvRefuseTime, tvRefundingTime, tvRefundedTime, tvUselessTime};
        String submitTime = TimeUtils.formatDate(orderDetail.getTime().getTime());
        String payTime = TimeUtils.formatDate(orderDetail.getPay_time().getTime());
        String confirmTime = TimeUtils.formatDate(orderDetail.getCook_confirm_time().getTime());
        String completeTime = TimeUtils.formatDate(orderDetail.getComplete_time().getTime());
        String succTime = TimeUtils.formatDate(orderDetail.getSucc_time().getTime());
        String refuseTime = TimeUtils.formatDate(orderDetail.getRefuse_time().getTime());
        // The comment step and the refunding, refunded and invalid steps have no time source, so
        // showState puts empty text under them.
        times = new String[]{submitTime, payTime, confirmTime, completeTime, "", succTime, refuseTime, "", "", ""};
        initView();
    }

    /**
     * Step 0, submission, is always revealed first, and a status outside 1–10 leaves it as the
     * only visible step.
     */
    private void initView() {
        showState(0);
        switch (orderDetail.getStatus()) {
            case 1:
                tvSubmitCountdown.setVisibility(View.VISIBLE);
                try {
                    // The countdown text is built from the submit time's hour, minute and second
                    // joined with colons. Any exception from the comparison is only printed, and
                    // the label is left unchanged.
                    tvSubmitCountdown.setText(TimeUtils.DateCompare(orderDetail.getTime().getHours() + ":" +
                            orderDetail.getTime().getMinutes() + ":" + orderDetail.getTime().getSeconds()) + "后未付款将自动取消订单");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                showState(1);
                try {
                    tvPayCountdown.setText(TimeUtils.DateCompare(orderDetail.getPay_time().getHours() + ":" +
                            orderDetail.getPay_time().getMinutes() + ":" + orderDetail.getPay_time().getSeconds()) + "后家厨不接单将自动退款");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // For example, status 6 reveals indexes 0, 1, 2, 3 and 5, while status 3 reveals only
            // indexes 0, 1 and 2.
            case 3:
            case 4:
            case 5:
            case 6:
                // Show every step up to the current one, skipping the comment step
                for (int i = 0; i < orderDetail.getStatus(); i++) {
                    if (i != 4) {
                        showState(i);
                    }
                }
                break;
            // Refused orders show payment and the refuse step, index 6, on top of submission.
            case 7:
                showState(1);
                showState(6);
                break;
            case 8:
                showState(1);
                showState(7);
                break;
            case 9:
                showState(1);
                showState(7);
                showState(8);
                break;
            // Unlike status 1, a fixed message replaces the countdown, and no further step is
            // revealed.
            case 10:
                tvSubmitCountdown.setVisibility(View.VISIBLE);
                tvSubmitCountdown.setText("订单已失效");
                break;
        }
    }

    /**
     * The state must lie from 0 to 9. Any other value throws ArrayIndexOutOfBoundsException from
     * the arrays built in init.
     */
    private void showState(int state) {
        llytStates[state].setVisibility(View.VISIBLE);
        tvTimes[state].setText(times[state]);
    }

    /**
     * Unbinding after the super call nulls every bound field, so showState must not run after this
     * point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
