package Midi;

/**
 * The MIDI input of a Synthe_1 (its field midiin); nothing reads MIDI yet.
 */
public class MidiInDump {
}
