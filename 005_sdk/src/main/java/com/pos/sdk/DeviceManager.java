/*
 * Wraps a remote IDeviceManager and hands out typed device objects. Each getter passes one
 * EnumDevice key to getDevice, which asks the manager for that device's IBinder. The binder is
 * converted with the matching AIDL Stub.asInterface and wrapped in a new device class. Nothing is
 * cached here, so each call makes a fresh remote lookup and returns a new wrapper. A
 * RemoteException from the lookup reaches callers as an unchecked RuntimeException.
 */
package com.pos.sdk;

import android.os.IBinder;
import android.os.RemoteException;

import com.pos.sdk.authority.IMethodAuth;
import com.pos.sdk.authority.MethodAuthDevice;
import com.pos.sdk.beep.BeepDevice;
import com.pos.sdk.beep.IBeep;
import com.pos.sdk.dock.DockDevice;
import com.pos.sdk.dock.IDock;
import com.pos.sdk.dukpt.DukptDevice;
import com.pos.sdk.dukpt.IDukpt;
import com.pos.sdk.emv.EmvKernelDevice;
import com.pos.sdk.emv.IEmvKernel;
import com.pos.sdk.exserialport.ExSerialPortDevice;
import com.pos.sdk.exserialport.IExSerialPort;
import com.pos.sdk.face.AidlFaceRecog;
import com.pos.sdk.face.FaceDevice;
import com.pos.sdk.fingerprint.FingerprintDevice;
import com.pos.sdk.fingerprint.IFingerprint;
import com.pos.sdk.iccard.IIcCard;
import com.pos.sdk.iccard.IcCardDevice;
import com.pos.sdk.led.ILed;
import com.pos.sdk.led.LedDevice;
import com.pos.sdk.magcard.IMagCard;
import com.pos.sdk.magcard.MagCardDevice;
import com.pos.sdk.mifare.IMifare;
import com.pos.sdk.mifare.MifareDevice;
import com.pos.sdk.miphascan.IMiphaScanner;
import com.pos.sdk.miphascan.MiphaScannerDevice;
import com.pos.sdk.ntag.INTag;
import com.pos.sdk.ntag.NtagDevice;
import com.pos.sdk.pinpad.ExternalPinpadDevice;
import com.pos.sdk.pinpad.IExternalPinPad;
import com.pos.sdk.pinpad.IPersistStorage;
import com.pos.sdk.pinpad.IPinPad;
import com.pos.sdk.pinpad.PersistStorageDevice;
import com.pos.sdk.pinpad.PinpadDevice;
import com.pos.sdk.printer.IPrinter;
import com.pos.sdk.printer.MsExPrinterDevice;
import com.pos.sdk.printer.PrinterDevice;
import com.pos.sdk.psam.IPsam;
import com.pos.sdk.psam.PsamDevice;
import com.pos.sdk.rfcard.ExRfCardDevice;
import com.pos.sdk.rfcard.IExRFCard;
import com.pos.sdk.rfcard.IRFCard;
import com.pos.sdk.rfcard.RfCardDevice;
import com.pos.sdk.scan.IScanner;
import com.pos.sdk.scan.ScanDevice;
import com.pos.sdk.scan.ScanProDevice;
import com.pos.sdk.scanpro.IScanPro;
import com.pos.sdk.serialport.ISerialPort;
import com.pos.sdk.serialport.SerialPortDevice;
import com.pos.sdk.sys.ISystemSettingService;
import com.pos.sdk.sys.SystemDevice;

public class DeviceManager {
	/**
	 * Remote handle set only by the constructor and exposed by getManager; DevicesFactory.create
	 * treats a non-null value as a usable, already connected manager.
	 */
	private volatile IDeviceManager manager;

	/**
	 * No connection happens here; the interface is only stored, as DevicesFactory does with the
	 * result of IDeviceManager.Stub.asInterface in onServiceConnected.
	 */
	public DeviceManager(IDeviceManager manager) {
		this.manager = manager;
	}

	/**DUKPT设备
	 * @return 设备对象
	 */
	public DukptDevice getDukptDevice(){
		// Lookup, Stub conversion and wrapping run on every call, so keeping the returned
		// DukptDevice avoids repeating the binder round trip; the same holds for each getter
		// below.
		return new DukptDevice(IDukpt.Stub.asInterface(getDevice(EnumDevice.DUKPT)));
	}

