/*
 * Wraps the default Bluetooth adapter in one shared instance that switches the radio on, runs
 * device searches and pairing, and lists paired and found devices. Building the instance registers
 * a broadcast receiver on the application context. That receiver fills the found-device list,
 * restarts a search once the radio comes on, and shows toasts for state, disconnect and pairing
 * changes. Unless that handling throws, it then hands each broadcast to the optional search
 * listener. Call startDiscovery before reading getAvailableDevices, since the search clears that
 * list and refills it asynchronously.
 */
package com.ixreno.printer.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// 蓝牙管理类
public class BlueToothManager {

	public static final int REQUEST__BT = 999;
	private static BlueToothManager btManager;

	private BluetoothAdapter btAdapt;
	/**
	 * Rebuilt on each getPairedDevices call, which returns this same list object, so a caller
	 * holding it sees it change on the next call.
	 */
	List<BluetoothDevice> pairedDevices = new ArrayList<BluetoothDevice>();
	/**
	 * Filled only by the receiver's found events and emptied by startDiscovery;
	 * getAvailableDevices hands out this list itself.
	 */
	List<BluetoothDevice> availableDevices = new ArrayList<BluetoothDevice>();

	public interface OnSearchLisener {
		public void search(Intent intent);
	}

	/**
	 * Null means no listener; the chained setter returns this manager so it can be set right after
	 * getInstance.
	 */
	OnSearchLisener searchLisener = null;

	public OnSearchLisener getSearchLisener() {
		return searchLisener;
	}

	public BlueToothManager setSearchLisener(OnSearchLisener searchLisener) {
		this.searchLisener = searchLisener;
		return this;
	}

