/*
 * Builds a form for posting a new forum issue with a title, a body and an optional vote, and sends
 * it to the sendChamber service when the header's right button is pressed. Vote options are tag
 * views inside automaticNewlineLayout, which starts with three preset options and a trailing "+"
 * tag. Tapping "+" opens a popup input that inserts a new option before it, and tapping any other
 * tag removes that tag. The vote end date comes from the shared UIUtils pickers through
 * onDateContent and then onTimeContent. A successful response shows the server message and closes
 * the activity.
 */
package com.mobile.community.fragment.issue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.BaseReslutRes;
import com.mobile.community.bean.IssuesSendReq;
import com.mobile.community.bean.Vote;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.request.YJLGsonRequest;
import com.mobile.community.utils.NetworkUtils;
import com.mobile.community.utils.UIUtils;
import com.mobile.community.widgets.AutomaticNewlineLayout;
import com.mobile.community.widgets.InputEditText;
import com.mobile.community.widgets.TitleHeadLayout;

import java.util.ArrayList;
import java.util.List;

public class HairIssueFragment extends BaseNewFragment implements View.OnClickListener, UIUtils.OnTimeControlListener
{
    /** 投票截止时间的控件类型 */
    private static final int ACTIVITY_END_TIME = 2;
    /** 论坛标题 */
    private InputEditText ppTitle = null;
    /** 论坛内容 */
    private InputEditText ppContent = null;
    /** 时间控制父容器 */
    private LinearLayout setVoteEndDateLinear = null;
    /** 添加投票选项的输入窗口 */
    private PopupWindow dynamicDetailsInputWindow = null;
    /** 投票选项输入框 */
    private EditText dynamicDetailsEditText = null;
    /** 确认添加选项按钮 */
    private Button sendOutDynamicDetails = null;
    /** 投票截止时间 */
    private TextView setVoteEndDate = null;
    /** 存放投票标签容器 */
    private List<String> votingOptionsList = new ArrayList<String>();
    /** 动态添加投票标签父容器 */
    private AutomaticNewlineLayout automaticNewlineLayout = null;
    /** 输入法管理对象 */
    private InputMethodManager manager;

    /**
     * newInstance
     */
    public static HairIssueFragment newInstance()
    {
        final HairIssueFragment f = new HairIssueFragment();

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void createView(LayoutInflater inflater)
    {
        super.createView(inflater);

        // The head is enabled here so that setHeadView can configure mHeadLayout in
        // onActivityCreated.
        setNeedHead(true);
        mContentView = inflater.inflate(R.layout.hair_issue_fragment, null, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The header is set up first, then the views; setInitializeView relies on mContentView,
        // which createView inflated.
        setHeadView();
        setInitializeView();
    }

    /**
     * 初始化控件对象
     */
    private void setInitializeView()
    {
        setVoteEndDateLinear = (LinearLayout)mContentView.findViewById(R.id.set_vote_end_date_linear);
        setVoteEndDateLinear.setOnClickListener(this);

        ppTitle = (InputEditText)mContentView.findViewById(R.id.pp_title);
        // The title gets a limit of 50 and the content a limit of 1000 through InputEditText.
        ppTitle.setCurrentMaxCount(50);
        ppContent = (InputEditText)mContentView.findViewById(R.id.pp_content);
        ppContent.setCurrentMaxCount(1000);

        //设置时间监听
        UIUtils.getInstance().setOnTimeSelectListener(this);

        //初始化添加投票选项的输入窗口
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.dynamic_details_input, null);
        // The popup is focusable so its edit text can take keyboard input, and outside touches
        // dismiss it, which fires the keyboard toggle set in showDiscuss.
        dynamicDetailsInputWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dynamicDetailsInputWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        dynamicDetailsInputWindow.setOutsideTouchable(true);
        dynamicDetailsEditText = (EditText)contentView.findViewById(R.id.dynamic_details_edit_text);
        // Each new option label is capped at 11 characters.
        dynamicDetailsEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        dynamicDetailsEditText.setHint(getResources().getText(R.string.enter_phone_number));
        sendOutDynamicDetails = (Button)contentView.findViewById(R.id.send_out_dynamic_details);
        sendOutDynamicDetails.setOnClickListener(this);

        setVoteEndDate = (TextView)mContentView.findViewById(R.id.set_vote_end_date);
        //初始化动态添加view控件对象
        automaticNewlineLayout = (AutomaticNewlineLayout)mContentView.findViewById(R.id.voting_options);

        // This runs last because addTag needs automaticNewlineLayout, which is looked up just
        // above.
        setInitializationData();
    }

    /**
     * 设置初始化数据
     */
    private void setInitializationData()
    {
        // Three presets plus "+" make four children, which leaves room for one more option before
        // the cap of five in addTag.
        votingOptionsList.add("支持");
        votingOptionsList.add("中立");
        votingOptionsList.add("不支持");
        votingOptionsList.add("+");

        for(int i = 0; i < votingOptionsList.size(); i++)
        {
            addTag(votingOptionsList.get(i), null);
        }
    }

    /**
     * 动态添加标签
     *
     * @param activityLabel
     *        标签文本
     * @param mode
     *        为空时添加到父容器末尾，否则插入到最后一个标签之前
     */
    private void addTag(String activityLabel, String mode)
    {
        if(isNotEmpty(activityLabel))
        {
            //加载活动标签页
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.vote_frame_group_item, null);

            Button voteTagLabel = (Button)view.findViewById(R.id.activity_id);
            voteTagLabel.setText(activityLabel);            //设置标签文本

            //为动态标签添加点击事件
            view.findViewById(R.id.textLayout).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //点击"+"标签时弹出输入窗口
                    if(((Button)view.findViewById(R.id.activity_id)).getText().toString().equals("+"))
                    {
                        showDiscuss();
                    } else
                    {
                        //如果缓存中无添加按钮时,删除标签后,添加一个添加标签按钮
                        automaticNewlineLayout.removeView(view);
                        int count = automaticNewlineLayout.getChildCount();
                        // After a removal, "+" is appended unless the last child already is one,
                        // which brings it back after the cap removed it. For example, with five
                        // options and no "+", tapping one leaves four, and "+" becomes the fifth
                        // child.
                        if(count == 0 || !isAddTag(automaticNewlineLayout.getChildAt(count - 1)))
                        {
                            addTag("+", null);
                        }
                    }
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            //未设置模式时添加到父容器末尾,否则插入到最后一个标签之前
            if(mode == null)
            {
                automaticNewlineLayout.addView(view, layoutParams);
            } else
            {
                // With a mode set, the view goes in at index count-1, just before the trailing
                // "+"; with four children it lands at index 3.
                automaticNewlineLayout.addView(view, (automaticNewlineLayout.getChildCount() - 1), layoutParams);
            }

            //父容器中多于5个标签时,移除末尾的添加按钮
            if(automaticNewlineLayout.getChildCount() > 5)
            {
                // Past five children, index 5 is the "+" that was pushed to the end. For example,
                // inserting a fifth option at index 4 makes six children and the "+" at index 5 is
                // removed, so at most five options exist.
                automaticNewlineLayout.removeViewAt(5);
            }
        }
    }

