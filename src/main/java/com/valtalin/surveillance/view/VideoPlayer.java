/*
 * Plays one local video file in a SurfaceView that it adds to itself, keeping MediaPlayer in step
 * with the surface lifecycle. playerState and surfaceState are tracked apart. A player is only
 * built once the surface exists, so playFile before that just records a pending PREPARED state.
 * When the surface goes away, the player is released but its state, position and path are kept.
 * surfaceCreated then rebuilds it, and onPrepared branches on the kept state to restore the
 * position and resume. togglePlayPause is the user control, and the MediaPlayer listener methods
 * advance the state.
 */
package com.valtalin.surveillance.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Helper class to play video files
 */
public class VideoPlayer extends FrameLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    protected final static String TAG = VideoPlayer.class.getSimpleName() ;

    /**
     * Opened for each player to supply the file descriptor. It must stay open while the player
     * uses it and is closed in releasePlayer.
     */
    protected FileInputStream fileInputStream;

    protected MediaPlayer mediaPlayer;

    protected SurfaceHolder surfaceHolder;

    protected SurfaceView surfaceView;
    
    /**
     * Holds one of the STATE_ constants. It survives releasePlayer during a surface loss, so the
     * rebuilt player knows how to resume.
     */
    protected int playerState = STATE_NOT_READY;
    
    /**
     * Set to STATE_PREPARED while the surface exists and STATE_NOT_READY otherwise.
     */
    protected int surfaceState = STATE_NOT_READY;
    
    /**
     * Milliseconds to seek to after a rebuild. -1 means none, and only values above 0 are applied.
     */
    protected int savedPosition = -1;
    
    /**
     * Kept so that surfaceCreated can rebuild the player.
     */
    protected String dataPath;

    public VideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSurfaceView();
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurfaceView();
    }

    public VideoPlayer(Context context) {
        super(context);
        initSurfaceView();
    }

    protected void initSurfaceView() {
        surfaceView = new SurfaceView(getContext());
        addView(surfaceView, generateDefaultLayoutParams());
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Requests an RGB_888 surface format for the video output.
        surfaceHolder.setFormat(PixelFormat.RGB_888);
    }
    
    protected void seekToPosition(int position) {
        // Seeking needs a player state other than NOT_READY and a live surface; otherwise the call
        // does nothing.
        if(playerState != STATE_NOT_READY && surfaceState == STATE_PREPARED) {
            if(mediaPlayer != null) {
                mediaPlayer.seekTo(position);
            }
        }
    }
    
    protected void initMediaPlayer(String dataPath) {
        // Without a surface, only the request is recorded, as STATE_PREPARED; surfaceCreated later
        // sees that with no player and builds it. When the player is built, playerState is left
        // unchanged. onPrepared then acts on whatever state it holds: NOT_READY for a fresh start,
        // or the state kept across a surface loss.
        if (surfaceState != STATE_PREPARED) {
            playerState = STATE_PREPARED;
            Log.d(TAG,"change Player State to STATE_PAPRED");
        } else {
            mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setDisplay(surfaceHolder);
                fileInputStream = new FileInputStream(dataPath);
                mediaPlayer.setDataSource(fileInputStream.getFD());
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.prepareAsync();
                Log.d(TAG,"prepareAsync");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // Only an IOException, such as a path that cannot be opened, releases the
                // half-built player and resets the state.
                e.printStackTrace();
                playerState = STATE_NOT_READY;
                releasePlayer();
            }
        }
    }

    public static final int STATE_PREPARED = 1;

    public static final int STATE_PAUSED = 4;

    public static final int STATE_STARTED = 3;

    public static final int STATE_COMPLETED = 2;
    
    public static final int STATE_NOT_READY = 15;
    

    public void pausePlayback() {
        if (playerState == STATE_STARTED && mediaPlayer != null) {
            mediaPlayer.pause();
            playerState = STATE_PAUSED;
            Log.d(TAG,"change Player State to STATE_PAUSED");
        }
    }

    public void resumePlayback() {
        if (playerState == STATE_PAUSED && mediaPlayer != null) {
            mediaPlayer.start();
            playerState = STATE_STARTED ;
            Log.d(TAG,"change Player State to STATE_STARTED");
        }
    }

    public void playFile(String file) {
        this.dataPath = file;
        // An existing player is torn down first, so its stream and state do not carry over to the
        // new file.
        if (playerState != STATE_NOT_READY || mediaPlayer != null) {
            releasePlayer();
        }
        initMediaPlayer(file);
    }

    public void startIfReady() {
        // A completed player may restart only with a live surface.
        if (playerState == STATE_PREPARED || (playerState == STATE_COMPLETED && surfaceState == STATE_PREPARED)) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                playerState = STATE_STARTED;
            }
        }
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            // stop is skipped while the player was never prepared; reset and release still run.
            if (playerState != STATE_NOT_READY) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;

            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                    fileInputStream = null;
                }
            } catch (IOException e) {
            }

            // Reached only with a player present; with none, playerState is left as it was.
            playerState = STATE_NOT_READY;
            Log.d(TAG,"change Player State to STATE_NOT_READY");
        }
    }
    
    public boolean isPlaying() {
        if(mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    public void togglePlayPause() {
        // Any other state, such as NOT_READY, is ignored.
        if (playerState ==  STATE_STARTED) {
            pausePlayback();
        } else if (playerState == STATE_PAUSED) {
            resumePlayback();
        } else if (playerState == STATE_COMPLETED) {
            startIfReady();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playerState = STATE_COMPLETED;
        Log.d(TAG,"onCompletion - change player state to STATE_COMPLETED");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playerState = STATE_NOT_READY;
        releasePlayer();
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // NOT_READY means a fresh start, from playFile or from the reset in surfaceCreated. The
        // other branches see the state kept by surfaceDestroyed.
        if (playerState == STATE_NOT_READY) {
            playerState = STATE_PREPARED;
            Log.d(TAG,"onPrepared - change Player State to STATE_PAPRED");
            startIfReady();
        } else if (playerState == STATE_PAUSED || playerState == STATE_COMPLETED) {
            if (savedPosition > 0) {
                Log.d(TAG, "onPrepared - pause and seek to " + savedPosition);
                seekToPosition(savedPosition);
                savedPosition = -1;
            }
            if(playerState == STATE_PAUSED) {
                pausePlayback();
            } else {
                // A completed clip is placed at its end before startIfReady is called.
                seekToPosition(mediaPlayer.getDuration());
                startIfReady();
            }
        } else if(playerState == STATE_STARTED) {
            if(savedPosition > 0) {
                Log.d(TAG, "onPrepared - start and seek to " + savedPosition);
                seekToPosition(savedPosition);
                savedPosition = -1;
            }
            startIfReady();
        }
    }

    /**
     * update reference to latest created SurfaceHolder
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.surfaceHolder = holder ;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceState = STATE_PREPARED;
        surfaceHolder = holder ;
        Log.d(TAG,"surfaceCreated - change Surface state to STATE_PAPRED");
        // These states are present here only if a surface loss kept them, so the player is rebuilt
        // from the saved path.
        if(playerState == STATE_STARTED || playerState == STATE_PAUSED || playerState == STATE_COMPLETED) {
            if(dataPath != null) {
                initMediaPlayer(dataPath);
                Log.d(TAG,"surfaceCreated - initMediaPlayer");
            }
        } else if(playerState == STATE_PREPARED){
            if(mediaPlayer != null) {
                startIfReady();
                Log.d(TAG,"surfaceCreated - start");
            } else {
                // Reset to NOT_READY so that onPrepared takes the fresh-start branch.
                playerState = STATE_NOT_READY;
                initMediaPlayer(dataPath);
                Log.d(TAG,"surfaceCreated - initMediaPlayer and set play State to STATE_NOT_READY , path " + dataPath);
            }
        } 
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Marked first, so seeks and restarts are refused while the surface is gone.
        surfaceState = STATE_NOT_READY;
        Log.d(TAG,"surfaceDestroyed - change Surface state to STATE_NOT_READY");
        // A started player becomes PAUSED here, so once the surface returns it comes back paused.
        pausePlayback();
        if(playerState != STATE_NOT_READY && mediaPlayer != null) {
            if(playerState != STATE_COMPLETED) {
                // Rounded down to whole 100 ms by integer division, so 12345 becomes 12300.
                savedPosition = mediaPlayer.getCurrentPosition() / 100 * 100;
            } else {
                savedPosition = mediaPlayer.getDuration();
            }
            Log.d(TAG,"surfaceDestroyed - save last position " + savedPosition 
                    + " , length " + mediaPlayer.getDuration() + " , cur" + mediaPlayer.getCurrentPosition());
        }
        // Copied because releasePlayer forces NOT_READY; the copy is put back afterwards. For
        // example, playing at 12345 ms leaves PAUSED with savedPosition 12300, and the rebuilt
        // player's onPrepared seeks there.
        int savePlayState = playerState;
        if (savePlayState == STATE_NOT_READY && mediaPlayer != null) {
            // Still preparing: surfaceCreated rebuilds it from PREPARED.
            savePlayState = STATE_PREPARED;
        }
        releasePlayer();
        playerState = savePlayState;
    }
}