	/**PINPAD设备
	 * @return 设备对象
	 */
	public PinpadDevice getPinpadDevice() {
		return new PinpadDevice(IPinPad.Stub.asInterface(getDevice(EnumDevice.PINPAD)));
	}

	/**外接密码键盘设备设备
	 * @return 设备对象
	 */
	public ExternalPinpadDevice getExternalPinpadDevice(){
		// Keyed by EXTERNAL_PINPAD, a separate service entry from the built-in PINPAD returned by
		// getPinpadDevice.
		return new ExternalPinpadDevice(IExternalPinPad.Stub.asInterface(getDevice(EnumDevice.EXTERNAL_PINPAD)));
	}

	/**数据存储设备
	 * @return 设备对象
	 */
	public PersistStorageDevice getPersistStorageDevice(){
		return new PersistStorageDevice(IPersistStorage.Stub.asInterface(getDevice(EnumDevice.PERSIST_STORAGE)));
	}

	/**系统设备
	 * @return 设备对象
	 */
	public SystemDevice getSystemDevice() {
		return new SystemDevice(ISystemSettingService.Stub.asInterface(getDevice(EnumDevice.SYSTEM)));
	}

	/**NFC设备
	 * @return 设备对象
	 */
	public NtagDevice getNtagDevice(){
		return new NtagDevice(INTag.Stub.asInterface(getDevice(EnumDevice.NTAG)));
	}

	/**方法授权设备
	 * @return 设备对象
	 */
	public MethodAuthDevice getMethodAuthDevice(){
		return new MethodAuthDevice(IMethodAuth.Stub.asInterface(getDevice(EnumDevice.METHOD_AUTH)));
	}

	/**蜂鸣器设备
	 * @return 设备对象
	 */
	public BeepDevice getBeepDevice(){
		return new BeepDevice(IBeep.Stub.asInterface(getDevice(EnumDevice.BEEP)));
	}

	/**扫描设备
	 * @return 设备对象
	 */
	public ScanDevice getScanDevice(){
		return new ScanDevice(IScanner.Stub.asInterface(getDevice(EnumDevice.SCANNER)));
	}

	/**扫描新设备
	 * @return 设备对象
	 */
	public ScanProDevice getScanProDevice(){
		// Keyed by SCANPRO and typed through IScanPro from the scanpro package, though the wrapper
		// class comes from the scan package; it is looked up apart from the SCANNER entry behind
		// getScanDevice.
		return new ScanProDevice(IScanPro.Stub.asInterface(getDevice(EnumDevice.SCANPRO)));
	}

	/**Mipha扫描设备
	 * @return 设备对象
	 */
	public MiphaScannerDevice getMiphaScannerDevice(){
		return new MiphaScannerDevice(IMiphaScanner.Stub.asInterface(getDevice(EnumDevice.MIPHASCAN)));
	}

	/**LED设备
	 * @return 设备对象
	 */
	public LedDevice getLedDevice(){
		return new LedDevice(ILed.Stub.asInterface(getDevice(EnumDevice.LED)));
	}

	/**打印机设备
	 * @return 设备对象
	 */
	public PrinterDevice getPrintDevice() {
		return new PrinterDevice(IPrinter.Stub.asInterface(getDevice(EnumDevice.PRINTER)));
	}

	/**EMV KERNEL设备
	 * @return 设备对象
	 */
	public EmvKernelDevice getEmvKernelDevice(){
		return new EmvKernelDevice(IEmvKernel.Stub.asInterface(getDevice(EnumDevice.EMV)));
	}

	/**IC卡设备
	 * @return 设备对象
	 */
	public IcCardDevice getIcDevice(){
		return new IcCardDevice(IIcCard.Stub.asInterface(getDevice(EnumDevice.IC_CARD)));
	}

	/**射频卡设备
	 * @return 设备对象
	 */
	public RfCardDevice getRfDevice(){
		return new RfCardDevice(IRFCard.Stub.asInterface(getDevice(EnumDevice.RF_CARD)));
	}

	/**磁卡设备
	 * @return 设备对象
	 */
	public MagCardDevice getMagneticDevice(){
		return new MagCardDevice(IMagCard.Stub.asInterface(getDevice(EnumDevice.MAG_CARD)));
	}

	/**MIFARE卡设备
	 * @return 设备对象
	 */
	public MifareDevice getMifareDevice(){
		return new MifareDevice(IMifare.Stub.asInterface(getDevice(EnumDevice.MIFARE)));
	}

