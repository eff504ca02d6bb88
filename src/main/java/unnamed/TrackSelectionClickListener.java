/*
 * Item-click listener for track-picker dialogs in the series and vod fullscreen players, with
 * index choosing both the screen and the kind of track. Each case looks up the clicked item in the
 * matching adapter, switches the player to it, then dismisses that picker's dialog. Cases 0, 1, 4
 * and 5 take MediaTrack items and pass item.index to selectTrack through section.outer. Cases 2,
 * 3, 6 and 7 take VlcTrack items and pass item.id to setAudioTrack or setSpuTrack directly through
 * section. Cases 0 to 3 cast target to series types and 4 to 7 to vod types.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class TrackSelectionClickListener implements AdapterView.OnItemClickListener {
    public final int index;
    public final Object target;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (index) {
            case 0:
                {
                    // position indexes the adapter list as-is, so it must lie inside that list;
                    // the track is applied before the dialog closes.
                    app.tv.client.player.track.MediaTrack item = ((app.tv.client.ui.series.fullscreen.AudioTrackSelection) target).section.outer.getAudioAdapter().items.get(position);
                    ((app.tv.client.ui.series.fullscreen.AudioTrackSelection) target).section.outer.getVlcPlayer().selectTrack(item.index);
                    ((app.tv.client.ui.series.fullscreen.AudioTrackSelection) target).section.outer.getAudioDialog().dialog.dismiss();
                    return;
                }
            case 1:
                {
                    // Video selection uses the same selectTrack call as audio and differs only in
                    // which adapter and dialog are used.
                    app.tv.client.player.track.MediaTrack item = ((app.tv.client.ui.series.fullscreen.VideoTrackSelection) target).section.outer.getVideoAdapter().items.get(position);
                    ((app.tv.client.ui.series.fullscreen.VideoTrackSelection) target).section.outer.getVlcPlayer().selectTrack(item.index);
                    ((app.tv.client.ui.series.fullscreen.VideoTrackSelection) target).section.outer.getVideoDialog().dialog.dismiss();
                    return;
                }
            case 2:
                {
                    // Here the track's id, not its list position, is passed to setAudioTrack.
                    app.tv.client.player.track.VlcTrack item = ((app.tv.client.ui.series.fullscreen.VlcAudioTrackSelection) target).section.getAudioAdapter().items.get(position);
                    ((app.tv.client.ui.series.fullscreen.VlcAudioTrackSelection) target).section.getVlcPlayer().setAudioTrack(item.id);
                    ((app.tv.client.ui.series.fullscreen.VlcAudioTrackSelection) target).section.getAudioDialog().dialog.dismiss();
                    return;
                }
            case 3:
                {
                    // Subtitle tracks are applied by id through setSpuTrack, using the spu adapter
                    // and dialog.
                    app.tv.client.player.track.VlcTrack item = ((app.tv.client.ui.series.fullscreen.VlcSubtitleSelection) target).section.getSpuAdapter().items.get(position);
                    ((app.tv.client.ui.series.fullscreen.VlcSubtitleSelection) target).section.getVlcPlayer().setSpuTrack(item.id);
                    ((app.tv.client.ui.series.fullscreen.VlcSubtitleSelection) target).section.getSpuDialog().dialog.dismiss();
                    return;
                }
            case 4:
                {
                    // Cases 4 to 7 repeat cases 0 to 3 against the vod fullscreen types.
                    app.tv.client.player.track.MediaTrack item = ((app.tv.client.ui.vod.fullscreen.AudioTrackSelection) target).section.outer.getAudioAdapter().items.get(position);
                    ((app.tv.client.ui.vod.fullscreen.AudioTrackSelection) target).section.outer.getVlcPlayer().selectTrack(item.index);
                    ((app.tv.client.ui.vod.fullscreen.AudioTrackSelection) target).section.outer.getAudioDialog().dialog.dismiss();
                    return;
                }
            case 5:
                {
                    app.tv.client.player.track.MediaTrack item = ((app.tv.client.ui.vod.fullscreen.VideoTrackSelection) target).section.outer.getVideoAdapter().items.get(position);
                    ((app.tv.client.ui.vod.fullscreen.VideoTrackSelection) target).section.outer.getVlcPlayer().selectTrack(item.index);
                    ((app.tv.client.ui.vod.fullscreen.VideoTrackSelection) target).section.outer.getVideoDialog().dialog.dismiss();
                    return;
                }
            case 6:
                {
                    app.tv.client.player.track.VlcTrack item = ((app.tv.client.ui.vod.fullscreen.VlcAudioTrackSelection) target).section.getAudioAdapter().items.get(position);
                    ((app.tv.client.ui.vod.fullscreen.VlcAudioTrackSelection) target).section.getVlcPlayer().setAudioTrack(item.id);
                    ((app.tv.client.ui.vod.fullscreen.VlcAudioTrackSelection) target).section.getAudioDialog().dialog.dismiss();
                    return;
                }
            case 7:
                {
                    app.tv.client.player.track.VlcTrack item = ((app.tv.client.ui.vod.fullscreen.VlcSubtitleSelection) target).section.getSpuAdapter().items.get(position);
                    ((app.tv.client.ui.vod.fullscreen.VlcSubtitleSelection) target).section.getVlcPlayer().setSpuTrack(item.id);
                    ((app.tv.client.ui.vod.fullscreen.VlcSubtitleSelection) target).section.getSpuDialog().dialog.dismiss();
                    return;
                }
            default:
                // An index outside 0 to 7 throws NullPointerException through throw null.
                throw null;
        }
    }

    public TrackSelectionClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

}
