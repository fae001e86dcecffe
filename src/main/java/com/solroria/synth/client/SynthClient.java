/*
 * Declares one query: whether USB MIDI is enabled.
 */
package com.solroria.synth.client;

public interface SynthClient {
    boolean isUsbMidiEnabled();
}
