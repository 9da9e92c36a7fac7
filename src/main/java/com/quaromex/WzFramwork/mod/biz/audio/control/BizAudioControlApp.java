package com.quaromex.WzFramwork.mod.biz.audio.control;

import android.Manifest;
import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.quaromex.WzFramwork.WzBaseActivity;
import com.quaromex.WzFramwork.WzFramworkApplication;
import com.quaromex.WzFramwork.base.app.ControlApp;
import com.quaromex.WzFramwork.mod.biz.audio.BizAudioMain;
import com.quaromex.WzFramwork.mod.biz.audio.model.IRecordStopCallBack;
import com.quaromex.WzFramwork.mod.biz.audio.model.IStartRecordCallBack;
import com.quaromex.WzFramwork.mod.biz.audio.serv.IAudiioPlay;
import com.quaromex.WzFramwork.mod.biz.audio.serv.IAudioPlayStop;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * Voice recording (MediaRecorder, AMR): each start or resume records a segment file until a pause or stop; the
 * recording ends by itself at its maximum duration. Voice playing (MediaPlayer), one at a time. Called on the main
 * thread (page calls are dealt there).
 */
public class BizAudioControlApp extends ControlApp {
	/** stopRecord's mode that pauses, keeping the segments for resumeRecord. */
	public static final int MODE_PAUSE = 2;
	private static final int REQUEST_RECORD = 0x5a;

	private MediaRecorder mRecorder;
	/** The segment being recorded: the recorder writes into this open file. */
	private RandomAccessFile mSegmentFile;
	private String mSegment;
	private final List<String> mSegments = new ArrayList<>();
	private long mRecordedMs, mSegmentStart;
	private int mMaxDuration;
	private String mType;
	private IStartRecordCallBack mRecordCallBack;
	private final Runnable mRecordOver = () -> {
		closeSegment();
		mRecordCallBack.recordOver(seconds());
	};

	private MediaPlayer mPlayer;
	private String mPlaySrc;
	private IAudiioPlay mPlayCallBack;
	private boolean mPlayPaused;

	public BizAudioControlApp(BizAudioMain main) {
		super(main);
	}

	/** Readies a new recording: segments of an earlier one are let go. */
	public void initAudioRecorder() {
		closeSegment();
		mSegments.clear();
		mRecordedMs = 0;
	}

	/**
	 * Records up to maxDuration seconds in all (0: no limit) in the format type ("amr"). Without the microphone
	 * permission it is asked for and cb gets an error: the page starts again once it is granted.
	 */
	public void startRecord(Activity a, int maxDuration, String type, IStartRecordCallBack cb) {
		mMaxDuration = maxDuration;
		mType = type;
		if (!((WzBaseActivity) a).requestPermissions.requestPermissions(a, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD)) {
			cb.onError("no permission to record", "startRecord");
			return;
		}
		resumeRecord(cb);
	}

	/** Records the next segment; does nothing while one is being recorded. */
	public void resumeRecord(IStartRecordCallBack cb) {
		mRecordCallBack = cb;
		if (mRecorder != null) {
			return;
		}
		File f = new File(getRoutPath(), "seg" + System.currentTimeMillis() + "_" + mSegments.size() + "." + mType);
		try {
			mSegmentFile = new RandomAccessFile(f, "rw");
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mSegmentFile.getFD());
			mRecorder.prepare();
			cb.onPrepare();
			mRecorder.start();
		} catch (IOException | RuntimeException e) {
			releaseRecorder();
			f.delete();
			cb.onError(e.getMessage(), "startRecord");
			return;
		}
		mSegment = f.getPath();
		mSegmentStart = SystemClock.elapsedRealtime();
		if (mMaxDuration > 0) {
			WzFramworkApplication.getMainHandler().postDelayed(mRecordOver, mMaxDuration * 1000L - mRecordedMs);
		}
		cb.onStart();
	}

	/**
	 * Closes the segment being recorded; cb gets the last segment, all segments and the seconds recorded. Mode
	 * MODE_PAUSE keeps them for resumeRecord; any other mode ends the recording.
	 */
	public void stopRecord(IRecordStopCallBack cb, int mode) {
		closeSegment();
		List<String> files = new ArrayList<>(mSegments);
		int seconds = seconds();
		if (mode != MODE_PAUSE) {
			mSegments.clear();
			mRecordedMs = 0;
		}
		cb.onSuccess(files.isEmpty() ? null : files.get(files.size() - 1), files, seconds);
	}

	/** The folder of the recordings. */
	public String getRoutPath() {
		File dir = new File(WzFramworkApplication.getContext().getFilesDir(), "voice");
		dir.mkdirs();
		return dir.getPath();
	}

	private void closeSegment() {
		WzFramworkApplication.getMainHandler().removeCallbacks(mRecordOver);
		if (mRecorder == null) {
			return;
		}
		boolean kept = true;
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			// stopped before any sound was recorded: the segment has no data
			kept = false;
		}
		releaseRecorder();
		if (kept) {
			mRecordedMs += SystemClock.elapsedRealtime() - mSegmentStart;
			mSegments.add(mSegment);
		} else {
			new File(mSegment).delete();
		}
	}

	private void releaseRecorder() {
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		try {
			if (mSegmentFile != null) {
				mSegmentFile.close();
			}
		} catch (IOException ignored) {
		}
		mSegmentFile = null;
	}

	private int seconds() {
		return (int) ((mRecordedMs + 500) / 1000);
	}

	/**
	 * Plays src (a file path or url); a paused play of the same src goes on, any other play ends (its page told).
	 * palyType is the page's own: every type plays the same way.
	 */
	public void startAudioPlay(String src, int palyType, final IAudiioPlay cb) {
		if (mPlayer != null && mPlayPaused && src.equals(mPlaySrc)) {
			mPlayer.start();
			mPlayPaused = false;
			mPlayCallBack = cb;
			cb.startAudioPlay();
			return;
		}
		if (mPlayer != null) {
			endPlay(mPlayer);
		}
		final MediaPlayer p = new MediaPlayer();
		mPlayer = p;
		mPlaySrc = src;
		mPlayCallBack = cb;
		p.setOnPreparedListener(mp -> {
			mp.start();
			cb.startAudioPlay();
		});
		p.setOnCompletionListener(mp -> endPlay(p));
		p.setOnErrorListener((mp, what, extra) -> {
			endPlay(p);
			return true;
		});
		try {
			p.setDataSource(src);
			p.prepareAsync();
		} catch (IOException | RuntimeException e) {
			endPlay(p);
		}
	}

	public void pauseAudioPlay(String method, int cid, IAudioPlayStop cb) {
		boolean playing = mPlayer != null && mPlayer.isPlaying();
		if (playing) {
			mPlayer.pause();
			mPlayPaused = true;
		}
		cb.pauseAudioPlay(method, cid, playing ? 0 : -1);
	}

	public void stopAudioPlay(String method, int cid, IAudioPlayStop cb) {
		boolean had = mPlayer != null;
		releasePlayer();
		cb.stopAudioPlay(method, cid, had ? 0 : -1);
	}

	/** p's play is over (ended, failed or replaced): its page is told. */
	private void endPlay(MediaPlayer p) {
		if (p == mPlayer) {
			IAudiioPlay cb = mPlayCallBack;
			releasePlayer();
			cb.breakAudioPlay();
		}
	}

	private void releasePlayer() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		mPlayCallBack = null;
		mPlayPaused = false;
	}
}
