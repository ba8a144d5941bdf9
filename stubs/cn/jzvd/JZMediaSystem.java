// Stand-in for the JiaoZi video player's media interface (not served here): plays the source with
// android.media.MediaPlayer.
package cn.jzvd;

import android.media.MediaPlayer;

import java.io.IOException;

public class JZMediaSystem {

    private final MediaPlayer player = new MediaPlayer();

    public JZMediaSystem(Jzvd view) {
    }

    public void start(JZDataSource source) {
        try {
            player.setDataSource(source.url);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        player.release();
    }
}