	/**串口设备
	 * @return 设备对象
	 */
	public SerialPortDevice getSerialPortDevice() {
		return new SerialPortDevice(ISerialPort.Stub.asInterface(getDevice(EnumDevice.SERIAL_PORT)));
	}

	/**K9 DOCK设备
	 * @return 设备对象
	 */
	public DockDevice getDockDevice() {
		return new DockDevice(IDock.Stub.asInterface(getDevice(EnumDevice.K9DOCK)));
	}

	/**PSAM卡设备
	 * @param index 卡槽索引
	 * @return 设备对象
	 */
	public PsamDevice getPsamDevice(int index) {
		// Slots map one to one, so index 1 looks up PSAM1 and index 6 looks up PSAM6; mapping by
		// ordinal would not work, because PSAM4 to PSAM6 are not declared next to PSAM3 in
		// EnumDevice.
		if (index == 1) {
			return new PsamDevice(IPsam.Stub.asInterface(getDevice(EnumDevice.PSAM1)));
		} else if (index == 2) {
			return new PsamDevice(IPsam.Stub.asInterface(getDevice(EnumDevice.PSAM2)));
		} else if (index == 3) {
			return new PsamDevice(IPsam.Stub.asInterface(getDevice(EnumDevice.PSAM3)));
		} else if (index == 4) {
			return new PsamDevice(IPsam.Stub.asInterface(getDevice(EnumDevice.PSAM4)));
		} else if (index == 5) {
			return new PsamDevice(IPsam.Stub.asInterface(getDevice(EnumDevice.PSAM5)));
		} else if (index == 6) {
			return new PsamDevice(IPsam.Stub.asInterface(getDevice(EnumDevice.PSAM6)));
		} else {
			// Indices outside 1 to 6, including 0 and negatives, return null without any remote
			// call, so callers must check for null.
			return null;
		}
	}

	/**人脸设备
	 * @return 设备对象
	 */
	public FaceDevice getFaceDevice(){
		// The face service is typed through AidlFaceRecog, while the other devices use I-prefixed
		// interfaces.
		return new FaceDevice(AidlFaceRecog.Stub.asInterface(getDevice(EnumDevice.FACE)));
	}

	/**二次开发串口设备
	 * @param index 接口索引
	 * @return 设备对象
	 */
	public ExSerialPortDevice getExSerialPortDevice(int index){
		// Only index 1 selects EX_SERIAL_PORT_1; any other value, such as 0, 2 or 7, falls through
		// to EX_SERIAL_PORT_2 instead of being rejected.
		if(index == 1){
			return new ExSerialPortDevice(IExSerialPort.Stub.asInterface(getDevice(EnumDevice.EX_SERIAL_PORT_1)));
		}else{
			return new ExSerialPortDevice(IExSerialPort.Stub.asInterface(getDevice(EnumDevice.EX_SERIAL_PORT_2)));
		}
	}

	/**MS扩展的打印机
	 * @return 设备对象
	 */
	public MsExPrinterDevice getMsExPrinter(){
		// Shares the IPrinter interface with getPrintDevice but uses the MS_EXPRINTER key and its
		// own wrapper class, so it is looked up as a separate device entry.
		return new MsExPrinterDevice(IPrinter.Stub.asInterface(getDevice(EnumDevice.MS_EXPRINTER)));
	}

	/**外接射频卡设备
	 * @return 设备对象
	 */
	public ExRfCardDevice getExRfCardDevice(){
		return new ExRfCardDevice(IExRFCard.Stub.asInterface(getDevice(EnumDevice.EXTERNAL_RF_CARD)));
	}

	/**指纹设备
	 * @return 设备对象
	 */
	public FingerprintDevice getFingerprintDevice(){
		return new FingerprintDevice(IFingerprint.Stub.asInterface(getDevice(EnumDevice.FINGER_PRINT)));
	}

	/**获取对应的服务端设备
	 * @param enumDevice 设备Id
	 * @return 服务端设备对象
	 */
	public IBinder getDevice(EnumDevice enumDevice){
		// Every typed getter goes through here; if the stored manager is null, this call raises
		// NullPointerException rather than a RemoteException.
		try {
			return manager.getDevice(enumDevice);
		} catch (RemoteException e) {
			// The checked RemoteException is logged and rethrown unchecked, so the getters need no
			// throws clause, yet a dead service still reaches the caller as a RuntimeException
			// whose cause is the original.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public IDeviceManager getManager(){
		return manager;
	}

}
