/*
 * Shows paged news search results for the host activity's keyword in a pull-to-refresh list.
 * Refresh and load-more gestures both call requestSearchNews, which moves pageIndex, fetches one
 * page through MainApiService and on success fills mNewsInfoList, which the adapter renders.
 * lazyLoad and onSearchRefresh start a new refresh, and onHiddenChanged clears the list on hide
 * and reloads on show. The host activity must implement ISearchListener, because the keyword is
 * read from it on every request.
 */
package com.jalvono.community.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvono.community.R;
import com.jalvono.community.databinding.FragmentSearchNewsBinding;
import com.jalvono.community.service.MainApiService;
import com.jalvono.community.view.adapter.SearchNewsAdapter;
import com.jalvono.community.view.listener.ISearchListener;
import com.jalvono.community.view.listener.ISearchRefreshListener;
import com.jalvono.community.viewmodel.SearchViewModel;
import com.jalvono.library.view.BaseFragment;
import com.jalvono.library.view.itemdecoration.RecycleViewDivider;
import com.jalvono.library.widget.smartrefresh.api.RefreshLayout;
import com.jalvono.library.widget.smartrefresh.constant.RefreshState;
import com.jalvono.library.widget.smartrefresh.listener.OnRefreshLoadMoreListener;
import com.mobile.community.bean.activity.NewsInfo;
import com.mobile.community.bean.activity.NewsInfoRes;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询新闻资讯
 * Fragment
 *
 */
public class SearchNewsFragment extends BaseFragment<SearchViewModel, FragmentSearchNewsBinding>
    implements ISearchRefreshListener {
  /**
   * Created once and afterwards only cleared or appended to; this same instance is passed to the
   * adapter in onCreateView.
   */
  private List<NewsInfo> mNewsInfoList = new ArrayList<>();

  private SearchNewsAdapter mAdapter;
  /**
   * One-based number of the page last requested; refresh resets it to 1 and load-more increments
   * it.
   */
  private int pageIndex = 1;
  private MainApiService mMainApiService;

  @Override
  public SearchViewModel getViewModel() {
    return getViewModelByProviders(SearchViewModel.class);
  }

  @Override
  public int getBindingVariable() {
    return 1;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_search_news;
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflaterDelegate, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflaterDelegate, container, savedInstanceState);

    mMainApiService = new MainApiService();

    mAdapter = new SearchNewsAdapter(getActivity(), mNewsInfoList);
    mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mBinding.recyclerView.setAdapter(mAdapter);
    mBinding.recyclerView.addItemDecoration(
        new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
    // Both gestures share requestSearchNews; the flag chooses between replacing the list from page
    // 1 and extending it with the next page.
    mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestSearchNews(false);
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestSearchNews(true);
      }
    });

    // Starts a refresh as soon as the view exists, so results appear without a pull; the onRefresh
    // callback above then calls requestSearchNews(true).
    mBinding.refreshLayout.autoRefresh(300);
    return view;
  }

  @Override protected void lazyLoad() {
    super.lazyLoad();
    // Without an attached activity there is no keyword source, so nothing is requested.
    if (getActivity() == null) {
      return;
    }
    mBinding.refreshLayout.autoRefresh(300);
  }

  private void requestSearchNews(final boolean isRefresh) {
    // The page moves before the request so the request uses the new value; after pages 1 and 2, a
    // load-more asks for page 3 and a refresh asks for page 1.
    if (isRefresh) {
      pageIndex = 1;
    } else {
      pageIndex ++;
    }
    // Read fresh on each request, so a refresh after the user edits the search uses the new term;
    // the cast throws if the activity is not an ISearchListener.
    final String keyWord = ((ISearchListener) getActivity()).getKeyword();

    if (mMainApiService == null) {
      mMainApiService = new MainApiService();
    }
    mMainApiService.searchMessage(pageIndex, keyWord).subscribe(new Consumer<NewsInfoRes>() {
      @Override
      public void accept(NewsInfoRes pagerRes) throws Exception {
        // The layout's pending refresh or load-more is ended first, whatever the data turns out to
        // be.
        if (isRefresh) {
          mBinding.refreshLayout.finishRefresh();
        } else {
          mBinding.refreshLayout.finishLoadMore();
        }

        // Only a refresh discards old rows; load-more appends after them.
        if (isRefresh) {
          mNewsInfoList.clear();
        }
        if (pagerRes != null) {
          mNewsInfoList.addAll(pagerRes.getInfos());

          // A full page of 10 items means more may follow; a shorter page, say 7 items, turns
          // load-more off and marks no more data.
          if (pagerRes.getInfos().size() == 10) {
            mBinding.refreshLayout.setEnableLoadMore(true);
          } else {
            mBinding.refreshLayout.setEnableLoadMore(false);
            mBinding.refreshLayout.setNoMoreData(true);
          }
        }
        // The adapter gets the keyword this request used, not whatever the activity holds now.
        mAdapter.setKeyWord(keyWord);
        mAdapter.notifyDataSetChanged();
        showEmpty();
      }
    }, new Consumer<Throwable>() {
      @Override public void accept(Throwable throwable) throws Exception {
        if (isRefresh) {
          mBinding.refreshLayout.finishRefresh();
        } else {
          // A failed load-more undoes the increment so the next try asks for the same page: page 3
          // failing sets pageIndex back to 2, and the next load-more requests 3 again. Rows
          // already shown stay.
          pageIndex--;
          mBinding.refreshLayout.finishLoadMore();
        }
        showEmpty();
      }
    });
  }

  /**
   * Decides from the list alone, so rows kept after a failed refresh still count as content.
   */
  private void showEmpty() {
    if (mNewsInfoList == null || mNewsInfoList.isEmpty()) {
      mViewModel.showEmpty(R.string.empty_data_tips);
    } else {
      mViewModel.dismissAll();
    }
  }

  @Override
  public void onHiddenChanged(boolean isHidden) {
    if (isHidden) {
      // Hiding drops the rows and resets the base class's isFirstLoad flag, so showing again
      // starts from an empty list.
      isFirstLoad = true;
      clearData();
    } else {
      if (isAdded()) {
        lazyLoad();
      }
    }
    super.onHiddenChanged(isHidden);
  }

  @Override
  public void onSearchRefresh() {
    if (isVisible) {
      // A repeat search while a refresh is running is ignored, so no second overlapping request
      // starts.
      if (mBinding.refreshLayout.getState() == RefreshState.Refreshing) {
        return;
      }
      lazyLoad();
    }
  }

  public void clearData() {
    // The adapter is created in onCreateView; before that, hiding skips the clear.
    if (mAdapter != null && mNewsInfoList != null) {
      mNewsInfoList.clear();
      mAdapter.notifyDataSetChanged();
    }
  }
}
