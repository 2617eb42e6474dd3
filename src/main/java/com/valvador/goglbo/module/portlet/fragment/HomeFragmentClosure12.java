package com.valvador.goglbo.module.portlet.fragment;

import android.content.Context;
import android.support.annotation.NonNull;

import com.valvador.goglbo.bean.WearfareAndArea;
import com.valvador.goglbo.item.WelfareItem;

import java.util.List;

import lib.frame.adapter.WgAdapter;
import lib.frame.view.item.ItemBase;
import lib.frame.view.recyclerView.WgList;

class HomeFragmentClosure12 extends WgAdapter<WearfareAndArea.WelfareListBean> {
	final HomeFragment homeFragment;
	final WgList welfareList;
	
	HomeFragmentClosure12(HomeFragment fragment, Context context, WgList welfareList) {
		super(context);
		this.homeFragment = fragment;
		this.welfareList = welfareList;
	}
	
	@Override
	protected ItemBase createItem(@NonNull Context context) {
		HomeFragmentClosure12 self = this;
		return new WelfareItem(context).setCallBack((type, position, objects) -> {
			WelfareItem item = (WelfareItem) objects[0];
			WearfareAndArea.WelfareListBean bean = self.mList.get(position);
			if (self.homeFragment.welfarList != null) {
				if (bean.isCheck()) {//取消选择
					if (self.homeFragment.welfarList.contains(bean)) {
						self.homeFragment.welfarList.remove(bean);
					}
					bean.setCheck(false);
					welfareList.notifyDataSetChanged();
				} else {
					if (position == 0) {//不限
						List<WearfareAndArea.WelfareListBean> list = welfareList.getList();
						for (WearfareAndArea.WelfareListBean welfare : list) {
							welfare.setCheck(false);
						}
						// 设置第一个为选中状态（全部）
						(list.get(0)).setCheck(true);
						welfareList.notifyDataSetChanged();
						// 将选中的数组数据清空
						self.homeFragment.welfarList.clear();
					} else {
						WearfareAndArea.WelfareListBean areaListBean = self.mList.get(0);
						areaListBean.setCheck(false);
						if (self.homeFragment.welfarList.contains(areaListBean)) {
							self.homeFragment.welfarList.remove(areaListBean);
						}
						if (!self.homeFragment.welfarList.contains(bean)) {
							self.homeFragment.welfarList.add(bean);
						}
						bean.setCheck(true);
						welfareList.notifyDataSetChanged();
					}
				}
			}
		});
	}
}
