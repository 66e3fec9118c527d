/*
 * Keeps selection state among the children of a ViewGroup. setViewSelect marks matching children
 * as selected and clears the rest, getViewSelect reads the selection back, and checkViewSeleted
 * flips the state of a single view.
 */
package com.belvalio.app.livescore.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewSelector {

	/**
	 * A child matches by equals, identity or equal id. Every matching child is selected, and the
	 * last match is returned, or null if none matches.
	 */
	public static View setViewSelect(ViewGroup viewParent, View viewSelect) {
		View viewSelected = null;
		int countChildView = viewParent.getChildCount();
		for (int i = 0; i < countChildView; i++) {
			View viewChild = viewParent.getChildAt(i);
			if (viewChild.equals(viewSelect)
					|| viewChild.getId() == viewSelect.getId()
					|| viewChild == viewSelect) {
				viewChild.setSelected(true);
				viewSelect = viewChild;
				viewSelected = viewChild;
			} else {
				viewChild.setSelected(false);
			}
		}

		return viewSelected;
	}

	/**
	 * Returns the first selected child in index order, or null when none is selected or the group
	 * is empty.
	 */
	public static View getViewSelect(ViewGroup viewGroup) {
		int countChildView = viewGroup.getChildCount();
		View vSelect = null;
		for (int i = 0; i < countChildView; i++) {
			View viewChild = viewGroup.getChildAt(i);
			if (viewChild.isSelected()) {
				vSelect = viewChild;
				break;
			}
		}
		return vSelect;
	}

	/**
	 * Đảo trạng thái chọn của view: đang được chọn thì bỏ chọn, ngược lại thì chọn.
	 */

	public static void checkViewSeleted(View view) {
		if (view.isSelected()) {
			view.setSelected(false);
		} else {
			view.setSelected(true);
		}
	}
}
