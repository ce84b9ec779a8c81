/*
 * Wraps one streaming AudioTrack for 16-bit PCM: init builds it, playBuffer starts playback on its
 * first call and writes each chunk, and release frees it. init must run before playBuffer, and
 * after release another init is needed before more data is written.
 */
package com.quarolix.udrm.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

/**
 * The Java audio output of the native player: plays the PCM 16-bit samples it is handed on the
 * music stream.
 */
public class Aout {

	private static final String TAG = "UDRM/aout";

	private AudioTrack mAudioTrack;

	public void init(int sampleRateInHz, int channels, int samples, int channel_layout) {
		Log.d(TAG, sampleRateInHz + ", " + channels + ", " + samples + ", " + channel_layout);
		// Any channel count other than 1 is played as stereo; channel_layout is only logged.
		int channelConfig = channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
		// The buffer holds at least one chunk in bytes, for example 2 channels × 1024 samples × 2
		// bytes = 4096, and is used when larger than the platform minimum.
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz, channelConfig,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, channels * samples * 2), AudioTrack.MODE_STREAM);
	}

	public void playBuffer(byte[] audioData, int bufferSize) {
		if (mAudioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
			mAudioTrack.play();
		}
		mAudioTrack.write(audioData, 0, bufferSize);
	}

	public void release() {
		if (mAudioTrack != null) {
			mAudioTrack.release();
		}
		mAudioTrack = null;
	}
}
