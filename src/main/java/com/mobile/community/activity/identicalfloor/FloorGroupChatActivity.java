/*
 * Opens FloorGroupChatFragment in one of two modes. startGroupChat and startPersonChat each build
 * an explicit Intent, and onCreate converts that Intent with
 * AndroidUtils.intentToFragmentArguments into the fragment's arguments. The mode travels as an int
 * under PARAM_ISGROUPCHAR, while a person chat also sends the receiver uid, room id, room name and
 * nickname. The ARouter path on the class gives a third way in.
 */
package com.mobile.community.activity.identicalfloor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvono.base.R;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.mobile.community.activity.BaseFragmentActivity;
import com.mobile.community.fragment.identicalfloor.FloorGroupChatFragment;
import com.mobile.community.utils.AndroidUtils;

@Route(path = "/baseLib/floor_group_chat")
public class FloorGroupChatActivity extends BaseFragmentActivity {

	//是否群聊
	public static String PARAM_ISGROUPCHAR = "group_chat";
	//房间id
	public static String PARAM_ROOMID = "roomid";
	//接收人的用户id
	public static String PARAM_RECEIVERUID = "uid";
	//房间名称
	public static String PARAM_ROOMNAME = "room_name";
	//用户昵称
	public static String PARAM_NICKNAME = "nick_name";

	private FloorGroupChatFragment floorGroupChatFragment = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The container used by the transaction below lives in this layout, so the layout must be
		// set first.
		setContentView(R.layout.user_login_cencer_layout);

		floorGroupChatFragment = FloorGroupChatFragment.newInstance();
		floorGroupChatFragment.setArguments(AndroidUtils.intentToFragmentArguments(getIntent()));
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.user_cencer_login_fragment, floorGroupChatFragment)
				.commit();
	}

	/**
     * 进入群聊界面
     * @param mContext
     */
	public static void startGroupChat(Context mContext) {
		Intent intent = new Intent(mContext, FloorGroupChatActivity.class);
		// Group chat is flagged with 0 and person chat with 1, so readers of PARAM_ISGROUPCHAR
		// must follow that mapping. No room or receiver extras are set here, so those keys come
		// back absent.
		intent.putExtra(PARAM_ISGROUPCHAR, 0);
		mContext.startActivity(intent);
	}


	/**
     * 进入个人聊天界面
     * @param mContext
	 * @param receiverUid 对话接收人的用户uid
	 * @param roomid 房间号
	 * @param roomname 房间名称
	 * @param nickname 昵称(指的是对方昵称)
     */
	public static void startPersonChat(Context mContext,String receiverUid,String roomid,String roomname,String nickname) {
		Intent intent = new Intent(mContext, FloorGroupChatActivity.class);
		intent.putExtra(PARAM_ISGROUPCHAR, 1);
		intent.putExtra(PARAM_RECEIVERUID, receiverUid);
		intent.putExtra(PARAM_ROOMID, roomid);
		intent.putExtra(PARAM_NICKNAME, nickname);
		intent.putExtra(PARAM_ROOMNAME, roomname);
		mContext.startActivity(intent);
	}
}
