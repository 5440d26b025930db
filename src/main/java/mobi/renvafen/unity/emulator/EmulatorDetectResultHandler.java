package mobi.renvafen.unity.emulator;

/** Implemented by the game. */
public interface EmulatorDetectResultHandler {
    void onResult(boolean isEmulator);
}
