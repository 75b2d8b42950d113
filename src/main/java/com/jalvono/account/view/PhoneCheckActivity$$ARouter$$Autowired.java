/*
 * Copies intent extras into PhoneCheckActivity's fields for ARouter injection.
 */
package com.jalvono.account.view;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhoneCheckActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhoneCheckActivity substitute = (PhoneCheckActivity)target;
    // getStringExtra gives null when an extra is absent, so thirdUid and unionid can be null.
    substitute.thirdUid = substitute.getIntent().getStringExtra("thirdUid");
    // A missing "thirdType" extra keeps the field's current value, 0 unless already set.
    substitute.thirdType = substitute.getIntent().getIntExtra("thirdType", substitute.thirdType);
    substitute.unionid = substitute.getIntent().getStringExtra("unionid");
  }
}
