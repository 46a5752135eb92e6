/*
 * On completion, rewinds the MediaPlayer to position zero so it can be replayed.
 */
package com.alvara.hchthelper.presenter

import android.media.MediaPlayer

private object BeepListener: MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        mp.seekTo(0)
    }

}
