/*
 * Empty marker annotation kept only in source, so compiled classes never carry it.
 */
package com.jalvono.library.widget.advrecyclerview.utils.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DebugWrapperAdapterSettingFlags {
}
