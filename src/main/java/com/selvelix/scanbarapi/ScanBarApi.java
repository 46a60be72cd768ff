/*
 * Barcode scanner wrapper around the shared ScanBarManager.instance. OnInit builds a
 * ScanBarContext, binds the listener and scanner into its state, and powers the scanner on with
 * one reader thread; OnSetCodeMode only stores the code type, which OnStartScan copies into the
 * scanner before starting a read. OnStopScan pauses scanning and OnDestory turns the power off and
 * ends the reader thread. Because the manager is a singleton, its powerOn flag and reader thread
 * are shared by every ScanBarApi instance.
 */
package com.selvelix.scanbarapi;

import app.device.ScanBarManager;
import app.scan.contract.ScanBarContract;
import app.scan.model.ScanBarHolder;
import app.scan.model.ScanBarState;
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
		// The new ScanBarContext is stored in mIScanBar and its state is read in the same
		// expression; calling OnInit again replaces the context and any stored code type.
		ScanBarState holder = ((ScanBarContext) (mIScanBar = new ScanBarContext())).state;
		if (holder != null) {
			holder.listener = scanBarlistener;
			holder.scanner = ScanBarManager.instance;
			holder.scanner.target = new ScanBarHolder(holder);
			ScanBarManager scanner = holder.scanner;
			// powerOn guards against turning on power and starting a second reader thread when the
			// shared scanner is already on.
			if (!scanner.powerOn) {
				scanner.powerOn = true;
				RskApi.ScannerOpenPower();//打开电源并启动读取线程
				if (scanner.readerThread == null) {
					scanner.readerThread = scanner.new ScanReaderThread();
					scanner.readerThread.start();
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
			ScanBarState holder = ((ScanBarContext) mIScanBar).state;
			if (holder != null) {
				holder.type = encodingType;
			}
		}
	}
	
	/**
	 * 开始扫描
	 */
	public void OnStartScan() {
		if (mIScanBar != null) {
			ScanBarState holder = ((ScanBarContext) mIScanBar).state;
			if (holder != null) {
				ScanBarManager scanner = holder.scanner;
				if (scanner != null) {
					// The stored type is applied only here, so an OnSetCodeMode call takes effect
					// at the next OnStartScan.
					scanner.encodingType = holder.type;
					// When the scanner is off, start is skipped without error and the type copy
					// above is all that happens.
					if (scanner.powerOn) {
						RskApi.ScannerStart();
						scanner.readerThread.resumeReading();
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
			ScanBarState holder = ((ScanBarContext) mIScanBar).state;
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
			ScanBarState holder = ((ScanBarContext) mIScanBar).state;
			if (holder != null) {
				ScanBarManager scanner = holder.scanner;
				if (scanner != null) {
					// powerOn is cleared first, and readerThread is nulled after terminate, so a
					// later OnInit powers the scanner on again and creates a new thread.
					scanner.powerOn = false;
					RskApi.ScannerStop();
					ScanBarManager.ScanReaderThread readThread = scanner.readerThread;
					if (readThread != null) {
						readThread.terminate();
						scanner.readerThread = null;
					}
					RskApi.ScannerClosePower();
				}
			}
		}
	}

}
