package com.jalvono.property;

/**
 * Data-binding variable ids of this module (the data-binding processor generates this class; here it
 * is kept by hand). They match android.databinding.DataBinderMapperImpl: _all = 0, viewModel = 1.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
