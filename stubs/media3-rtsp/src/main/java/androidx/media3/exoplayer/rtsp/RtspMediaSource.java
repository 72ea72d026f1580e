// Stand-in for media3's RtspMediaSource (media3's RTSP module is not served here, and the stream needs
// a camera, a device): the source never connects and fails as an unreachable stream does, so the
// player reports a source error.
package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.MediaItem;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.upstream.Allocator;

import java.io.IOException;
import java.net.ConnectException;

public final class RtspMediaSource extends BaseMediaSource {

	public static final class Factory {

		/** The transport is moot: nothing connects. */
		public Factory setForceUseRtpTcp(boolean forceUseRtpTcp) {
			return this;
		}

		public RtspMediaSource createMediaSource(MediaItem mediaItem) {
			return new RtspMediaSource(mediaItem);
		}

	}

	private final MediaItem mediaItem;

	private RtspMediaSource(MediaItem mediaItem) {
		this.mediaItem = mediaItem;
	}

	@Override public MediaItem getMediaItem() {
		return mediaItem;
	}

	/** No timeline ever comes: the stream is not reached. */
	@Override protected void prepareSourceInternal(TransferListener mediaTransferListener) {}

	@Override public void maybeThrowSourceInfoRefreshError() throws IOException {
		MediaItem.LocalConfiguration configuration = mediaItem.localConfiguration;
		throw new ConnectException("RTSP stream unreachable: " + (configuration == null ? "" : configuration.uri));
	}

	@Override public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
		throw new IllegalStateException("No timeline, no period");
	}

	@Override public void releasePeriod(MediaPeriod mediaPeriod) {}

	@Override protected void releaseSourceInternal() {}

}
