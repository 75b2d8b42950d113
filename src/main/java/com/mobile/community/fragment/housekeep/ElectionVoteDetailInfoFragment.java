/*
 * Shows the details of one ElectionVoteImageUrl that is passed in through the fragment arguments.
 * newInstance stores the bean under the key "electionVoteImageUrl", and createView inflates
 * mContentView. onActivityCreated then sets up the header and binds the title, content and vote
 * count. It also loads the image with square display options.
 */
package com.mobile.community.fragment.housekeep;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.base.R;
import com.mobile.community.bean.ElectionVoteImageUrl;
import com.mobile.community.fragment.BaseNewFragment;
import com.mobile.community.utils.imageloader.YjlImageLoader;
import com.mobile.community.utils.imageloader.YjlImageLoaderOption;
import com.mobile.community.widgets.TitleHeadLayout;

public class ElectionVoteDetailInfoFragment extends BaseNewFragment implements
        View.OnClickListener{

	private TextView mTitle;
	private TextView mContent;
	private TextView mCount;
	private Button mVoteBtn;
	private ImageView mImage;


	public static ElectionVoteDetailInfoFragment newInstance( ElectionVoteImageUrl evio) {
		ElectionVoteDetailInfoFragment fragment = new ElectionVoteDetailInfoFragment();
		Bundle bundle = new Bundle();
		// This key must match the one read in setInitializeView. A fragment built without
		// newInstance has no arguments, so the later getArguments().get call would fail.
		bundle.putParcelable("electionVoteImageUrl",evio);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void createView(LayoutInflater inflater) {
		super.createView(inflater);
		setNeedHead(true);
		// mContentView must be assigned here, because onActivityCreated looks up every child view
		// through it.
		mContentView = inflater.inflate(R.layout.election_vote_detail_info_fragment, null,
				false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The header is set up before the body views. Both depend on createView having already run
		// with setNeedHead(true).
		setHeadView();
		setInitializeView();
	}
	private void setInitializeView(){
		mTitle=(TextView) mContentView.findViewById(R.id.title);
		mContent=(TextView) mContentView.findViewById(R.id.content);
		mCount=(TextView) mContentView.findViewById(R.id.count);
		mImage=(ImageView) mContentView.findViewById(R.id.image);
		mVoteBtn=(Button) mContentView.findViewById(R.id.vote_btn);
		mVoteBtn.setOnClickListener(this);
		// The bean is read back by the same key used in newInstance. If the argument was null, the
		// getTitle call below throws.
		ElectionVoteImageUrl evio= (ElectionVoteImageUrl)getArguments().get("electionVoteImageUrl");
		mTitle.setText(evio.getTitle());
		mContent.setText(evio.getContent());
		// The count is appended after a fixed label. For example, a count of 12 shows the label
		// followed by 12.
		mCount.setText("票数:"+evio.getCount());
		YjlImageLoader.getInstance().displayImage(evio.getImageUrl(),
				mImage, YjlImageLoaderOption.createSquareDisplayImageOptions());
	}
	private void setHeadView() {
		mHeadLayout.setTitleText(R.string.election_vote_detail);

		mHeadLayout.setHeadBackgroundResource(R.color.white);
		mHeadLayout.hideRightImg();
		// Hiding the right image and clearing the right text leaves only the title and the back
		// action in the header.
		mHeadLayout.setRightAgainText("");
		mHeadLayout.setOnTitleHeadItemClickListener(new TitleHeadLayout.OnTitleHeadItemClickListener() {
			@Override
			public void onBackClickListener() {
				// Back finishes the whole host activity rather than removing just this fragment.
				getActivity().finish();
			}

			@Override
			public void onRightClickListener() {
			}
		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.vote_btn:
				break;
		}

	}
}
