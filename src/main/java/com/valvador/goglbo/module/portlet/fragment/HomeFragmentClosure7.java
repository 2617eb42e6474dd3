package com.valvador.goglbo.module.portlet.fragment;

import android.content.Context;
import android.widget.TextView;

import com.valvador.goglbo.R;
import com.valvador.goglbo.bean.WearfareAndArea;
import com.valvador.goglbo.item.CityItem;

import io.reactivex.annotations.NonNull;

import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

class HomeFragmentClosure7 extends WgAdapter {
	final HomeFragment homeFragment;
	final WgList cityList;
	final WgList areaList;
	final TextView okButton;
	
	HomeFragmentClosure7(HomeFragment fragment, Context context, WgList cityList, WgList areaList, TextView okButton) {
		super(context);
		this.homeFragment = fragment;
		this.cityList = cityList;
		this.areaList = areaList;
		this.okButton = okButton;
	}
	
	@Override
	protected ItemBase createItem(@NonNull Context context) {
		HomeFragmentClosure7 self = this;
		return new CityItem(context).setCallBack((type, position, objects) -> {
			if (type == 0) {
				if (self.homeFragment.curInex == position) {
					return;
				}
				WearfareAndArea.AreaListBean.ChildrenBeanX areaListBean = (WearfareAndArea.AreaListBean.ChildrenBeanX) objects[0];
				self.homeFragment.oldBean111 = areaListBean;
				self.homeFragment.oldBean111.isCheck = true;
				WearfareAndArea.AreaListBean.ChildrenBeanX curBean = (WearfareAndArea.AreaListBean.ChildrenBeanX) self.mList.get(self.homeFragment.curInex);
				curBean.isCheck = false;
				cityList.notifyDataSetChanged();
				self.homeFragment.curInex = position;
				
				if (areaListBean != null) {
					List<WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean> children = areaListBean.children;
					for (WearfareAndArea.AreaListBean.ChildrenBeanX.ChildrenBean child : children) {
						child.setCheck(false);
					}
					areaListBean.children.get(0).setCheck(true);
					self.homeFragment.selects.clear();
					self.homeFragment.selects.add(children.get(0));
					areaList.handleData(children);
				}
				
				if (self.homeFragment.selects.size() == 0) {
					okButton.setText(self.homeFragment.getString(R.string.download));
				} else {
					okButton.setText(self.homeFragment.getString(R.string.download) + "(" + self.homeFragment.selects.size() + ")");
				}
			}
		});
	}
}
