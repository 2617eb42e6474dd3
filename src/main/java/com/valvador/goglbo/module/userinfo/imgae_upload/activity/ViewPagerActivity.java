/*
 * Shows the images passed in the selectedImage extra as swipeable full pages, opening at the
 * position extra and offering deletion only when the type extra is "resume". Deleting asks for
 * confirmation, posts event 100 and sends a delete request with request code 6. Its callback posts
 * event 101, drops the path and page at pos, and refreshes the pager. Both the back key and the
 * back button return the current path list as an OK result, which also happens once the last page
 * is deleted.
 */
package com.valvador.goglbo.module.userinfo.imgae_upload.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvador.goglbo.R;
import com.valvador.goglbo.base.BaseActivity;
import com.valvador.goglbo.http.LogicRequest;

import java.util.ArrayList;

import lib.frame.bean.EventBase;
import lib.frame.module.http.HttpResult;
import lib.frame.view.dlg.DlgSys;

import org.greenrobot.eventbus.EventBus;

public class ViewPagerActivity extends BaseActivity {

    private ViewPager mViewPager;
    ArrayList<View> mViews;
    LayoutInflater inflater;
    private UserAdapter mAdapter;
    private ImageView goBack;
    private ImageView mDelete;
    private ImageView dImgView;
    private Intent intent;
    private String entrance;
    private int pos;
    private ArrayList<String> selectedImage;


    @Override
    protected void setRootView() {
        super.setRootView();
        rootViewId = R.layout.activity_view_pager;
        // These are created here so the page list exists before initView fills it.
        inflater = LayoutInflater.from(this);
        mViews = new ArrayList<>();

        intent = getIntent();
        if (null != intent) {
            entrance = intent.getStringExtra("type");
            // A missing position opens the first page.
            pos = intent.getIntExtra("position", 0);
            selectedImage = intent.getStringArrayListExtra("selectedImage");

        }

    }

    @Override
    protected void initView() {
        super.initView();
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        goBack = (ImageView) findViewById(R.id.goBack);
        mDelete = (ImageView) findViewById(R.id.mDelete);

        // With no type extra, the delete button keeps the visibility set in the layout.
        if (!TextUtils.isEmpty(entrance)) {
            mDelete.setVisibility(TextUtils.equals(entrance, "resume") ? View.VISIBLE : View.GONE);
        }

        mViews.clear();
        View view;
        // The selectedImage extra must be present, because a null list throws here.
        for (int i = 0; i < selectedImage.size(); i++) {
            // Entries equal to this fixed string get no page.
            if (!selectedImage.get(i).equals("faburizhi_button_tianjia")) {
                view = inflater.inflate(R.layout.page_delete_item, null);
                dImgView = (ImageView) view.findViewById(R.id.mImageView);
                Glide.with(this).load(selectedImage.get(i)).into(dImgView);
                mViews.add(view);
            }
        }


        mAdapter = new UserAdapter();
        // Keeps one page on each side of the current one attached.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(pos);
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toResultFinish();
            }
        });
        setOnDelectClick();

    }

    private void toResultFinish() {
        // The launching intent is reused, so the caller receives the updated list under the same
        // key it passed.
        Intent intent = getIntent();
        intent.putStringArrayListExtra("selectedImage", selectedImage);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        toResultFinish();
    }

    private void setOnDelectClick() {
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DlgSys.show(mContext,
                        "",
                        getString(R.string.sure_delete),
                        getString(R.string.canneldown), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }, getString(R.string.download), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (mViewPager.getCurrentItem() == -1) return;
                                //任何地方 想通知主页面刷新 数据
                                EventBus.getDefault().
                                        post(new EventBase(100));
                                // pos is taken at confirmation time, so the response removes the
                                // page that was showing then.
                                pos = mViewPager.getCurrentItem();
                                // Request code 6 is the one onHttpCallBack checks for.
                                LogicRequest.deleteCerticate(6, selectedImage.get(pos), getHttpHelper());
                            }
                        });
            }
        });
    }


    @Override
    public <T> void onHttpCallBack(int status, int requestCode, String msg, Object obj, HttpResult<T> result) {
        super.onHttpCallBack(status, requestCode, msg, obj, result);
        if(requestCode==6){
            EventBus.getDefault().
                    post(new EventBase(101));
            // Removal is by value, so with duplicate paths the first equal one goes; for example,
            // with a, b, a and pos 2, index 0 is removed.
            selectedImage.remove(selectedImage.get(pos));
            mViews.remove(mViews.get(pos));
            mAdapter.notifyDataSetChanged();
            if (mViews.size() == 0) {
                toResultFinish();
            }

        }

    }


    public class UserAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Since getCount equals mViews.size(), the modulo leaves position unchanged; for
            // example, position 2 of 3 stays 2.
            int p = position % mViews.size();
            View view = mViews.get(p);
            // A view can have only one parent, so it is detached from any earlier container before
            // being added.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager rebuild all pages after
            // notifyDataSetChanged, so a deleted page is dropped.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
