/*
 * Starts a background update download from AIR. It packs the four string arguments with style 1
 * into a bundle and starts the service for the com.updategame.service action.
 * LocalService.onStartCommand reads these same keys.
 */
package com.solvefen.ane;

import android.content.Intent;
import android.os.Bundle;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ANEUpdateInit implements FREFunction {

	private FREContext _context = null;// 扩展对象环境参数
	private Intent intent = null;
	private String titleName = "\u9286\u5a42\u53da\u6fb6\u0444\u6df3\u9286\u5a72EW!";

	/**
	 * 接口方法
	 * @param args[0]: 更新包地址
	 * @param args[1]: 包名
	 * @param args[2]: 标题
	 * @param args[3]: 文采
	 * @return null
	 */
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		String url = "http://pay.vendor.example/androidTest.apk";
		String fileName = "\u934f\ue15e\u3047\u5a32\ufffdapk";
		titleName = "\u9286\u5a42\u53da\u6fb6\u0444\u6df3\u9286\u5a72EW!";
		String messageTxt = "\u5bb8\u832c\u7ca1\u6d93\u5b2d\u6d47";
		// Arguments are read in order. If one is missing or not a string, the exception ends the
		// reads: earlier fields keep the passed values and later ones keep the defaults above.
		try {
			url = args[0].getAsString();
			fileName = args[1].getAsString();
			titleName = args[2].getAsString();
			messageTxt = args[3].getAsString();

		} catch (Exception e) {

		}
		// 通知进度条的后台Service Action
		intent = new Intent("com.updategame.service");
		Bundle bundle = new Bundle();
		//style 1 http下载更新
		bundle.putInt("style", 1);
		// 更新包地址
		bundle.putString("url", url);
		// 包名
		bundle.putString("fileName", fileName);
		//标题
		bundle.putString("titleName", titleName);
		//文采
		bundle.putString("messageTxt", messageTxt);
		intent.putExtras(bundle);
		_context.getActivity().startService(intent);
		//通知as有后台更新
		_context.dispatchStatusEventAsync("UPDATE_ANE_SURE", "sucess");
		return null;
	}

}
