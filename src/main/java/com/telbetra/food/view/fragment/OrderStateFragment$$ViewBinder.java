/*
 * Binds the views of the order-state layout to the fields of an OrderStateFragment and clears them
 * again. ButterKnife calls bind when the fragment binds itself to its inflated view, and calls
 * unbind when it unbinds. Each view is looked up by its resource id, cast to the field's type and
 * stored on the target. unbind then sets the same fields to null so the fragment stops holding the
 * views.
 */
package com.telbetra.food.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.telbetra.food.R;

/**
 * The type parameter lets this binder serve OrderStateFragment or any subclass of it, and it
 * writes straight into the fragment's package-private fields.
 */
public class OrderStateFragment$$ViewBinder<T extends com.telbetra.food.view.fragment.OrderStateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup and holds only the most recent view found.
    View view;
    // findRequiredView fails at bind time when the id is missing from the layout. So a renamed or
    // removed id in fragment_order_state stops the fragment from binding, rather than leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.tv_submit_time, "field 'tvSubmitTime'");
    // castView converts the found view to the declared field type, TextView here, and also fails
    // with the field description if the view is of another class.
    target.tvSubmitTime = finder.castView(view, R.id.tv_submit_time, "field 'tvSubmitTime'");
    view = finder.findRequiredView(source, R.id.llyt_submit, "field 'llytSubmit'");
    target.llytSubmit = finder.castView(view, R.id.llyt_submit, "field 'llytSubmit'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.tv_pay_time, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.llyt_pay, "field 'llytPay'");
    target.llytPay = finder.castView(view, R.id.llyt_pay, "field 'llytPay'");
    view = finder.findRequiredView(source, R.id.tv_cook_confirm_time, "field 'tvCookConfirmTime'");
    target.tvCookConfirmTime = finder.castView(view, R.id.tv_cook_confirm_time, "field 'tvCookConfirmTime'");
    view = finder.findRequiredView(source, R.id.llyt_confirm, "field 'llytConfirm'");
    target.llytConfirm = finder.castView(view, R.id.llyt_confirm, "field 'llytConfirm'");
    view = finder.findRequiredView(source, R.id.tv_complete_time, "field 'tvCompleteTime'");
    target.tvCompleteTime = finder.castView(view, R.id.tv_complete_time, "field 'tvCompleteTime'");
    view = finder.findRequiredView(source, R.id.llyt_complete, "field 'llytComplete'");
    target.llytComplete = finder.castView(view, R.id.llyt_complete, "field 'llytComplete'");
    view = finder.findRequiredView(source, R.id.tv_succ_time, "field 'tvSuccTime'");
    target.tvSuccTime = finder.castView(view, R.id.tv_succ_time, "field 'tvSuccTime'");
    view = finder.findRequiredView(source, R.id.llyt_succ, "field 'llytSucc'");
    target.llytSucc = finder.castView(view, R.id.llyt_succ, "field 'llytSucc'");
    view = finder.findRequiredView(source, R.id.tv_refuse_time, "field 'tvRefuseTime'");
    target.tvRefuseTime = finder.castView(view, R.id.tv_refuse_time, "field 'tvRefuseTime'");
    view = finder.findRequiredView(source, R.id.llyt_refuse, "field 'llytRefuse'");
    target.llytRefuse = finder.castView(view, R.id.llyt_refuse, "field 'llytRefuse'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTime'");
    target.tvCommentTime = finder.castView(view, R.id.tv_comment_time, "field 'tvCommentTime'");
    view = finder.findRequiredView(source, R.id.llyt_comment, "field 'llytComment'");
    target.llytComment = finder.castView(view, R.id.llyt_comment, "field 'llytComment'");
    view = finder.findRequiredView(source, R.id.tv_refunding_time, "field 'tvRefundingTime'");
    target.tvRefundingTime = finder.castView(view, R.id.tv_refunding_time, "field 'tvRefundingTime'");
    view = finder.findRequiredView(source, R.id.llyt_refunding, "field 'llytRefunding'");
    target.llytRefunding = finder.castView(view, R.id.llyt_refunding, "field 'llytRefunding'");
    view = finder.findRequiredView(source, R.id.tv_refunded_time, "field 'tvRefundedTime'");
    target.tvRefundedTime = finder.castView(view, R.id.tv_refunded_time, "field 'tvRefundedTime'");
    view = finder.findRequiredView(source, R.id.llyt_refunded, "field 'llytRefunded'");
    target.llytRefunded = finder.castView(view, R.id.llyt_refunded, "field 'llytRefunded'");
    view = finder.findRequiredView(source, R.id.tv_useless_time, "field 'tvUselessTime'");
    target.tvUselessTime = finder.castView(view, R.id.tv_useless_time, "field 'tvUselessTime'");
    view = finder.findRequiredView(source, R.id.llyt_useless, "field 'llytUseless'");
    target.llytUseless = finder.castView(view, R.id.llyt_useless, "field 'llytUseless'");
    // The two countdown views have no matching container layout. The fragment shows and fills them
    // itself, depending on the order status.
    view = finder.findRequiredView(source, R.id.tv_submit_countdown, "field 'tvSubmitCountdown'");
    target.tvSubmitCountdown = finder.castView(view, R.id.tv_submit_countdown, "field 'tvSubmitCountdown'");
    view = finder.findRequiredView(source, R.id.tv_pay_countdown, "field 'tvPayCountdown'");
    target.tvPayCountdown = finder.castView(view, R.id.tv_pay_countdown, "field 'tvPayCountdown'");
  }

  /**
   * Must cover the same fields that bind sets. A field added to bind but left out here would keep
   * its view after the fragment's view is destroyed.
   */
  @Override
  public void unbind(T target) {
    // Only the fragment's references are cleared here. The views themselves are not changed.
    target.tvSubmitTime = null;
    target.llytSubmit = null;
    target.tvPayTime = null;
    target.llytPay = null;
    target.tvCookConfirmTime = null;
    target.llytConfirm = null;
    target.tvCompleteTime = null;
    target.llytComplete = null;
    target.tvSuccTime = null;
    target.llytSucc = null;
    target.tvRefuseTime = null;
    target.llytRefuse = null;
    target.tvCommentTime = null;
    target.llytComment = null;
    target.tvRefundingTime = null;
    target.llytRefunding = null;
    target.tvRefundedTime = null;
    target.llytRefunded = null;
    target.tvUselessTime = null;
    target.llytUseless = null;
    target.tvSubmitCountdown = null;
    target.tvPayCountdown = null;
  }
}
