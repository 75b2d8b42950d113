/*
 * Source-retained field annotation naming a cache key, a read/write mode and a storage kind; only
 * annotation processors see it.
 */
package com.jalvono.aptapi.cacheable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.SOURCE)
public @interface Cacheable {

    RW rw() default RW.ALL;
    // Has no default, so every use must supply a key.
    String key();
    CACHETYPE cacheType() default CACHETYPE.DISK;

    enum RW {
        READ_ONLY, WRITE_ONLY, ALL
    }

    enum CACHETYPE {
        DISK, SHARE_PREFS
    }
}
