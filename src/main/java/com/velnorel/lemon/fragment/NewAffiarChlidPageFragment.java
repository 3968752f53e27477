/*
 * Shows one paged list of affair messages, filtered by a column (msgType) and a read state (type),
 * with pull-to-refresh and load-more driven by AffairsListPresenter. Tapping a row does one of two
 * things: in select mode it toggles the row into the batch-delete selection; otherwise it marks
 * the row read and opens a web app or a class notice or punch screen. The parent page drives
 * select, cancel and execute-delete through AffairEventCenter, and the confirm dialog sends the
 * delete. A successful delete posts a RemoveEvent on EventBus, and every child list then drops
 * those entries. isSelectMode, resultBeanMap and selectedItemIds carry the selection between these
 * steps.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.AppDetailActivity;
import com.velnorel.lemon.adapter.AffairsListAdapter;
import com.velnorel.lemon.bean.RemoveEvent;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.AffairsListPresenter;
import com.velnorel.lemon.presenter.MessageReadStatusPresenter;
import com.velnorel.lemon.presenter.DeleteAffairsPresenter;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.widget.XRecyclerView;
import com.vondear.rxtool.RxImageTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import jiguang.chat.activity.ClassNoticeDetailsActivity;
import jiguang.chat.activity.ParentsOrKidsPunchActivity;
import jiguang.chat.activity.PunchDetailsActivity;
import jiguang.chat.activity.fragment.FragmentBaseV4Loading;
import jiguang.chat.decoration.SpaceItemDecoration;
import jiguang.chat.event.AffairEventCenter;
import jiguang.chat.entity.AffiarListBean;
import jiguang.chat.entity.ClassInfoBean;
import jiguang.chat.entity.CommonRespones;
import jiguang.chat.entity.OperatingAffairBean;
import jiguang.chat.entity.OrganizationInfo;
import jiguang.chat.entity.PunchBean;
import jiguang.chat.presenter.OrganizationInfoPresenter;
import jiguang.chat.presenter.NoticeReadPresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.model.MsgNumEvent;
import jiguang.chat.view.DeleteAfairInBatchDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.vondear.rxtool.view.RxToast;

/**
 * 各个栏目下 事务消息，已读 未读 列表
 */
