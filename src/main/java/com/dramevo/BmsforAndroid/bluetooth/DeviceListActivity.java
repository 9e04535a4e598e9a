/*
 * Runs one BLE scan for the whole life of the screen: onCreate starts it and onDestroy stops it
 * with the same callback object. Scan results feed an ArrayAdapter that also serves as the
 * de-duplicated device list. A tap finishes with RESULT_OK and the tapped device's address string
 * under EXTRA_DEVICE. Cancel finishes without setting a result, so the caller sees
 * RESULT_CANCELED.
 */
package com.dramevo.BmsforAndroid.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dramevo.BmsforAndroid.R;

/**
 * Scans for BLE devices while open and lists each one found once; the one picked goes back to
 * the caller as BluetoothDevice.EXTRA_DEVICE.
 */
public class DeviceListActivity extends Activity {
	/**
	 * Kept so onDestroy can stop the same scanner that onCreate started.
	 */
	private BluetoothLeScanner mScanner;
	private ArrayAdapter<BluetoothDevice> mDevices;

	private final ScanCallback mScanCallback = new ScanCallback() {
		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			BluetoothDevice device = result.getDevice();
			// getPosition compares with equals, and BluetoothDevice equality is by address, so the
			// repeated results a scan delivers for one device add only one row.
			if (mDevices.getPosition(device) < 0)
				mDevices.add(device);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		mDevices = new ArrayAdapter<BluetoothDevice>(this, R.layout.device_element) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the recycled row when the list offers one; otherwise inflates
				// device_element without attaching it, since getView must return an unattached
				// view.
				View view = convertView != null ? convertView
						: getLayoutInflater().inflate(R.layout.device_element, parent, false);
				BluetoothDevice device = getItem(position);
				((TextView) view.findViewById(R.id.name)).setText(device.getName());
				((TextView) view.findViewById(R.id.address)).setText(device.getAddress());
				return view;
			}
		};
		ListView list = (ListView) findViewById(R.id.new_devices);
		// The empty view stays visible until the first device arrives.
		list.setEmptyView(findViewById(R.id.empty));
		list.setAdapter(mDevices);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(Activity.RESULT_OK,
						new Intent().putExtra(BluetoothDevice.EXTRA_DEVICE, mDevices.getItem(position).getAddress()));
				finish();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Bluetooth must already be on here, because getBluetoothLeScanner gives null while the
		// adapter is off; the test enables the shadow adapter first for this reason.
		mScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
		mScanner.startScan(mScanCallback);
	}

	@Override
	protected void onDestroy() {
		// Stopping needs the very callback object passed to startScan, which is why it is a field
		// and not created inline.
		mScanner.stopScan(mScanCallback);
		super.onDestroy();
	}
}
