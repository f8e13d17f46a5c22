/*
 * Shows one paged RecyclerView list whose kind is picked by the "type" argument, "cany", "oder",
 * "lvyou" or "shangc", with pull-to-refresh and load-more handed to LoadPullshPresent. The "DATA"
 * and "DATA2" arguments go to the presenter calls that take them. The presenter fills the screen
 * through the IPullshView getters for the list, refresh layout, empty view and progress bar.
 * EventMsg posts reload or trim the list; the subscription runs from onAttach to onDestroy.
 */
package com.tordaza.aitu_user.mvp.ui.fragmet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.tordaza.aitu_user.R;
import com.tordaza.aitu_user.entity.EventMsg;
import com.tordaza.aitu_user.interfaces.IPullshView;
import com.tordaza.aitu_user.interfaces.Request_http;
import com.tordaza.aitu_user.mvp.presenter.LoadPullshPresent;
import com.tordaza.aitu_user.tools.UiUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderFragment extends Fragment implements IPullshView {
	@ViewInject(R.id.progress_re)
	private ProgressBar progress_re;
	@ViewInject(R.id.recyclerView)
	private RecyclerView recyclerView;
	@ViewInject(R.id.refreshLayout)
	private RefreshLayout mRefreshLayout;
	@ViewInject(R.id.ll_nodata)
	private LinearLayout ll_nodata;
	private LoadPullshPresent present;
	/**
	 * Fixed from the arguments in init; every branch in init, refresh and load-more switches on
	 * it.
	 */
	private String type;
	private String data;
	private String data2;
	protected SharedPreferences mPref;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.itme_loadpush, null);
		x.view().inject(this, view);
		init();

		return view;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// 注册EventBus
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void init() {
		mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// A new presenter is built each time the view is created, so its paging state starts over
		// with the view.
		present = new LoadPullshPresent(this, getActivity(), mPref);
		// 数据
		Bundle bundle = getArguments();
		// getArguments must be non-null and carry "type"; "DATA2" is only used by the "shangc"
		// calls.
		data = bundle.getString("DATA");
		data2 = bundle.getString("DATA2");
		type = bundle.getString("type");

		if (type.equals("cany")) {
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			recyclerView.setLayoutManager(layoutManager);
			present.http_cany_datas(data);
		} else if (type.equals("oder")) {
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			recyclerView.setLayoutManager(layoutManager);
			present.http_datas(data);
		}

		else if (type.equals("lvyou")) {
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			recyclerView.setLayoutManager(layoutManager);
			present.http_lvyou_datas();
		}

		else if (type.equals("shangc")) {
			// Only "shangc" uses a two-column grid; the other three types use a vertical linear
			// list.
			GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
			recyclerView.setLayoutManager(layoutManager);
			present.http_sc_datas(data, data2);
		}

		
		// The listeners are attached after the first load request has been issued.
		view_Pull();
		view_Loadmore();
	}

	// 订阅者
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void helloEventBus(EventMsg message) {

		// Type 1003 reloads only the "oder" list. The other handled type removes the adapter item
		// at the message position from the tab the order was deleted in, the one shown.
		if (message.getType() == 1003) {
			// 刷新
			if (type.equals("oder")) {
				// Reloads with the same "DATA" value as the first load in init.
				present.http_datas(data);
			}
		}

		else if (message.getType() == 109 && getUserVisibleHint()) {
			// 删除adpter指定索引
			present.depush(message.getPosition());

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 取消注册
		EventBus.getDefault().unregister(this);
	}

	private void view_Pull() {
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(final RefreshLayout refreshlayout) {
				// The reload starts 1000 ms after the pull, and finishRefresh runs right after the
				// request is issued. resetNoMoreData then lets load-more work again after an
				// earlier "no more data" state.
				refreshlayout.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (type.equals("cany")) {
							present.http_cany_datas(data);
						} else if (type.equals("oder")) {
							present.http_datas(data);
						}

						else if (type.equals("lvyou")) {
							present.http_lvyou_datas();
						}

						else if (type.equals("shangc")) {
							present.http_sc_datas(data, data2);
						}

						UiUtils.showToast("已刷新");
						refreshlayout.finishRefresh();
						// 恢复上拉状态
						refreshlayout.resetNoMoreData();
					}
				}, 1000);
			}
		});
	}

	private void view_Loadmore() {

		mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// Loads another page while getNub() is at most getLastpage(): with 3 and 3 it
				// loads, with 4 and 3 it ends with finishLoadmoreWithNoMoreData.
				if (present.getNub() <= present.getLastpage()) {
					if (type.equals("cany")) {
						present.http_cany_loadmord(data);
					} else if (type.equals("oder")) {
						present.http_datas_loadmord(data);
					}

					else if (type.equals("lvyou")) {
						present.http_lvyou_loadmord();
					}

					else if (type.equals("shangc")) {
						present.http_sc_loadmord(data, data2);
					}

				} else {
					refreshlayout.finishLoadmoreWithNoMoreData();
				}
			}
		});
	}

	@Override
	public Intent getMyIntent() {
		return getActivity().getIntent();
	}

	@Override
	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	public RefreshLayout getSwipeRefreshLayout() {
		return mRefreshLayout;
	}

	@Override
	public String getHttpUrl() {
		// Gives the same request URL whatever the type is.
		return Request_http.getInstance().reQt_orderAll_datas();
	}

	@Override
	public LinearLayout getNodata_view() {
		return ll_nodata;
	}

	@Override
	public ProgressBar get_ProgressBar() {
		return progress_re;
	}

}
