/*
 * Handles a tap on one sound row. It marks that position selected, redraws the list so the check
 * icon moves there, then previews the row's sound through SoundPlayer.
 */
package app.timer.ui;

import android.net.Uri;
import android.view.View;

import audio.SoundPlayer;

public final class SoundItemClick implements View.OnClickListener {
    public final SoundListAdapter adapter;
    public final int position;

    public SoundItemClick(SoundListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.selected = position;
        adapter.notifyDataSetChanged();
        Uri selectedUri = ((TitledUri) adapter.sounds.get(position)).uri;
        SoundPlayer.play(selectedUri);
    }
}