	// Create a BroadcastReceiver for Bluetooth events
	boolean autoDiscoveryAfterON = false;
	/**
	 * The flag above is set by startDiscovery when it had to enable the radio, and is consumed
	 * once the on state arrives, so a search asked for while the radio was off still runs.
	 */
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 接收蓝牙广播
			try {
				String action = intent.getAction();
				if (BluetoothAdapter.ACTION_STATE_CHANGED
						.equals(action)) {
					// A missing state extra reads as 0, which matches neither branch, so such a
					// broadcast only reaches the listener.
					final int state = intent.getIntExtra(
							BluetoothAdapter.EXTRA_STATE, 0);
					if (state == BluetoothAdapter.STATE_ON) {// 这里为蓝牙开启的状态判断
						if (autoDiscoveryAfterON) {// 这是已打开蓝牙打开后启动搜索的标志位
							autoDiscoveryAfterON = false; // 清除标志位
							if (!btAdapt.isDiscovering()) {// 如果当前不是正在搜索，则启动搜索
								btAdapt.startDiscovery();
							}
						}
					} else if (state == BluetoothAdapter.STATE_OFF) {
						Toast.makeText(context, "蓝牙已关闭", Toast.LENGTH_SHORT).show();
						if (btAdapt.isDiscovering()) { // 停止搜索
							btAdapt.cancelDiscovery();
						}
					}

				} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED
						.equals(action)) {

					Toast.makeText(context, "蓝牙设备已断开，请检查设备是否正常", Toast.LENGTH_SHORT)
							.show();
				} else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
					// Get the BluetoothDevice object from the Intent
					BluetoothDevice device = intent
							.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					// A device reported twice is listed once; the list is cleared when a search
					// is started.
					if (!availableDevices.contains(device)) {
						availableDevices.add(device);
					}

				} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
						.equals(action)) {
					// The found list is kept here, so getAvailableDevices can still read it after
					// the search ends.
					if (btAdapt.isDiscovering()) { // 停止搜索
						btAdapt.cancelDiscovery();
					}

				} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED
						.equals(action)) {
					BluetoothDevice device = intent
							.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

					// Only the bonded state shows a toast; the bonding and none states are only
					// printed.
					switch (device.getBondState()) {
					case BluetoothDevice.BOND_BONDING:
						System.out.println("BlueToothManager:正在配对......");
						break;
					case BluetoothDevice.BOND_BONDED:
						System.out.println("BlueToothManager:完成配对");
						Toast.makeText(context,
								device.getName() + "完成配对", Toast.LENGTH_SHORT)
								.show();
						break;
					case BluetoothDevice.BOND_NONE:
						System.out.println("BlueToothManager:取消配对");
					default:
						break;
					}

				}
				// The listener gets every handled action, not just search results, and runs after
				// the manager's own handling.
				if (searchLisener != null) {
					searchLisener.search(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Only the first Activity passed in is used; its application context registers the receiver,
	 * and later contexts are ignored.
	 */
	public static BlueToothManager getInstance(Activity context) {
		// The outer check skips the lock once the instance exists; the inner one keeps two threads
		// that both saw null from each building a manager and registering a second receiver.
		if (btManager == null) {
			synchronized (BlueToothManager.class) {
				if (btManager == null) {
					btManager = new BlueToothManager(context);
				}
			}
		}
		return btManager;
	}

	private BlueToothManager(Activity context) {
		// 蓝牙
		btAdapt = BluetoothAdapter.getDefaultAdapter();
		// With no adapter the constructor returns before registering the receiver, so this
		// instance gets no broadcasts.
		if (btAdapt == null) {
			Toast.makeText(context, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (!btAdapt.isEnabled()) {
				Toast.makeText(context, "正在开启蓝牙", Toast.LENGTH_SHORT).show();
				// The auto-discovery flag is not set here, so no search starts when the radio
				// finishes coming on.
				btAdapt.enable();
			} 
		}
		// 注册蓝牙相关广播
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

		// Registering on the application context ties the receiver to the application rather than
		// to the Activity passed in.
		context.getApplicationContext().registerReceiver(mReceiver, filter);

	}

	public void startDiscovery(Context context) {
		// The adapter is looked up again in case it was null when the instance was built.
		if (btAdapt == null) {
			btAdapt = BluetoothAdapter.getDefaultAdapter();
		}
		if (btAdapt == null) {
			Toast.makeText(context, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// When the radio is off, the startDiscovery call below runs before the radio is on;
			// the flag makes the receiver start the search again once the on state is broadcast.
			if (!btAdapt.isEnabled()) {
				Toast.makeText(context, "正在开启蓝牙", Toast.LENGTH_SHORT).show();
				btAdapt.enable();
				autoDiscoveryAfterON = true;
			}
		}

		// Cleared before the search so only devices found by this search are listed.
		availableDevices.clear();
		btAdapt.startDiscovery();

	}

	public boolean isEnabled(Context context) {
		if (btAdapt == null) {
			btAdapt = BluetoothAdapter.getDefaultAdapter();
		}
		if (btAdapt == null) {
			Toast.makeText(context, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			if (!btAdapt.isEnabled()) {// 蓝牙不能用
				return false;
			}
		}
		return true;
	}

	public boolean makeBound(Context context, String address) {
		if (btAdapt == null) {
			btAdapt = BluetoothAdapter.getDefaultAdapter();
		}
		if (btAdapt == null) {
			Toast.makeText(context, "该设备不支持蓝牙", Toast.LENGTH_SHORT).show();
			return false;
		}
		BluetoothDevice btDev = btAdapt.getRemoteDevice(address);
		if (null != btDev) {
			try {
				// 未配对
				if (btDev.getBondState() == BluetoothDevice.BOND_NONE) {
					// createBond is found and called by reflection; its boolean result, whether
					// pairing was started, is returned, and the outcome arrives later as a
					// bond-state broadcast.
					Method createBondMethod = BluetoothDevice.class
							.getMethod("createBond");
					Boolean returnValue = (Boolean) createBondMethod
							.invoke(btDev);
					return returnValue.booleanValue();
				} else if (btDev.getBondState() == BluetoothDevice.BOND_BONDING) {
					// 正在配对
					Toast.makeText(context, btDev.getName() + "正在配对,请等待...",
							Toast.LENGTH_SHORT).show();
					return false;
				} else {
					// 已经配对过
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only when reflection threw or no device came back, so the toast names the device
		// when there is one.
		if (null == btDev) {
			Toast.makeText(context, "没有找蓝牙设备", Toast.LENGTH_SHORT).show();
		}else {
			Toast.makeText(context, btDev.getName() + "无法配对", Toast.LENGTH_SHORT).show();
		}
		return false;
	}

	public List<BluetoothDevice> getPairedDevices() {
		if (btAdapt == null) {// 手机不支持蓝牙
			return null;
		} else {
			if (!btAdapt.isEnabled()) {// 蓝牙不能用
				return null;
			}
		}
		// Blocks the calling thread, polling every 200 ms until the state matches; after 30000 ms
		// it gives up with null. For example, a radio that needs 1 s costs about five sleeps.
		final long start_time = SystemClock.elapsedRealtime();
		while (12 != btAdapt.getState()) {// 如果蓝牙的状态为12，说明已经初始化好了
			if (SystemClock.elapsedRealtime() - start_time > 30000) {
				return null;
			} else {// 等待蓝牙开启
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// 获取已经配对过的蓝牙设备
		Set<BluetoothDevice> pairedDevice = btAdapt.getBondedDevices();

		pairedDevices.clear();
		if (pairedDevice.size() > 0) {
			pairedDevices.addAll(pairedDevice);
		}
		return pairedDevices;
	}

	public List<BluetoothDevice> getAvailableDevices() {
		return availableDevices;
	}

	public BluetoothAdapter getBtAdapt() {
		return btAdapt;
	}

}
