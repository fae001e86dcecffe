/*
 * Acts only on start commands. For a USB attach it takes the device from the intent or, if there
 * is none, every device UsbManager lists. It passes each device that has a MIDI streaming
 * interface to Synthesizer.add and logs it. It offers no binding.
 */
package com.solroria.synth;

import android.app.Service;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.IBinder;

import com.solroria.util.Logger;

import java.util.Collection;
import java.util.Collections;

/**
 * On USB_DEVICE_ATTACHED hands the attached USB MIDI devices to the synthesizer: the device that
 * the intent names, else every device that UsbManager lists.
 */
public class SynthService extends Service {

    /** The audio subclass of MIDI streaming interfaces. */
    private static final int midiStreaming = 3;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any other action does nothing.
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            Collection<UsbDevice> devices = device != null ? Collections.singleton(device)
                    : ((UsbManager) getSystemService(USB_SERVICE)).getDeviceList().values();
            for (UsbDevice usbDevice : devices) {
                if (isMidi(usbDevice)) {
                    Synthesizer.add(usbDevice);
                    Logger.info("USB MIDI device: " + usbDevice.getDeviceName());
                }
            }
        }
        // If the process is killed, the service is not recreated until another start arrives.
        return START_NOT_STICKY;
    }

    private static boolean isMidi(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            // A device counts when any one interface has the audio class and subclass 3, so a
            // device that also has other interfaces still matches.
            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_AUDIO && usbInterface.getInterfaceSubclass() == midiStreaming) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
