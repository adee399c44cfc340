/*
 * Stand-in for JCVideoPlayer 1.x, the outside video player whose API no served version has
 * (Maven Central serves 4.6.5 and later, with another API). It holds only the members that
 * LorriTor calls: a framework VideoView and the ivStart button that starts and pauses it.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public class JCVideoPlayer extends FrameLayout implements View.OnClickListener {

    public ImageView ivStart;
    /** 2: playing, 1: paused, 0: not started */
    public int CURRENT_STATE;

    private final VideoView videoView;

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        ivStart = new ImageView(context);
        ivStart.setImageResource(android.R.drawable.ic_media_play);
        ivStart.setOnClickListener(this);
        addView(ivStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setUp(String url, String thumb, String title, boolean showTitle) {
        videoView.setVideoURI(Uri.parse(url));
    }

    @Override
    public void onClick(View v) {
        if (CURRENT_STATE == 2) {
            videoView.pause();
            CURRENT_STATE = 1;
            ivStart.setImageResource(android.R.drawable.ic_media_play);
        } else {
            videoView.start();
            CURRENT_STATE = 2;
            ivStart.setImageResource(android.R.drawable.ic_media_pause);
        }
    }
}