public class NewAffiarChlidPageFragment extends FragmentBaseV4Loading<AffairsListPresenter>
		implements BaseQuickAdapter.OnItemClickListener, Observer, LoadCallback<AffiarListBean>,
		DeleteAfairInBatchDialog.OnComfirBtnClikedListner {
	@BindView(R.id.rcy_list)
	XRecyclerView rcyList;
	/**
	 * Column value read from "arguments_one"; update ignores operations whose msgType differs.
	 */
	private int msgType;
	/**
	 * Read-state filter read from "TYPE"; the parent creates children with -1, 0 and 1 for its
	 * all, unread and read tabs, and update compares it with the operation's type so only the
	 * visible tab reacts.
	 */
	private int type;
	@BindView(R.id.swipeLayout)
	SwipeRefreshLayout swipeLayout;
	/**
	 * One-based page. Page 1 means a first load or refresh, so results replace the list and
	 * failures show the error view; higher pages append and use the adapter's load-more footer.
	 */
	private int mPage = 1;
	private AffairsListAdapter affairsListAdapter;
	/**
	 * True while the parent is in delete or execute-delete mode; onItemClick then selects rows
	 * instead of opening them.
	 */
	private boolean isSelectMode;
	private String TAG = getClass().getSimpleName();

	private DeleteAffairsPresenter deleteAffairsInBatchPresenter;
	private DeleteAfairInBatchDialog deleteAfairInBatchDialog;
	private UserInfoBean userinfo;
	private NoticeReadPresenter readNoticePresenter;
	private OrganizationInfoPresenter loadClassInfopresenter;
	private MessageReadStatusPresenter statusByReceiveIdPresenter;
	/**
	 * Row to redraw after marking read; -1 means none, and setMessageRead skips the local update
	 * in that case.
	 */
	private int currentReadedPositon = -1;
	/**
	 * msgReceiveIds joined with a trailing comma, rebuilt from resultBeanMap on every toggle, e.g.
	 * "a,b,"; the comma is stripped just before the delete request.
	 */
	private String selectedItemIds = "";
	/**
	 * Selected rows keyed by msgReceiveId, so a second selection with the same id replaces the
	 * first rather than adding a duplicate.
	 */
	private Map<String,AffiarListBean.ResultBean> resultBeanMap = new HashMap<>();
	@BindView(R.id.fl_loading)
	View flLoading;
	/**
	 * 返回一个新的Fragment对象
	 * @param type 消息类型
	 */
	public static NewAffiarChlidPageFragment newInstance(int type,int pagetype) {
		// The column goes under "arguments_one" and the page type under "TYPE"; loadData reads
		// them back into msgType and type.
		Bundle args = new Bundle();
		NewAffiarChlidPageFragment fragment = new NewAffiarChlidPageFragment();
		args.putInt("TYPE",pagetype);
		args.putInt("arguments_one",type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int generateContentViewID() {
		return R.layout.fragment_new_affair_child_page;
	}

	@Override
	public void getBundle() {

	}

	@Override
	protected void init() {
		// onSuccess and onFailed call setLoaded(true), so after the first fetch has finished a
		// repeated call does not attach a second adapter or register listeners twice.
		if(isLoaded()){
			return;
		}
		rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Puts 8dp between rows, including after the last one.
		SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(RxImageTool.dp2px(8.0F));
		spaceItemDecoration.setIncludeLast(true);
		rcyList.addItemDecoration(spaceItemDecoration);
		rcyList.setHasFixedSize(true);
		affairsListAdapter = new AffairsListAdapter(R.layout.affairs_item);
		affairsListAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
		rcyList.setAdapter(affairsListAdapter);
		affairsListAdapter.setOnItemClickListener(this);
		// A refresh disables load-more so a page-2 request cannot overlap it, then refetches page
		// 1. It also posts a sticky MsgNumEvent of type 2 so the unread badge is recounted.
		swipeLayout.setOnRefreshListener(() -> {
			affairsListAdapter.setEnableLoadMore(false);
			mPage = 1;
			presenter.setPage(mPage);
			presenter.fetch();
			//更新消息警示数字
			MsgNumEvent numEvent=new MsgNumEvent();
			numEvent.setType(2);
			EventBus.getDefault().postSticky(numEvent);
		});
		affairsListAdapter.setOnLoadMoreListener(() -> {
			// The page is advanced before fetching, so onSuccess and onFailed see mPage > 1 and
			// take the append or load-more branch.
			mPage += 1;
			presenter.setPage(mPage);
			presenter.fetch();
		}, rcyList);
		// 注册观察者
		AffairEventCenter.getInstance().addObserver(this);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void loadData() {
		if(isLoaded()){
			return;
		}
		// The presenter is created here, and the refresh and load-more listeners set in init
		// dereference it when they fire, so loadData must have run before the user can pull or
		// scroll.
		Bundle arguments = getArguments();
		msgType = arguments.getInt("arguments_one");
		type = arguments.getInt("TYPE");
		userinfo = UserInfoManager.getInstance().getUserInfo();
		presenter = new AffairsListPresenter(getContext());
		presenter.setListener(this);
		presenter.setMsgType(msgType);
		presenter.setType(type);
		presenter.setPage(mPage);
		presenter.fetch();

	}

	private void processJumpIntent(AffiarListBean.ResultBean item,int position) {
		// An unread row (status 0) is marked read first, whether or not a screen can be opened
		// below.
		if(item.status==0){
			currentReadedPositon = position;
			setMessageRead(item);
		}
		String appHome = item.appHome;
		if(TextUtils.isEmpty(appHome)){
			return;
		}
		// An appHome starting with "http" opens as a web app; a comma-separated one is split into
		// an organisation id, a message id, a notice type and an org type; anything else opens
		// nothing.
		if(appHome.startsWith("http")){
			AppDetailActivity.start(getActivity(),appHome,item.clientName,item.clientId);
		}else if(appHome.contains(",")){
			final String[]arr = appHome.split(",");
			// "c1,m9,2" gives id c1, msgId m9, noticeType 2 and orgType "". A missing or empty
			// third field gives 0, and a non-numeric one makes Integer.valueOf throw
			// NumberFormatException.
			noticeType = arr.length> 2&&!TextUtils.isEmpty(arr[2])?Integer.valueOf(arr[2]):0;
			msgId = (arr.length>1&&!TextUtils.isEmpty(arr[1]))?arr[1]:"";
			orgType = arr.length>3?(arr[3]):"";
			// The presenter and its callback are built once. The callback reads the msgId,
			// noticeType and orgType fields when the response arrives, so it acts on the values of
			// the most recent tap.
			if(loadClassInfopresenter==null){
				loadClassInfopresenter = new OrganizationInfoPresenter(getActivity());
				loadClassInfopresenter.setCallback(new OrganizationInfoPresenter.OrganizationInfoCallback() {
					@Override
					public void onSuccess(OrganizationInfo respones) {
						flLoading.setVisibility(View.GONE);
						if (respones != null && respones.result != null) {
							ClassInfoBean.ClassInfoDetails.ClassInfo classInfo = new ClassInfoBean.ClassInfoDetails.ClassInfo();
							OrganizationInfo.ResultBean organizationInfo = respones.result;
							classInfo.groupId = organizationInfo.classId;
							classInfo.userType = classInfo.getUserType(userinfo.getLoginUserType());
							classInfo.groupName = organizationInfo.gName+organizationInfo.className;
							//判断打卡与通知
							Intent intent;
							// Notice type 2 opens a punch screen: user types 2 and 3 get
							// ParentsOrKidsPunchActivity, everyone else PunchDetailsActivity. Any
							// other value opens the class notice details.
							if(noticeType==2){
								//打卡通知
								PunchBean.PunchDetails punchDetails = new PunchBean.PunchDetails();
								punchDetails.id=msgId;
								if(classInfo.userType==2||classInfo.userType==3){
									intent = new Intent(getActivity(), ParentsOrKidsPunchActivity.class);
								}else {
									intent = new Intent(getActivity(), PunchDetailsActivity.class);
								}
								intent.putExtra("arguments_one", punchDetails);
							}else{
								//通知消息
								intent = new Intent(getActivity(), ClassNoticeDetailsActivity.class);
								intent.putExtra("arguments_one", msgId);
								classInfo.type = orgType;
								intent.putExtra("arguments_two",classInfo);
								intent.putExtra("arguments_three", TextUtils.equals("SchoolManager", userinfo.getLoginUserType()));
							}
							// Put after the branch so both screens receive classInfo. In the
							// notice branch this replaces the extra set above with the same
							// object, which already has its type set.
							intent.putExtra("arguments_two", classInfo);
							startActivity(intent);

							//修改班级通知 已读/未读
							setNoticeReaded(msgId, classInfo.groupId);

						}
					}

					@Override
					public void onFailed(boolean isMessage, String msg) {
						flLoading.setVisibility(View.GONE);
					}

					@Override
					public void onStartLoad() {
						flLoading.setVisibility(View.VISIBLE);
					}
				});
			}
			loadClassInfopresenter.setId(arr[0]);
			loadClassInfopresenter.load();
		}
	}

	private void processSelect(AffiarListBean.ResultBean item,int position) {
		// Cleared and rebuilt from the map after each toggle, so the string always matches the
		// current selection. Its order follows HashMap iteration, not tap order.
		selectedItemIds = "";
		item.isSelected = !item.isSelected;
		affairsListAdapter.notifyItemChanged(position);
		if(item.isSelected){
			resultBeanMap.put(item.msgReceiveId,item);
		}else{
			resultBeanMap.remove(item.msgReceiveId);
		}
		for (Map.Entry<String, AffiarListBean.ResultBean> entry : resultBeanMap.entrySet()) {
			AffiarListBean.ResultBean value = entry.getValue();
            selectedItemIds += value.msgReceiveId+",";
        }
	}

	@Override
	public void onFailed(boolean isMessage, String msg) {
		// Page 1 failures show the error view and re-enable the load-more that a refresh switched
		// off. Later pages only mark the footer failed, and mPage keeps its advanced value.
		setLoaded(true);
		if(mPage==1){
			showError();
			affairsListAdapter.setEnableLoadMore(true);
			swipeLayout.setRefreshing(false);
		}else{
			affairsListAdapter.loadMoreFail();
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		final AffiarListBean.ResultBean item = (AffiarListBean.ResultBean) adapter.getItem(position);
		if(isSelectMode){
			processSelect(item,position);
		}else{
			processJumpIntent(item,position);
		}
	}


	@Override
	protected void reLoad() {
		// Refetches whatever page mPage currently holds.
		presenter.fetch();
	}

	@Override
	public void onStartLoad() {
		// Only the first page replaces the content with the loading view; further pages rely on
		// the adapter footer.
		if(mPage==1){
			showLoading();
		}
	}

	@Override
	public void onSuccess(AffiarListBean respones) {
		showSuccess();
		setLoaded(true);
		List<AffiarListBean.ResultBean>list = respones.result;
		// An empty page 1 shows the empty view; an empty later page ends load-more.
		if(list==null||list.isEmpty()){
			if(mPage==1){
				showEmpty();
			}else{
				affairsListAdapter.loadMoreEnd();
			}
		}else{
			if(mPage==1){
				swipeLayout.setRefreshing(false);
				affairsListAdapter.setNewData( list);
			}else{
				affairsListAdapter.addData(list);
			}
			// A page of 10 or more rows is taken to mean more may follow, e.g. 10 rows keeps
			// load-more on, while 7 rows ends it.
			if (list.size() >= 10) {
				affairsListAdapter.loadMoreComplete();
			} else {
				affairsListAdapter.loadMoreEnd();
			}
			swipeLayout.setRefreshing(false);
		}
	}

	/**
	 * Written by processJumpIntent before each organisation lookup and read in its callback.
	 */
	private String msgId;
	private int noticeType;
	private String orgType;
	/**
	 * 设置已读
	 */
	public void setNoticeReaded(String msgId,String classId) {

		// Created once with a callback that ignores every outcome; a missing user sends an empty
		// user id.
		if (readNoticePresenter == null) {
			readNoticePresenter = new NoticeReadPresenter(getActivity());
			readNoticePresenter.setCallback(new LoadCallback<CommonRespones>() {
				@Override
				public void onStartLoad() {
				}

				@Override
				public void onSuccess(CommonRespones respones) {

				}

				@Override
				public void onFailed(boolean isMessage, String msg) {
				}
			});
		}

		readNoticePresenter.setNoticeId(msgId);
		readNoticePresenter.setGroupId(classId);
		readNoticePresenter.setUserId(userinfo == null ? "" : userinfo.getUserId());
		readNoticePresenter.load();
	}

	/**
	 * 接收被观察者调用返回的数据
	 */
	@Override
	public void update(Observable o, Object arg) {
		if(arg instanceof OperatingAffairBean){
			final OperatingAffairBean operation = (OperatingAffairBean) arg;
			// The parent posts one operation to every observer, so each child first drops
			// operations meant for another tab or column.
			if(operation.type!=type){
				return;
			}
			//消息类型
			if(operation.msgType!=msgType){
				return;
			}
			// Delete and execute-delete both keep select mode on, so rows chosen after the first
			// delete tap stay selectable. Cancel turns it off.
			isSelectMode = operation.operateType==NewAffiarPageFragment.DELETE_MODE||operation.operateType==NewAffiarPageFragment.EXCUTE_DEL_MODE;
			if(operation.operateType==NewAffiarPageFragment.CANCEL_MODE||operation.operateType==NewAffiarPageFragment.DELETE_MODE){
				affairsListAdapter.setSelectMode(isSelectMode);
				// Cancel unselects every row and empties the map and id string before redrawing,
				// so no selection survives into the next delete.
				if(operation.operateType==NewAffiarPageFragment.CANCEL_MODE){
					List<AffiarListBean.ResultBean>list = affairsListAdapter.getData();
					for (AffiarListBean.ResultBean bean : list) {
						if (bean.isSelected) {
							bean.isSelected = false;
						}
					}
					selectedItemIds = "";
					resultBeanMap.clear();
					affairsListAdapter.notifyDataSetChanged();
					return;
				}else{
					affairsListAdapter.notifyDataSetChanged();
				}
			}
			// An execute-delete with nothing selected is ignored, so no dialog opens.
			if(TextUtils.isEmpty(selectedItemIds)&&operation.operateType==NewAffiarPageFragment.EXCUTE_DEL_MODE){
				return;
			}
			if(operation.operateType==NewAffiarPageFragment.EXCUTE_DEL_MODE){
				if(getActivity()==null){
					return;
				}
				// One dialog is reused, and a tap while it is showing does not show it again.
				if(deleteAfairInBatchDialog==null){
					deleteAfairInBatchDialog = new DeleteAfairInBatchDialog(getActivity());
					deleteAfairInBatchDialog.setListner(this);
				}else{
					if(deleteAfairInBatchDialog.isShowing()){
						return;
					}
				}
				deleteAfairInBatchDialog.show();
			}
		}else if (arg instanceof AffiarListBean.ResultBean) {
			// Posted by setMessageRead in any child; only the read list (type 1) puts the row at
			// its top.
			final AffiarListBean.ResultBean affair = (AffiarListBean.ResultBean) arg;
			//已读列表
			if(type==1&&affairsListAdapter!=null){
				affairsListAdapter.addData(0,affair);
			}
		}
	}

	@Override
	public void onComfirBtnClikedListner() {
		// Built once on first confirmation. On success it announces the removed map, recounts the
		// badge, clears the selection and closes the dialog. On failure it closes the dialog and
		// shows the message only when isMessage is true.
		if(deleteAffairsInBatchPresenter==null){
			deleteAffairsInBatchPresenter = new DeleteAffairsPresenter();
			deleteAffairsInBatchPresenter.setCallback(new LoadCallback<CommonRespones>() {
				@Override
				public void onStartLoad() {

					flLoading.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(CommonRespones respones) {
					flLoading.setVisibility(View.GONE);

					RemoveEvent removeEvent = new RemoveEvent();
					removeEvent.map  = resultBeanMap;
					EventBus.getDefault().post(removeEvent);
					//更新消息警示数字
					MsgNumEvent numEvent=new MsgNumEvent();
					numEvent.setType(2);
					EventBus.getDefault().postSticky(numEvent);
					resultBeanMap.clear();
					selectedItemIds = "";
					if(deleteAfairInBatchDialog!=null){
						deleteAfairInBatchDialog.dismiss();
					}
				}

				@Override
				public void onFailed(boolean isMessage, String msg) {
					flLoading.setVisibility(View.GONE);

					if (isMessage)
						RxToast.normal(msg);
					if(deleteAfairInBatchDialog!=null){
						deleteAfairInBatchDialog.dismiss();
					}
				}
			});
		}
		// Strips the trailing separator, e.g. "a,b," becomes "a,b".
		if (selectedItemIds.endsWith(",")){
			selectedItemIds = selectedItemIds.substring(0,selectedItemIds.length() -1);
		}
		deleteAffairsInBatchPresenter.setIds(selectedItemIds);
		deleteAffairsInBatchPresenter.load();
	}

	private void setMessageRead(AffiarListBean.ResultBean item) {
		// The row is marked read locally and posted to AffairEventCenter before the server
		// replies, so the read list shows it at once. The badge is recounted only after the server
		// call succeeds.
		if (currentReadedPositon > -1) {
			item.status = 1;
			affairsListAdapter.notifyItemChanged(currentReadedPositon);
			AffairEventCenter.getInstance().post(item);
		}

		//已读
		if(statusByReceiveIdPresenter==null){
			statusByReceiveIdPresenter = new MessageReadStatusPresenter(getActivity());
			statusByReceiveIdPresenter.setCallback(new LoadCallback<CommonRespones>() {
				@Override
				public void onStartLoad() {

				}

				@Override
				public void onSuccess(CommonRespones respones) {
					//更新消息警示数字
					MsgNumEvent numEvent=new MsgNumEvent();
					numEvent.setType(2);
					EventBus.getDefault().postSticky(numEvent);
				}

				@Override
				public void onFailed(boolean isMessage, String msg) {

				}
			});
		}
		statusByReceiveIdPresenter.setMsgReceiveId(item.msgReceiveId);
		// Status 1 is the same read value set on the row above.
		statusByReceiveIdPresenter.setStatus(1);
		statusByReceiveIdPresenter.load();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AffairEventCenter.getInstance().deleteObserver(this);
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RemoveEvent eventBean) {
		final Map<String, AffiarListBean.ResultBean> arg = eventBean.map;
		if (affairsListAdapter != null&&arg!=null) {
			// Every child list subscribes. Each leaves select mode, removes the rows in the map
			// from its own data and falls back to the empty view if nothing is left.
			isSelectMode = false;
			affairsListAdapter.setSelectMode(isSelectMode);
			List<AffiarListBean.ResultBean> currentList = affairsListAdapter.getData();
			for (Map.Entry<String, AffiarListBean.ResultBean> entry : arg.entrySet()) {
				final AffiarListBean.ResultBean value = entry.getValue();
				currentList.remove(value);
			}
			affairsListAdapter.notifyDataSetChanged();
			if(affairsListAdapter.getData().isEmpty()){
				showEmpty();
			}
		}
	}
}