    /**
     * 设置头部
     */
    private void setHeadView()
    {
        mHeadLayout.setTitleText(R.string.hair_issue_activity);
        mHeadLayout.setHeadBackgroundResource(R.color.white);
        mHeadLayout.hideRightImg();
        mHeadLayout.setRightAgainText(R.string.tv_submit);
        mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener()
        {
            @Override
            public void onBackClickListener()
            {
                getActivity().finish();
            }

            @Override
            public void onRightClickListener()
            {
                // setRequestData queues a request only when validation passes, yet the loading
                // dialog is set and the queue is started either way.
                setRequestData();
                setDefaultQueueDialogLoadingManager();
                startDefaultQueueRequests(true);
            }
        });
    }

    /**
     * 设置请求数据
     */
    private void setRequestData()
    {
        if(NetworkUtils.networkIsAvailable(getActivity()))
        {
            //验证输入文本信息过滤
            String title = ppTitle.getText().toString().trim();
            String content = ppContent.getText().toString().trim();
            String endDate = setVoteEndDate.getText().toString().trim();

            // Each check returns early with a toast, so nothing is queued on a blank title, blank
            // content, or a missing end date when a vote is set up.
            if(title.equals("") || title.equals(null))
            {
                toast("议题标题不能为空.");
                return;
            }

            if(content.equals("") || content.equals(null))
            {
                toast("议题内容不能为空.");
                return;
            }

            // More than one child is read as a vote being set up, and in that case an end date is
            // required.
            if((automaticNewlineLayout.getChildCount() > 1) && (endDate.equals("")) || ((automaticNewlineLayout.getChildCount() > 1) && (endDate.equals(null))))
            {
                toast("投票截止时间不能为空.");
                return;
            }

            //初始化请求参数
            IssuesSendReq req = new IssuesSendReq();
            req.setCommunityId(1);
            req.setChambeContent(content);
            req.setTitle(title);

            //初始化投票参数
            if(automaticNewlineLayout.getChildCount() > 1)
            {
                req.setVoteEndTime(endDate);
                req.setVoteFlag(1);

                // Every child becomes an option except a trailing "+" tag.
                int voteOption = automaticNewlineLayout.getChildCount();
                // For example, the default four children end with "+", so three votes are sent;
                // five options with no "+" send all five.
                if(isAddTag(automaticNewlineLayout.getChildAt(voteOption - 1)))
                {
                    voteOption--;
                }
                List<Vote> votes = new ArrayList<Vote>();

                for(int i = 0; i < voteOption; i++)
                {
                    // Labels are read from each tag's activity_id button, the same view on which
                    // addTag set the text.
                    Button vote = (Button)automaticNewlineLayout.getChildAt(i).findViewById(R.id.activity_id);
                    Vote v = new Vote();
                    v.setItemName(vote.getText().toString());
                    votes.add(v);
                }

                req.setVotes(votes);
            } else
            {
                // Without a vote, no end date or options are set on the request.
                req.setVoteFlag(0);
            }

            YJLGsonRequest request = new YJLGsonRequest("Linli.ChamberService.sendChamber", req, BaseReslutRes.class, this);
            // Unlike the list request, no data key is given for parsing here.
            request.setParserKey("");
            addYJLGsonRequest2DefaultQueue(request);
        } else
        {
            toast(R.string.network_anomaly);
        }
    }

    @Override
    public void onClick(View view)
    {
        // The date row opens the shared date picker with type 2, and the choice comes back through
        // onDateContent.
        if(view.getId() == R.id.set_vote_end_date_linear)
        {
            //调用日期时间控件显示
            UIUtils.getInstance().setDateControl(getActivity(), ACTIVITY_END_TIME);
        } else if(view.getId() == R.id.send_out_dynamic_details)
        {
            String content = dynamicDetailsEditText.getText().toString().trim();

            if(content.equals("") || content.equals(null))
            {
                toast("添加标签内容不能为空.");
                return;
            }

            // Mode "add" makes addTag insert before "+"; the input is then cleared and the popup
            // dismissed, which hides the keyboard through the dismiss listener.
            addTag(content, "add");
            votingOptionsList.add(content);
            dynamicDetailsEditText.setText("");
            dynamicDetailsInputWindow.dismiss();
        }
    }

    @Override
    public void onDateContent(StringBuilder date, int entTime)
    {
        // Only type 2, the ACTIVITY_END_TIME passed from onClick, is handled; other types from the
        // shared picker are ignored.
        if(entTime == 2)
        {
            setVoteEndDate.setText(date);
            // Once a date is chosen, opens the time picker with the same type; onTimeContent then
            // replaces the shown text with the date and time.
            UIUtils.getInstance().setTimeControl(getActivity(), 2);
        }
    }

    /**
     * 显示添加投票选项的输入窗口
     */
    @SuppressWarnings("deprecation")
    private void showDiscuss()
    {
        // Focus goes to the edit text and the popup before it is shown, so typed keys reach the
        // option input.
        dynamicDetailsEditText.setFocusable(true);
        dynamicDetailsEditText.requestFocus();
        dynamicDetailsInputWindow.setFocusable(true);
        dynamicDetailsInputWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        dynamicDetailsInputWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dynamicDetailsInputWindow.showAtLocation(mContentView, Gravity.BOTTOM, 0, 0);
        //显示输入键盘
        manager = (InputMethodManager)getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it is called once here to show the keyboard
        // and once in the dismiss listener to hide it.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        dynamicDetailsInputWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                //隐藏输入键盘
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    @Override
    public void onTimeContent(StringBuilder time, int timeType)
    {
        // This uses the same type check as onDateContent, and the text set here replaces the
        // date-only text.
        if(timeType == 2)
        {
            setVoteEndDate.setText(time);
        }
    }

    /**
     * 判断标签是否为添加按钮
     */
    private boolean isAddTag(View tag)
    {
        // A tag counts as the add button purely because its label is "+".
        return ((Button)tag.findViewById(R.id.activity_id)).getText().toString().equals("+");
    }

    /**
     * 验证文本
     */
    private boolean isNotEmpty(String pString)
    {
        return (pString != null && pString != "null" && pString.length() > 0) ? true : false;
    }

    @Override
    public void onResponseSuccess(Object result, boolean isTimeCache, Object tag, Object addition)
    {
        super.onResponseSuccess(result, isTimeCache, tag, addition);

        String tagType = String.valueOf(tag);

        // Only sendChamber responses are handled: the message from getMsg_cn is toasted and the
        // activity closes.
        if(tagType.contains("Linli.ChamberService.sendChamber"))
        {
            BaseReslutRes table = (BaseReslutRes)result;
            toast(table.getMsg_cn());
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy()
    {
        // The listener is cleared before super so the shared UIUtils instance no longer calls back
        // into this destroyed fragment.
        UIUtils.getInstance().setOnTimeSelectListener(null);
        super.onDestroy();
    }
}
