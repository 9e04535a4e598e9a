/*
 * Clients bind, take the instance from LocalBinder, call initialize and then connect with an
 * address. The GATT callback turns connection, service discovery and TX notifications into
 * broadcasts, so every outcome is asynchronous. Only after ACTION_GATT_SERVICES_DISCOVERED can
 * enableTXNotification and writeRXCharacteristic find the UART service. Before that, or on a
 * device without the service, they broadcast DEVICE_DOES_NOT_SUPPORT_UART and do nothing else.
 * mBluetoothGatt is the single shared connection: connect replaces it and close releases it.
 */
package com.dramevo.BmsforAndroid.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.UUID;

/**
 * The BLE link to the BMS: a UART over GATT. Commands are written to the RX characteristic,
 * replies arrive as TX notifications; every state change and reply goes out as a broadcast.
 */
public class UartService extends Service {
	private static final String TAG = "UartService";

	public static final String ACTION_GATT_CONNECTED = "com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED";
	public static final String ACTION_DATA_AVAILABLE = "com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE";
	public static final String EXTRA_DATA = "com.nordicsemi.nrfUART.EXTRA_DATA";
	public static final String DEVICE_DOES_NOT_SUPPORT_UART = "com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART";

	public static final UUID RX_SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
	/**
	 * The standard Client Characteristic Configuration descriptor; writing the notification value
	 * to it makes the peer start sending notifications.
	 */
	public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * The one open connection, or null before the first connect and after close.
	 */
	private BluetoothGatt mBluetoothGatt;

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// The status argument is not checked; only the new state decides which broadcast goes
			// out.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				broadcastUpdate(ACTION_GATT_CONNECTED);
				// Discovery starts right away, and its outcome arrives later in
				// onServicesDiscovered.
				Log.i(TAG, "Connected, discovering services: " + gatt.discoverServices());
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				broadcastUpdate(ACTION_GATT_DISCONNECTED);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// A failed discovery broadcasts nothing, so a client waiting for SERVICES_DISCOVERED
			// receives no further broadcast.
			if (status == BluetoothGatt.GATT_SUCCESS)
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Only TX carries device replies, so changes on any other characteristic are ignored;
			// the raw bytes go out unchanged as EXTRA_DATA.
			if (TX_CHAR_UUID.equals(characteristic.getUuid())) {
				Intent intent = new Intent(ACTION_DATA_AVAILABLE);
				intent.putExtra(EXTRA_DATA, characteristic.getValue());
				sendBroadcast(intent);
			}
		}
	};

	private void broadcastUpdate(String action) {
		sendBroadcast(new Intent(action));
	}

	public class LocalBinder extends Binder {
		public UartService getService() {
			return UartService.this;
		}
	}

	private final IBinder mBinder = new LocalBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Must succeed before connect, which returns false while mBluetoothAdapter is null.
	 */
	public boolean initialize() {
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		return mBluetoothAdapter != null;
	}

	/** Opens a new GATT connection to the address; the result comes through the callback. */
	public boolean connect(String address) {
		if (mBluetoothAdapter == null || address == null)
			return false;
		// Closing any previous connection first keeps at most one GATT object open when connect is
		// called again, for example on a reconnect.
		close();
		// autoConnect false asks for a direct connection attempt now, instead of waiting for the
		// device to appear.
		mBluetoothGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, mGattCallback);
		return mBluetoothGatt != null;
	}

	public void disconnect() {
		// Leaves mBluetoothGatt in place so the callback can still report STATE_DISCONNECTED;
		// close is what releases the object.
		if (mBluetoothGatt != null)
			mBluetoothGatt.disconnect();
	}

	public void close() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
	}

	private BluetoothGattCharacteristic uartCharacteristic(UUID uuid) {
		// Each step is null-guarded, so a missing connection, service or characteristic all end in
		// the same null result and the same broadcast.
		BluetoothGattService service = mBluetoothGatt == null ? null : mBluetoothGatt.getService(RX_SERVICE_UUID);
		BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(uuid);
		if (characteristic == null)
			broadcastUpdate(DEVICE_DOES_NOT_SUPPORT_UART);
		return characteristic;
	}

	/** Asks the device to notify TX, which carries its replies. */
	public void enableTXNotification() {
		BluetoothGattCharacteristic tx = uartCharacteristic(TX_CHAR_UUID);
		if (tx == null)
			return;
		// This only routes notifications locally; the descriptor write below is what asks the
		// device to send them. If the descriptor is absent, only the local part happens.
		mBluetoothGatt.setCharacteristicNotification(tx, true);
		BluetoothGattDescriptor descriptor = tx.getDescriptor(CCCD);
		if (descriptor != null) {
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}

	public void writeRXCharacteristic(byte[] value) {
		BluetoothGattCharacteristic rx = uartCharacteristic(RX_CHAR_UUID);
		if (rx == null)
			return;
		rx.setValue(value);
		// The boolean from writeCharacteristic is only logged, and callers get no result back.
		Log.d(TAG, "write RX: " + mBluetoothGatt.writeCharacteristic(rx));
	}
}
