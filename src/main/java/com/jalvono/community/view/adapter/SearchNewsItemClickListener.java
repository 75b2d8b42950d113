/*
 * Handles a tap on a search-news row by passing SingleClickAspect a closure whose run executes
 * onClickBody with this listener, the view and the join point. The body marks an unread message as
 * read and refreshes the adapter. It then either opens the news-detail route with the message's
 * title, content and time, or hands the command's URL, page code and params to
 * ConfigurableManager. The static join-point part is built once, when the class loads.
 */
package com.jalvono.community.view.adapter;

import android.view.View;

import com.jalvono.aop.singleclick.SingleClick;
import com.jalvono.aop.singleclick.SingleClickAspect;
import com.jalvono.configurable.ConfigurableManager;
import com.jalvono.configurable.model.ConfigFunction;
import com.alibaba.android.arouter.launcher.ARouter;
import com.mobile.community.bean.activity.NewsCmd;
import com.mobile.community.bean.activity.NewsInfo;
import com.mobile.community.bean.activity.NewsMsg;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchNewsItemClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final SearchNewsAdapter adapter;

    final int position;

    SearchNewsItemClickListener(SearchNewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // Order matters: OnClickClosure.run reads index 0 as the listener, 1 as the view and 2
            // as the join point.
            Object[] state = {this, view, joinPoint};
            aspect.aroundJoinPoint(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets any Throwable, checked ones included, leave onClick without a throws
            // clause, because the cast to T is unchecked and erased.
            throw rethrow(throwable);
        }
    }

    static final void onClickBody(SearchNewsItemClickListener searchNewsItemClickListener, View view, JoinPoint joinPoint) {
        SearchNewsAdapter adapter = searchNewsItemClickListener.adapter;
        // The item is looked up by the position captured at bind time; an index outside the
        // current list throws.
        NewsInfo newsInfo = adapter.mList.get(searchNewsItemClickListener.position);
        NewsMsg msg = newsInfo.getMsg();
        // Only isRead 0 triggers the update and the full refresh, so tapping an already read item
        // redraws nothing.
        if (msg.getIsRead() == 0) {
            newsInfo.getMsg().setIsRead(1);
            adapter.notifyDataSetChanged();
        }
        NewsCmd cmd = newsInfo.getCmd();
        // Open type 2 shows the message in the detail page; any other value is treated as a
        // configurable action built from the command.
        if (2 == cmd.getOpenType()) {
            ARouter.getInstance().build("/baseLib/news_detail").
                    withString("title", msg.getMsgTitle()).withString("content", msg.getMsgContent()).
                    withLong("time", msg.getCreateTime()).
                    navigation(adapter.mContext);
        } else {
            ConfigFunction configFunction = new ConfigFunction();
             configFunction.setH5Url(cmd.getH5Url());
             configFunction.setLinkPageCode(cmd.getCommand());
             configFunction.setParams(cmd.getParams());
             ConfigurableManager.getInstance().processConfigClickAction(adapter.mContext, configFunction, null);
        }
    }

    private static final void ajc$preClinit() {
        Factory factory = new Factory("SearchNewsAdapter.java", SearchNewsItemClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jalvono.community.view.adapter.SearchNewsAdapter$1", "android.view.View", "v", "", "void"), 61);
    }

    /**
     * 以非受检方式重新抛出异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs when the class loads, so ajc$tjp_0 is set before any onClick builds a join point
        // from it.
        ajc$preClinit();
    }
}
