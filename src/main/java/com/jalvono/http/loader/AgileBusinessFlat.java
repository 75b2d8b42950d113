/*
 * Unwraps a BaseResponse in an RxJava chain and logs every response. A successful response yields
 * its data. Any other response ends in an AgileBusinessException, after side effects chosen by its
 * code. An error toast appears unless disabled, codes 1000 and 1104 log the user out and open the
 * login screen, and codes 1101 and 1103 clear the cached authority connection.
 */
package com.jalvono.http.loader;

import android.content.Intent;
import android.text.TextUtils;

import com.jalvono.commonmodel.BaseResponse;
import com.jalvono.database.greendao.UserManager;
import com.jalvono.http.HttpRequestCache;
import com.jalvono.http.RetrofitServiceManager;
import com.jalvono.http.exception.AgileBusinessException;
import com.jalvono.utils.LogUtils;
import com.jalvono.utils.ToastUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.functions.Function;

/**
 * 返回实际data数据
 *
 */

public class AgileBusinessFlat<T> implements Function<BaseResponse<T>, T> {

  /**
   * True unless a constructor turns it off; it controls only the toast, not the thrown exception.
   */
  private boolean showToast = true;
  /**
   * Passed into the thrown exception to identify the failing request; null with the no-argument
   * and boolean-only constructors.
   */
  private String method;

  public AgileBusinessFlat() {
  }

  public AgileBusinessFlat(String method) {
    this.method = method;
  }

  public AgileBusinessFlat(boolean showToast) {
    this.showToast = showToast;
  }

  public AgileBusinessFlat(boolean showToast, String method) {
    this.showToast = showToast;
    this.method = method;
  }

  @Override
  public T apply(BaseResponse<T> response) throws Exception {
    LogUtils.e("AgileBusinessFlat:", response.toString());
    if (response.isSuccess()) {
      return response.getData();
    } else {
      if (showToast) {
        // Falls back to a fixed message when the Chinese message is null or empty.
        ToastUtils.showErrorToast(RetrofitServiceManager.getInstance().getAppContext(),
            TextUtils.isEmpty(response.getMsgCn()) ? "接口请求异常" : response.getMsgCn());
      }
      switch (response.getCode()) {
        case 1000:
          UserManager.getInstance().logout();
          // NEW_TASK with CLEAR_TASK starts login in a fresh task and removes the activities
          // already in it.
          ARouter.getInstance().build("/account/login")
              .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
              .navigation();
          break;
        case 1101:
          // Drops only the cached authority connection; the user stays logged in.
          HttpRequestCache.getInstance().setAuthorityConnect(null);
          break;
        case 1103:
          HttpRequestCache.getInstance().setAuthorityConnect(null);
          break;
        case 1104:
          UserManager.getInstance().logout();
          ARouter.getInstance().build("/account/login")
              .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
              .navigation();
          break;
        default:
          break;
      }
      // Reached for every failure code, including those handled above, so subscribers always
      // receive onError.
      throw new AgileBusinessException(response.getCode(), response.getMsgCn(), method);
    }
  }
}
