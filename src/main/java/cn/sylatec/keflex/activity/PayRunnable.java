/*
 * Runs a blocking payment call with the given pay info and hands back the returned string as
 * message what 1 on the activity's messageHandler. PayResultHandler reads that code as a payment
 * result string.
 */
package cn.sylatec.keflex.activity;

import android.os.Message;

/**
 * 调用支付宝的支付操作
 */
final class PayRunnable implements Runnable {

    private String payInfo;
    private ToolbarActivity activity;

    PayRunnable(ToolbarActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public final void run() {
        com.alipay.sdk.app.k alipay = new com.alipay.sdk.app.k(activity.activity);
        // 调用支付接口，获取支付结果
        String result = alipay.a(payInfo);

        // sendMessage moves the result to the thread the handler belongs to, so it can be shown
        // there as toasts.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.messageHandler.sendMessage(msg);
    }
}
