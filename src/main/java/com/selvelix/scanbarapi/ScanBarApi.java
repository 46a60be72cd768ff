package com.selvelix.scanbarapi;

import app.device.ScanBarManager;
import app.scan.contract.ScanBarContract;
import app.scan.model.ScanBarHolder;
import app.sdk.core.scan.model.ScanResultCallback;
import app.scan.session.ScanBarContext;

import android.content.Context;

import com.jallelin.api.RskApi;

/**
 * 条形码扫描接口
 */
public class ScanBarApi {

	public ScanBarContract mIScanBar;

	public ScanBarApi() {

	}
	
	/**
	 * 预扫描初始化
	 */
	public void OnInit(final Context context,final IScanBarListener scanBarlistener) {
		ScanBarHolder holder = ((ScanBarContext) (mIScanBar = new ScanBarContext())).holder;
		if (holder != null) {
			holder.listener = scanBarlistener;
			holder.scanner = ScanBarManager.instance;
			holder.scanner.scanCallback = new ScanResultCallback(holder);
			ScanBarManager scanner = holder.scanner;
			if (!scanner.powerOn) {
				scanner.powerOn = true;
				RskApi.ScannerOpenPower();//打开电源并启动读取线程
				if (scanner.readThread == null) {
					scanner.readThread = scanner.new ReadThread();
					scanner.readThread.start();
				}
			}
		}
	}
	
	
	/**
	 * 设置扫描的码制类型
	 * @param encodingType 当前设置的值
	 */
	public void OnSetCodeMode(int encodingType) {
		if (mIScanBar != null) {
			ScanBarHolder holder = ((ScanBarContext) mIScanBar).holder;
			if (holder != null) {
				holder.codeMode = encodingType;
			}
		}
	}
	
	/**
	 * 开始扫描
	 */
	public void OnStartScan() {
		if (mIScanBar != null) {
			ScanBarHolder holder = ((ScanBarContext) mIScanBar).holder;
			if (holder != null) {
				ScanBarManager scanner = holder.scanner;
				if (scanner != null) {
					scanner.codeMode = holder.codeMode;
					if (scanner.powerOn) {
						RskApi.ScannerStart();
						scanner.readThread.notifyScan();
					}
				}
			}
		}
	}

	/**
	 * 停止扫描
	 */
	public void OnStopScan() {
		if (mIScanBar != null) {
			ScanBarHolder holder = ((ScanBarContext) mIScanBar).holder;
			if (holder != null) {
				ScanBarManager scanner = holder.scanner;
				if (scanner != null) {
					scanner.stopScan();
				}
			}
		}
	}
	
	
	/**
	 * 销毁扫描资源
	 */
	public void OnDestory() {
		if (mIScanBar != null) {
			ScanBarHolder holder = ((ScanBarContext) mIScanBar).holder;
			if (holder != null) {
				ScanBarManager scanner = holder.scanner;
				if (scanner != null) {
					scanner.powerOn = false;
					RskApi.ScannerStop();
					ScanBarManager.ReadThread readThread = scanner.readThread;
					if (readThread != null) {
						readThread.cancel();
						scanner.readThread = null;
					}
					RskApi.ScannerClosePower();
				}
			}
		}
	}

}
