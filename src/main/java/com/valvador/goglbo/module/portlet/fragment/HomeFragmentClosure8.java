package com.valvador.goglbo.module.portlet.fragment;

import android.content.Context;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.bean.WearfareAndArea;
import com.valvador.goglbo.item.AreaItem;

import io.reactivex.annotations.NonNull;

import lib.frame.adapter.WgAdapter;
import lib.frame.utils.UIHelper;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

class HomeFragmentClosure8 extends WgAdapter<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean> {
	final HomeFragment homeFragment;
	final WgList areaList;
	final TextView okButton;
	
	HomeFragmentClosure8(HomeFragment fragment, Context context, WgList areaList, TextView okButton) {
		super(context);
		this.homeFragment = fragment;
		this.areaList = areaList;
		this.okButton = okButton;
	}
	
	@Override
	protected ItemBase createItem(@NonNull Context context) {
		HomeFragmentClosure8 self = this;
		return new AreaItem(context).setCallBack((type, position, objects) -> {
			AreaItem item = (AreaItem) objects[0];
			WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean areaListBean = self.mList.get(position);
			if (self.homeFragment.selects != null) {
				if (areaListBean.isCheck()) {//取消选择
					if (self.homeFragment.selects.contains(areaListBean)) {
						self.homeFragment.selects.remove(areaListBean);
					}
					item.setChecked(false);
				} else {
					//判断是否是全部，如果是全部取消其他的选择
					if (position == 0) {
						for (WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean child : self.mList) {
							child.setCheck(false);
						}
						self.homeFragment.selects.clear();
						self.homeFragment.selects.add(areaListBean);
						item.setChecked(true);
						areaList.notifyDataSetChanged();
					} else if (self.homeFragment.selects.size() < 3) {
						WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean allBean = self.mList.get(0);
						allBean.setCheck(false);
						if (self.homeFragment.selects.contains(allBean)) {
							self.homeFragment.selects.remove(allBean);
						}
						if (!self.homeFragment.selects.contains(areaListBean)) {
							self.homeFragment.selects.add(areaListBean);
						}
						item.setChecked(true);
						areaList.notifyDataSetChanged();
					} else {//最多三个
						UIHelper.ToastMessage(self.mContext, self.homeFragment.getString(R.string.sel_location_tips));
					}
				}
			}
			
			if (self.homeFragment.selects.size() == 0) {
				okButton.setText(self.homeFragment.getString(R.string.download));
			} else {
				okButton.setText(self.homeFragment.getString(R.string.download) + "(" + self.homeFragment.selects.size() + ")");
			}
		});
	}
}
