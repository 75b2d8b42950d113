/*
 * Lays out a module's function entries as tappable tiles, four per row, each row a horizontal
 * LinearLayout of equal-width cells. Building waits for the first pre-draw pass, when
 * addChildViews picks the entries. It takes either the whole list or, with hasMoreFunction, the
 * user's ordered top picks from ConfigurableManager, cut to maxCount and followed by a more entry.
 * Each tile carries its ConfigFunction as its tag and a fresh id from the shared
 * ConfigurableContants counter. A click travels from onClick through SingleClickAspect's around
 * advice, Grid4NView$AjcClosure1.run and onClick_aroundBody0 before reaching onItemClickListener.
 */
package com.jalvono.configurable.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.aop.singleclick.SingleClickAspect;
import com.jalvono.configurable.ConfigurableContants;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.R;
import com.jalvono.configurable.model.ConfigFunction;
import com.jalvono.configurable.model.ConfigModule;
import com.jalvono.configurable.model.UserConfOrderResp;
import com.jalvono.imageload.ImageLoader;
import com.jalvono.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 四列的grid
 */
public class Grid4NView extends BaseConfigModuleView<ConfigFunction>
        implements View.OnClickListener {
    /**
     * Static join point for onClick, built once in the static initializer and reused by every
     * click to create its JoinPoint.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * Guards the pre-draw listener so the tiles are built once, on the first frame.
     */
    private boolean hasMeasured = false;

    private boolean hasMoreFunction;
    /**
     * Number of columns; it is both the divisor for the cell width and the modulus that decides
     * where rows break.
     */
    private int FUNCTIONG_COUNT = 4;
    private int maxCount = 8;//最多显示几个
    private int startPosition = 0;//从第几个开始显示

    static {
        ajc$preClinit();
    }

    //onClick 的切面连接点
    private static void ajc$preClinit() {
        Factory factory = new Factory("Grid4NView.java", Grid4NView.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.jalvono.configurable.widget.Grid4NView", "android.view.View",
                        "v", "", "void"), 195);
    }

    public Grid4NView(Context context) {
        super(context);
        init();
    }

    public Grid4NView(Context context, int startPosition){
        super(context);
        this.startPosition = startPosition;
        init();
    }

    public Grid4NView(Context context, int startPosition, int maxCount, boolean hasMoreFunction) {
        super(context);
        this.startPosition = startPosition;
        this.maxCount = maxCount;
        this.hasMoreFunction = hasMoreFunction;
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        //监听widget布局完成事件。
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // onPreDraw fires before every frame; without this flag the grid would be torn
                // down and rebuilt on each draw. Returning true lets the frame proceed.
                if(!hasMeasured) {
                    hasMeasured = true;
                    addChildViews();
                }
                return true;
            }
        });
    }


    /**
     * Stores the module without rebuilding; tiles are built on the first pre-draw, so a module set
     * after that only shows after a direct addChildViews call.
     */
    @Override
    public void setConfigModule(ConfigModule configModule) {
        super.setConfigModule(configModule);
    }

    /**
     * 按用户排序生成功能项，每行4个
     */
    public void addChildViews() {
        // Clearing first makes repeated calls replace the rows instead of appending to them.
        removeAllViews();
        if(configModule == null) {
            return;
        }
        if(configModule.getConfFuncs() == null) {
            return;
        }

        List<ConfigFunction> confSubFunctions = new ArrayList<>();
        if(hasMoreFunction) {
            UserConfOrderResp userConfOrderResp = ConfigurableManager.getInstance().getUserConfOrderResp();
            // A null order response leaves the pick list empty, so with startPosition 0 only the
            // more entry is shown.
            if(userConfOrderResp != null) {
                if(TextUtils.isEmpty(userConfOrderResp.getTopFuncIds())) {
                    confSubFunctions.clear();
                }else if("0".equals(userConfOrderResp.getTopFuncIds())) {
                    confSubFunctions.addAll(configModule.getConfFuncs());
                }else {
                    // Other values are matched id by id in the listed order, e.g. "3,1" yields
                    // function 3 then function 1; ids with no match are skipped, and an id listed
                    // twice is added twice.
                    String[] subFunctionIds = userConfOrderResp.getTopFuncIds().split(",");
                    confSubFunctions.clear();
                    for(String subFuncId : subFunctionIds) {
                        for (ConfigFunction item : configModule.getConfFuncs()) {
                            if(subFuncId.equals(item.getId())) {
                                confSubFunctions.add(item);
                            }
                        }
                    }
                }
            }
            ConfigFunction lastFunction = null;
            int i = 0;
            // Only the first function carrying this code becomes the trailing more tile, reusing
            // its icon and name with the INDEX_MODULE_MORE link; i records that it was found.
            for(ConfigFunction confFunction : configModule.getConfFuncs()) {
                if(i == 0 && "YGJ_5_YSH_SY_ZXZGNQ_GDicon".equals(confFunction.getFuncCode())) {
                    lastFunction = new ConfigFunction();
                    lastFunction.setLinkPageCode("INDEX_MODULE_MORE");
                    lastFunction.setIconUrl(confFunction.getIconUrl());
                    lastFunction.setHeadline(confFunction.getFuncName());
                    i = 1;
                }
            }
            //超过最多显示数量时截断，更多按钮始终排在最后一个位置
            if(confSubFunctions.size() > maxCount) {
                // The add below goes through this subList view and places the more entry at index
                // maxCount, e.g. maxCount 8 with 10 picks gives 8 tiles plus the more tile.
                confSubFunctions = confSubFunctions.subList(0, maxCount);
            }
            if(i != 0) {
                confSubFunctions.add(lastFunction);
            }else {
                //因为要显示更多
                confSubFunctions.add(ConfigFunction.getModuleMoreFunc());
            }
        } else {
            confSubFunctions.addAll(configModule.getConfFuncs());
        }
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // e.g. a 1080 px screen gives 270 px cells, each 88 dp high.
        int width = screenWidth / FUNCTIONG_COUNT;
        LinearLayout layout = null;
        // The limit allows maxCount tiles, plus one for the more entry when present. Rows break
        // whenever the absolute index is a multiple of four, e.g. startPosition 0 with 9 tiles
        // opens rows at indexes 0, 4 and 8.
        for (int i = startPosition; i < confSubFunctions.size() && i < startPosition + (hasMoreFunction ? (maxCount + 1) : maxCount); i++) {
            ConfigFunction configFunction = confSubFunctions.get(i);
            if (i % FUNCTIONG_COUNT == 0) {
                layout = generateLayout();
                addView(layout);
            }
            View view = inflate(getContext(), R.layout.view_grid_4xn, null);
            // The counter is shared static state, so each tile gets a value distinct from every
            // earlier counter value.
            ConfigurableContants.id ++;
            view.setId(ConfigurableContants.id);
            // The tag is the ConfigFunction that the click body reads back.
            view.setTag(configFunction);
            view.setOnClickListener(this);

            ImageView imageView = (ImageView) view.findViewById(R.id.home_eight_iv);
            TextView tvTitle = (TextView) view.findViewById(R.id.home_eight_title);
            ImageLoader.getInstance().loadImage(imageView, configFunction.getIconUrl());
            tvTitle.setText(configFunction.getHeadline());
            ImageView iv_corner=(ImageView) view.findViewById(R.id.home_eight_iv_corner);
            //没有角标地址时隐藏角标
            if(TextUtils.isEmpty(configFunction.getCornerUrl())){
                iv_corner.setVisibility(View.GONE);
            }else{
                iv_corner.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(iv_corner, configFunction.getCornerUrl());
            }
            fillTextColorToView(tvTitle, configFunction.getHeadlineStyle());
            layout.addView(view, new LayoutParams(width, DisplayUtil.dip2px( getContext(),
                    88)));
        }
    }

    private LinearLayout generateLayout() {
        LinearLayout head_layout = new LinearLayout(getContext());
        // Row width is the grid's measured width, which is known when rows are built from the
        // pre-draw pass.
        LayoutParams head_layout_lp = new LayoutParams(getMeasuredWidth(),
                LayoutParams.WRAP_CONTENT);

        head_layout.setOrientation(LinearLayout.HORIZONTAL);
        head_layout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        head_layout.setLayoutParams(head_layout_lp);

        return head_layout;
    }

    /**
     * Original click body, run by Grid4NView$AjcClosure1 when the aspect proceeds. The tag cast
     * relies on addChildViews having tagged every tile.
     */
    static final void onClick_aroundBody0(Grid4NView gridView, View v, JoinPoint joinPoint) {
        if (gridView.onItemClickListener != null) {
            ConfigFunction configFunction = (ConfigFunction) v.getTag();
            gridView.onItemClickListener.onItemClickListener(configFunction);
        }
    }

    //点击经由 SingleClickAspect 切面处理
    @SingleClick
    @Override
    public void onClick(View v) {
        try {
            // Wraps the click as a join point and passes a closure to SingleClickAspect. The state
            // order this, v, joinPoint must match the indexes that Grid4NView$AjcClosure1.run
            // reads.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] closureState = {this, v, joinPoint};
            aspect.aroundJoinPoint(new Grid4NView$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // The advice may throw any Throwable; sneakyThrow rethrows it unchanged, without
            // declaring or wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased, so the original Throwable escapes as is; the RuntimeException
     * return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
