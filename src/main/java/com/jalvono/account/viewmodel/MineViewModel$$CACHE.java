/*
 * Restores MineViewModel's isNightTheme from the shared-preferences cache under the key
 * isNightTheme, and writes it back under the same key in saveCache.
 */
package com.jalvono.account.viewmodel;

import com.jalvono.aptapi.cacheable.Cacheable;
import com.jalvono.cache.CacheBinder;
import com.jalvono.cache.CacheManager;

public class MineViewModel$$CACHE implements CacheBinder<MineViewModel> {

   /**
    * Reading happens in the constructor, so creating the binder overwrites whatever value the
    * target held.
    */
   public MineViewModel$$CACHE(MineViewModel target) {
      readisNightTheme(target);
   }

   public void readisNightTheme(MineViewModel target) {
      boolean isNightTheme_cache = CacheManager.getInstance().getBoolean(Cacheable.CACHETYPE.SHARE_PREFS,"isNightTheme");
      target.isNightTheme = isNightTheme_cache;
   }

   public void writeisNightTheme(MineViewModel target) {
      CacheManager.getInstance().putBoolean(Cacheable.CACHETYPE.SHARE_PREFS,"isNightTheme",target.isNightTheme);
   }

   @Override
   public void saveCache(MineViewModel target) {
      writeisNightTheme(target);
   }
}
