/*
 * Full-screen viewer that pages through the image paths passed in its intent, loading each into
 * its own page with Glide. Extras are read in setRootView and used by initView: the start page, an
 * optional check-reason banner, and whether the delete button shows. Delete asks for confirmation,
 * then sends request 244 for the path on the current page. When the HTTP callback for 244 arrives,
 * the activity returns RESULT_OK and closes.
 */
package com.valvador.goglbo.module.resume.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.http.LogicRequest;

import java.util.ArrayList;

import lib.frame.module.http.HttpResult;
import lib.frame.view.dlg.DlgSys;

public class PictureActivity extends BaseActivity {

	private ImageView dImgView, icBack, ivDelete;
	private ViewPager mViewPager;

	private LayoutInflater inflater;

	private RelativeLayout rlCheckReason;
	private TextView tvCheckReason;

	private UserAdapter mAdapter;

	private ArrayList<View> mViews;

	/**
	 * initView iterates this list, so the selectedImage extra has to be supplied.
	 */
	private ArrayList<String> selectedImage;
	private int position;
	private String type;

	private String checkReason;
	private int isCheck;

	private Intent intent;

	public static final String SELECTEDIMAGE = "selectedImage";
	public static final String POSITION = "position";
	public static final String TYPE = "type";
	public static final String ISCHECK = "isCheck";
	public static final String CHECKREASON = "checkReason";

	@Override
	protected void setRootView() {
		super.setRootView();
		rootViewId = R.layout.activity_picture;

		inflater = LayoutInflater.from(this);
		mViews = new ArrayList<View>();

		intent = getIntent();
		// With no intent, every field keeps its default and position stays 0.
		if (null != intent) {
			type = intent.getStringExtra(TYPE);
			position = intent.getIntExtra(POSITION, 0);
			selectedImage = intent.getStringArrayListExtra(SELECTEDIMAGE);
			isCheck = intent.getIntExtra(ISCHECK, 0);
			checkReason = intent.getStringExtra(CHECKREASON);
		}
	}

	@Override
	protected void initView() {
		super.initView();

		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		icBack = (ImageView) findViewById(R.id.goBack);
		ivDelete = (ImageView) findViewById(R.id.iv_delete);

		rlCheckReason = $(R.id.rl_check_reason);
		tvCheckReason = $(R.id.tv_check_reason);

		icBack.setOnClickListener(this);
		ivDelete.setOnClickListener(this);

		mViews.clear();
		// Every page is inflated up front, one per path; dImgView is reassigned each pass and ends
		// up pointing at the last page's image.
		for (int i = 0; i < selectedImage.size(); i++) {
			View dView = inflater.inflate(R.layout.page_delete_item, null);
			dImgView = (ImageView) dView.findViewById(R.id.mImageView);

			Glide.with(this).load(selectedImage.get(i)).into(dImgView);
			mViews.add(dView);
		}

		mAdapter = new UserAdapter();
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(position);

		// The banner appears only for check code 3 together with a non-empty reason; the reason is
		// appended after the hint text.
		if (isCheck == 3 && !TextUtils.isEmpty(checkReason)) {
			rlCheckReason.setVisibility(View.VISIBLE);
			tvCheckReason.setText(getString(R.string.resume_attachment_reason_hint) + checkReason);
			getResources().getString(R.string.resume_attachment_reason_hint);
		} else {
			rlCheckReason.setVisibility(View.GONE);
		}

		// The delete button is shown only when no type extra (or an empty one) was passed; any
		// non-empty type hides it.
		ivDelete.setVisibility(TextUtils.isEmpty(type) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.goBack:
			finish();
			break;
		case R.id.iv_delete:
			// Taken from the page on screen now, not from the start position.
			final String path = selectedImage.get(mViewPager.getCurrentItem());

			DlgSys.show(mContext, "", getString(R.string.resume_attachment_delete),
					getString(R.string.delete_no), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}, getString(R.string.delete), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// Request code 244 links this delete call to the onHttpCallBack branch
							// below.
							LogicRequest.deleteOnlineResume(244, path, getHttpHelper());
						}
					});
			break;
		default:
			break;
		}
	}

	@Override
	public <T> void onHttpCallBack(int status, int requestCode, String msg, Object obj, HttpResult<T> result) {
		super.onHttpCallBack(status, requestCode, msg, obj, result);

		// The status argument is not checked in this branch.
		if (requestCode == 244) {

			setResult(RESULT_OK);
			finish();
		}
	}

	public class UserAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same View objects are reused across instantiations, so a view still attached
			// elsewhere is detached first; adding a view that already has a parent throws
			// IllegalStateException.
			View v = mViews.get(position % mViews.size());
			ViewParent vp = v.getParent();
			if (vp != null) {
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(v);
			}
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged
			// and rebuild them all.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns the page View itself as the key.
			return view == object;
		}
	}
}
