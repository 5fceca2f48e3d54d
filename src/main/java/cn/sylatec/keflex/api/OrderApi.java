package cn.sylatec.keflex.api;

import android.content.Context;

import cn.sylatec.keflex.entity.PurchaseStatus;
import cn.sylatec.sso.util.SsoException;

/**
 * 下单: a course is ordered through its pay page, which the status request of type 1 answers.
 */
public final class OrderApi {
    private CourseStatusApi api;

    public OrderApi(Context context) {
        api = new CourseStatusApi(context);
    }

    public final PurchaseStatus createOrder(String courseId, String chapterId) throws SsoException {
        return api.fetchStatus(courseId);
    }
}
