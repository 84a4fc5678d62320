/*
 * Records two takes through the record popup opened from a new commodity's script item, resetting
 * between them, and checks the WAV file written on save. A fake microphone fills every read with
 * the current value of sample, so the bytes of each take show which take they came from. The first
 * take hears 9 and the second 7; after reset only the second take's chunks must reach the file,
 * and its header must match what was captured.
 */
package com.dramevan.voicedirector.ui.main.popup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dramevan.voicedirector.NewCommodityActivity;
import com.dramevan.voicedirector.net.bean.response.User;
import com.google.gson.Gson;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import app.login.LoginImpl;
import permission.PermissionNames;

@RunWith(RobolectricTestRunner.class)
public class RecordAudioPopupTest {
    @Test
    public void aTakeResetBeforeTheNextLeavesAWavFileWithTheNextTakesSamplesOnly() throws Exception {
        LoginImpl.getInstance().setUser(new Gson().fromJson("{userId:u1,userPhone:'13812345678',userStatus:'0'}", User.class));
        NewCommodityActivity activity = Robolectric.buildActivity(NewCommodityActivity.class).setup().get();
        // Both permissions are granted in advance, so the popup records without asking.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.RECORD_AUDIO", PermissionNames.storage());
        // the microphone hears the sample byte in every byte, 10 ms a read: 9 in the first take
        byte[] sample = {9};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                // Each read fills exactly the requested range and reports it as full; an
                // interrupted read returns 0 bytes.
                Arrays.fill(data, offset, offset + size, sample[0]);
                return size;
            }
        });
        // a script item's "Add voice", then "Record"
        shadowOf(activity.binding.linearLayoutBinding).checkedPerformClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(((NewVoicePopup) activity.popupWindow.getContentView()).contentBinding.textView1).checkedPerformClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordAudioPopup popup = (RecordAudioPopup) activity.popupWindow.getContentView();
        take(popup);
        // reset, then a second take that hears 7
        shadowOf(popup.binding11.resetButton).checkedPerformClick();
        sample[0] = 7;
        take(popup);
        int captured = 0;
        // Summed after the second take, this is the byte count the file's data chunk must declare.
        for (Object chunk : popup.pcmChunks) captured += ((byte[]) chunk).length;
        // The option button saves the take; idling runs what the save posts to the main looper.
        popup.binding11.optionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File file = new File(popup.writer.outputPath);
        assertEquals(new File(activity.getExternalFilesDir("Audio"), file.getName()), file);
        assertTrue(file.getName().matches("\\d{14}\\.wav\\.tmp"));
        byte[] wav = Files.readAllBytes(file.toPath());
        ByteBuffer header = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF tag, the WAVE and fmt markers and the data tag are read at their standard
        // offsets 0, 8 and 36.
        assertEquals("RIFFWAVEfmt data", new String(wav, 0, 4) + new String(wav, 8, 8) + new String(wav, 36, 4));
        // Offset 24 holds the sample rate.
        assertEquals(16000, header.getInt(24));
        // Offset 40 holds the data size, and offset 44 begins the samples: all 7, so nothing of
        // the 9 take is left.
        assertEquals(captured, header.getInt(40));
        byte[] samples = new byte[captured];
        Arrays.fill(samples, (byte) 7);
        assertArrayEquals(samples, Arrays.copyOfRange(wav, 44, wav.length));
        assertTrue(popup.saved);
        ShadowAudioRecord.clearSource();
    }

    /** Records about a second with the shown record button, then stops. */
    static void take(RecordAudioPopup popup) throws InterruptedException {
        // The sleep keeps this click at least a second after the previous one.
        Thread.sleep(1000); // the record button takes one click a second
        shadowOf(popup.binding11.recordButton).checkedPerformClick();
        // Waits up to 500 × 10 ms = 5 s for three chunks, so recording has really started.
        for (int i = 0; i < 500 && popup.pcmChunks.size() < 3; i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.recording);
        Thread.sleep(1000);
        // A plain performClick stops the take.
        popup.binding11.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.recording);
    }
}
