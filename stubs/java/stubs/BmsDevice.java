package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the BMS battery: not a real device, a BLE peripheral under Robolectric with the
 * UART service. It answers each command frame written to RX from its own battery state, in the
 * 0x26 layout, split into 20-byte TX notifications: 0x01 with the parameter reply 0x81, 0x12
 * with the serial-number reply 0x92, 0x02 with the live-data reply 0x82. It is found by a BLE
 * scan under its name.
 */
public class BmsDevice {
	static final UUID UART = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
	static final UUID RX = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
	static final UUID TX = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
	static final UUID BATTERY = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
	static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	public static final int VERSION = 0x26;

	public final String name;
	public final String address;
	/** False: a device with only the battery service, no UART. */
	public boolean uart = true;
	/** True: commands are taken but not answered. */
	public boolean mute = false;
	/** Every frame written to the device, in order. */
	public final List<String> commands = new ArrayList<>();
	/** The GATT connections the app has opened to the device. */
	public final List<BluetoothGatt> connections = new ArrayList<>();

	// Live data: cell voltages in mV, currents in 0.01 A, temperatures in °C + 40.
	public int[] cellMv = new int[16];
	public int chargeCurrent = 0;
	public int dischargeCurrent = 1250;
	public int[] temperature = { 65, 66, 64, 65 };
	public int workState = 0x0002;
	public int alarm = 0;
	public int balance = 0;
	public int dischargeCount = 12;
	public int chargeCount = 34;
	public int capacityPercent = 80;
	public String serialNumber = "BMS2026000123";
	public String productName = "LFP16S48V20AH-BMS1";

	// Parameters in the units the device keeps them.
	public int cellCount = 16, addr = 1, energyDesign = 200, rsense = 100, vref = 3000, psaveEn = 0;
	public int balanceMode = 1, balanceStartMv = 3400, balanceDiffMv = 30;
	public int overVoltMv = 3650, overVoltDelay = 100, overVoltReleaseMv = 3400;
	public int underVoltMv = 2500, underVoltDelay = 100, underVoltReleaseMv = 2800;
	public int shortCircuit = 2, chargeCurrentPro = 2000, chargeCurrentDelay = 100;
	public int dischargeCurrentPro1 = 3000, dischargeCurrentDelay1 = 100;
	public int dischargeCurrentPro2 = 6000, dischargeCurrentDelay2 = 10;
	public int[] protectionTemps = { 85, 80, 40, 45, 100, 95, 20, 25 };

	private final Handler main = new Handler(Looper.getMainLooper());

	public BmsDevice(String name, String address) {
		this.name = name;
		this.address = address;
		Arrays.fill(cellMv, 3300);
	}

	private BluetoothDevice device() {
		return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
	}

	/** Puts the device in range: a GATT connection to its address reaches it. */
	public BmsDevice install() {
		shadowOf(device()).setName(name);
		shadowOf(device()).setGattConnectionInterceptor(this::onConnect);
		return this;
	}

