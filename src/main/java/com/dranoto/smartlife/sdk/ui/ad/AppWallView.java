/*
 * Shows a full-screen list of app ads under a toolbar. Each AdEntity in the public ads list is
 * bound to a row with an icon, title, size, description and a download button that reflects the
 * ad's state. Back and download clicks go to the public listener, which may be null. The adapter
 * reads ads directly on every call. After ads changes, the adapter has to be notified before the
 * list shows the change.
 */
package com.dranoto.smartlife.sdk.ui.ad;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dranoto.smartlife.sdk.device.ResourceIds;
import com.dranoto.smartlife.sdk.image.ImageRequests;
import com.dranoto.smartlife.sdk.frame.model.AdEntity;
import com.dranoto.smartlife.sdk.ui.general.view.progress.ProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.neevek.android.lib.paginize.ViewWrapper;
import net.neevek.android.lib.paginize.annotation.InjectViewByName;
import net.neevek.android.lib.paginize.annotation.PageLayoutName;

@PageLayoutName("lope_view_ad_app_wall")
public final class AppWallView extends ViewWrapper {
  @InjectViewByName("toolbar") private Toolbar toolbar;
  @InjectViewByName("app_list") public ListView appList;

  /**
   * Optional; every click handler checks it for null, so it may be set or replaced at any time
   * after construction.
   */
  public AppWallListener listener;

  /**
   * Read live by AppAdapter on each call; getCount treats a null list as empty.
   */
  public List<AdEntity> ads = new ArrayList<>();
  public BaseAdapter adapter;

  public interface AppWallListener {
    void onBackClick();
    void onDownloadClick(AdEntity ad);
  }

  public AppWallView(Context context) {
    super(context);

    // 设置根布局尺寸
    ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // The root fills its parent in both directions.
    rootView.setLayoutParams(para);

    toolbar.setTitle(ResourceIds.getStringId("lope_text_app_wall"));
    toolbar.setTitleTextColor(0xffffffff);
    toolbar.setNavigationIcon(ResourceIds.getDrawableId("lope_back_icon"));
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (null != listener) {
          listener.onBackClick();
        }
      }
    });

    adapter = new AppAdapter(context);
    appList.setAdapter(adapter);
  }

  /**
   * Adapter over the outer ads list. It recycles rows by keeping a ViewHolder2 as each row's tag.
   */
  public final class AppAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    public final class ViewHolder2 {
      ImageView icon;
      TextView title;
      TextView count;
      TextView size;
      TextView desc;
      public ProgressButton downloadButton;
      /**
       * The ad currently bound to this row. The download click and the icon callback read it when
       * they fire, so a recycled row acts on its new ad.
       */
      public AdEntity ad;
    }

    private AdEntity getAdAt(int idx) {
      return ads.get(idx);
    }

    AppAdapter(Context ctx) {
      this.context = ctx;
      inflater = LayoutInflater.from(ctx);
    }

    @Override
    public final int getCount() {
      return null == ads ? 0 : ads.size();
    }

    @Override
    public final Object getItem(final int position) {
      return getAdAt(position);
    }

    @Override
    public final long getItemId(int position) {
      // The position doubles as the id, so ids change when ads is reordered.
      return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
      View v = convertView;
      final ViewHolder2 holder;
      final AdEntity ad = getAdAt(position);
      if (v == null) {
        holder = new ViewHolder2();
        // The row layout id is resolved by name in the package of ResourceIds.context, and 0 is
        // used when that context is null.
        v = inflater.inflate(ResourceIds.context == null ? 0
            : ResourceIds.context.getResources().getIdentifier("lope_view_ad_app_item", "layout",
                ResourceIds.context.getPackageName()), null);
        holder.icon = (ImageView) v.findViewById(ResourceIds.getViewId("iv_icon"));
        holder.title = (TextView) v.findViewById(ResourceIds.getViewId("tv_title"));
        holder.count = (TextView) v.findViewById(ResourceIds.getViewId("tv_count"));
        holder.size = (TextView) v.findViewById(ResourceIds.getViewId("tv_size"));
        holder.desc = (TextView) v.findViewById(ResourceIds.getViewId("tv_desc"));
        holder.downloadButton = (ProgressButton)v.findViewById(ResourceIds.getViewId("btn_download"));
        // Set once per inflated row. It reads holder.ad when clicked, not the ad from the row's
        // first binding.
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            if (null != listener) {
              listener.onDownloadClick(holder.ad);
            }
          }
        });
        v.setTag(holder);
      }
      else {
        holder = (ViewHolder2) v.getTag();
      }

      final ViewHolder2 holderRef = holder;

      holder.ad = ad;

      ImageRequests.imageLoader.get(ad.getIconUrl(), new ImageLoader.ImageListener() {
        @Override
        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
          // Rows are recycled, so a late bitmap is dropped unless the row still shows the same ad
          // object, compared by reference.
          if (holderRef.ad == ad) {
            holderRef.icon.setImageBitmap(response.getBitmap());
          }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
        }
      });

      holder.title.setText(ad.getTitle());
      holder.desc.setText(ad.getDesc());
      // The count string is always formatted with the fixed value 55.
      holder.count.setText(context.getString(ResourceIds.getStringId("lope_text_dl_count_2"), 55L));

      long byteSize = ad.getSize();

      // Below 1 MiB the size is shown as whole KiB through integer division, so 524288 bytes gives
      // "512K". Otherwise one decimal of MiB is shown, so 1572864 gives "1.5M".
      if (byteSize < 1024 * 1024) {
        holder.size.setText(String.format(Locale.ENGLISH, "%dK", byteSize/1024));
      }
      else {
        holder.size.setText(String.format(Locale.ENGLISH, "%.1fM", byteSize/1024.0f/1024.0f));
      }

      // The default branch resets the button to its normal drawable, zero progress and the
      // download label. State 1 changes nothing, and state 16 changes only the label. In those two
      // cases a recycled row keeps the progress it last showed.
      switch (ad.getState()) {
        default:
          holder.downloadButton.setBackgroundCompat(holder.downloadButton.normalDrawable);
          holder.downloadButton.inProgress = false;
          holder.downloadButton.progress = 0;
          holder.downloadButton.setText("下载");
          break;

        case 2:
          holder.downloadButton.setProgress(ad.getProgress());
          // %% writes a literal percent sign, so progress 42 shows "42%".
          holder.downloadButton.setText(String.format(Locale.ENGLISH, "%d%%", ad.getProgress()));
          break;

        case 4:
          holder.downloadButton.setProgress(ad.getProgress());
          holder.downloadButton.setText("继续");
          break;

        case 8:
          holder.downloadButton.setProgress(100);
          holder.downloadButton.setText("安装");
          break;

        case 1:
          break;

        case 16:
          holder.downloadButton.setText("重试");
          break;
      }

      return v;
    }
  }
}
