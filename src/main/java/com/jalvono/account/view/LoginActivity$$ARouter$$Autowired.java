/*
 * Copies intent extras into LoginActivity's fields for ARouter injection.
 */
package com.jalvono.account.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    // The field's current value is the default, so a missing "displayBack" extra leaves it false.
    substitute.displayBack = substitute.getIntent().getBooleanExtra("displayBack", substitute.displayBack);
  }
}