	/** Answers the BLE scans running now, as its advertisement would. */
	public void advertise() {
		for (ScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks())
			callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
					new ScanResult(device(), null, -60, SystemClock.elapsedRealtimeNanos()));
	}

	/** Switches the device off: it answers nothing more, its links drop and it can't be reached. */
	public void powerOff() {
		mute = true;
		shadowOf(device()).setGattConnectionInterceptor(null);
		for (BluetoothGatt gatt : connections)
			if (shadowOf(gatt).isConnected())
				shadowOf(gatt).notifyDisconnection(address);
	}

	private void onConnect(BluetoothGatt gatt) {
		connections.add(gatt);
		ShadowBluetoothGatt shadow = shadowOf(gatt);
		BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
		if (uart) {
			BluetoothGattService service = new BluetoothGattService(UART, BluetoothGattService.SERVICE_TYPE_PRIMARY);
			service.addCharacteristic(new BluetoothGattCharacteristic(RX,
					BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
					BluetoothGattCharacteristic.PERMISSION_WRITE));
			tx.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
			service.addCharacteristic(tx);
			shadow.addDiscoverableService(service);
			shadow.allowCharacteristicNotification(tx);
		} else {
			shadow.addDiscoverableService(new BluetoothGattService(BATTERY, BluetoothGattService.SERVICE_TYPE_PRIMARY));
		}
		final BluetoothGattCallback app = shadow.getGattCallback();
		shadow.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				app.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				app.onServicesDiscovered(g, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
				app.onDescriptorWrite(g, descriptor, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic rx, int status) {
				app.onCharacteristicWrite(g, rx, status);
				String reply = answer(new String(rx.getValue(), StandardCharsets.US_ASCII));
				if (reply == null)
					return;
				byte[] bytes = reply.getBytes(StandardCharsets.US_ASCII);
				for (int i = 0; i < bytes.length; i += 20) {
					final byte[] piece = Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + 20));
					main.post(() -> {
						tx.setValue(piece);
						app.onCharacteristicChanged(g, tx, piece);
					});
				}
			}
		});
		main.post(() -> shadow.notifyConnection(address));
	}

	/** The reply frame to a command frame, or null for none. */
	public String answer(String command) {
		commands.add(command);
		if (mute || !command.startsWith(":") || !command.endsWith("~") || command.length() < 14
				|| checksum(command.substring(1, command.length() - 3)) != Integer.parseInt(command.substring(command.length() - 3, command.length() - 1), 16))
			return null;
		switch (Integer.parseInt(command.substring(3, 5), 16)) {
		case 0x01:
			StringBuilder p = new StringBuilder();
			p.append(hex(cellCount, 2)).append(hex(addr, 2)).append(hex(energyDesign, 4)).append(hex(rsense, 4))
					.append(hex(vref, 4)).append(hex(psaveEn, 2)).append(hex(balanceMode, 2))
					.append(hex(balanceStartMv, 4)).append(hex(balanceDiffMv, 4))
					.append(hex(overVoltMv, 4)).append(hex(overVoltDelay, 4)).append(hex(overVoltReleaseMv, 4))
					.append(hex(underVoltMv, 4)).append(hex(underVoltDelay, 4)).append(hex(underVoltReleaseMv, 4))
					.append(hex(shortCircuit, 2)).append(hex(chargeCurrentPro, 4)).append(hex(chargeCurrentDelay, 4))
					.append(hex(dischargeCurrentPro1, 4)).append(hex(dischargeCurrentDelay1, 4))
					.append(hex(dischargeCurrentPro2, 4)).append(hex(dischargeCurrentDelay2, 4));
			for (int t : protectionTemps)
				p.append(hex(t, 2));
			return frame(0x81, p.toString());
		case 0x12:
			return frame(0x92, hex(serialNumber.length(), 2) + serialNumber + productName);
		case 0x02:
			StringBuilder d = new StringBuilder();
			for (int mv : cellMv)
				d.append(hex(mv, 4));
			d.append(hex(chargeCurrent, 4)).append(hex(dischargeCurrent, 4));
			for (int t : temperature)
				d.append(hex(t, 2));
			d.append(hex(workState, 4)).append(hex(alarm, 2)).append(hex(balance, 4))
					.append(hex(dischargeCount, 4)).append(hex(chargeCount, 4)).append(hex(capacityPercent, 2));
			return frame(0x82, d.toString());
		default:
			return null;
		}
	}

	private String frame(int cmd, String payload) {
		String body = hex(addr, 2) + hex(cmd, 2) + hex(VERSION, 2) + hex(payload.length() + 14, 4) + payload;
		return ":" + body + hex(checksum(body), 2) + "~";
	}

	/** The inverted low byte of the sum of the characters between ':' and the checksum. */
	static int checksum(String body) {
		int sum = 0;
		for (char c : body.toCharArray())
			sum += c & 0xff;
		return ~sum & 0xff;
	}

	static String hex(int value, int digits) {
		return String.format("%0" + digits + "X", value);
	}
}
