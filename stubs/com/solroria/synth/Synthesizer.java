package com.solroria.synth;

import android.hardware.usb.UsbDevice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the organ synthesizer, a renderer that is not rebuilt here: it takes the
 * soundfont, notes, a MIDI file and USB MIDI devices, and remembers what sounds instead of
 * rendering audio.
 */
public final class Synthesizer {
    public static File soundfont;
    public static final Set<Integer> notes = new TreeSet<>();
    public static byte[] playing;
    public static final List<UsbDevice> devices = new ArrayList<>();

    public static void load(File file) { soundfont = file; }

    public static void noteOn(int note) { notes.add(note); }

    public static void noteOff(int note) { notes.remove(note); }

    public static void play(byte[] midiFile) { playing = midiFile; }

    public static void stop() { playing = null; }

    public static void add(UsbDevice device) { devices.add(device); }
}
